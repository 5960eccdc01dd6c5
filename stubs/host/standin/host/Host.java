/*
 * Stand-in for the Android device that hosts the app (run inside Robolectric): it starts the
 * launcher activity from the manifest, launches the activities and services the app starts,
 * hands activity results back, gives the phone its Wi-Fi state, taps views the way a user would,
 * and reports what the screen shows (its visible texts and a PNG).
 */
package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.camera.StandInCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class Host {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private StandInCamera camera;

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The phone is on a Wi-Fi network whose gateway is {@code gateway} (null: Wi-Fi off). */
    public static void wifi(String gateway) {
        WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(gateway != null);
        DhcpInfo info = new DhcpInfo();
        if (gateway != null) {
            String[] p = gateway.split("\\.");
            info.gateway = Integer.parseInt(p[0]) | Integer.parseInt(p[1]) << 8
                    | Integer.parseInt(p[2]) << 16 | Integer.parseInt(p[3]) << 24;
        }
        shadowOf(wifi).setDhcpInfo(info);
    }

    /**
     * A stand-in camera on loopback at the camera's own ports, holding sample media, with the
     * app's camera addresses pointed at it and the phone on its Wi-Fi; {@link #close} stops it.
     */
    public StandInCamera camera(StandInCamera.Type type, String model) throws Exception {
        boolean ly = type == StandInCamera.Type.LY;
        Path media = Files.createTempDirectory("camera");
        StandInCamera.fillSampleMedia(type, model, media);
        camera = new StandInCamera(type, model, "V1.0", media);
        // A loopback address of this run's own, so that runs side by side don't share the ports.
        long pid = ProcessHandle.current().pid();
        String loopback = "127.1." + (pid % 200 + 1) + "." + (pid / 200 % 200 + 1);
        camera.start(loopback, ly ? 80 : 8082, ly ? 3333 : 9999);
        System.setProperty("camera.host", loopback);
        wifi(ly ? "192.168.1.254" : "192.168.10.1");
        return camera;
    }

    /** Stops what the host started: the activities, then the stand-in camera. */
    public void close() {
        while (!stack.isEmpty()) {
            stack.remove(stack.size() - 1).pause().stop().destroy();
        }
        if (camera != null) {
            camera.stop();
        }
    }

    /** Starts the manifest's MAIN/LAUNCHER activity, with the phone's media store in place. */
    public Activity launch() throws ClassNotFoundException {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        ResolveInfo info = app().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(app(), info.activityInfo.name);
        return start(main, -1);
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent, int requestCode) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        stack.add(c);
        requestCodes.add(requestCode);
        c.setup();
        return c.get();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Lets the app run for {@code ms}: the main looper, its background threads, and what they start or finish. */
    public void run(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private void settle() throws Exception {
        Intent service;
        while ((service = shadowOf(app()).getNextStartedService()) != null) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
            Robolectric.buildService(cls, service).create().startCommand(0, 1);
        }
        Activity top = top();
        if (top != null) {
            ShadowActivity.IntentForResult forResult = shadowOf(top).getNextStartedActivityForResult();
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (forResult != null) {
                start(forResult.intent, forResult.requestCode);
            } else if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app().getPackageName())) {
                start(next, -1);
            }
        }
        while (top() != null && top().isFinishing()) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            int requestCode = requestCodes.remove(requestCodes.size() - 1);
            ShadowActivity finished = shadowOf(done.get());
            done.pause().stop().destroy();
            if (top() != null) {
                if (requestCode >= 0) {
                    shadowOf(top()).receiveResult(new Intent(done.get(), done.get().getClass()),
                            finished.getResultCode(), finished.getResultIntent());
                }
                stack.get(stack.size() - 1).resume();
            }
        }
    }

    /** Taps the shown view with this id name, or else the shown view whose text is this. */
    public void tap(String idOrText) throws Exception {
        View view = find(idOrText);
        if (view == null) {
            throw new IllegalStateException("nothing shown is called " + idOrText);
        }
        // A finger on the view's centre: the window dispatches the touch as it would on a phone.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        run(300);
    }

    public View find(String idOrText) {
        int id = app().getResources().getIdentifier(idOrText, "id", app().getPackageName());
        for (View root : roots()) {
            View v = find(root, id, idOrText);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    private static View find(View v, int id, String text) {
        if (!v.isShown()) {
            return null;
        }
        if ((id != 0 && v.getId() == id) || (v instanceof TextView && text.contentEquals(((TextView) v).getText()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) v).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The windows shown, topmost first: dialogs, then the top activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    /** The texts the screen shows, one line a view. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            texts(root, texts);
        }
        return texts;
    }

    private static void texts(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new Rect())) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Writes what the screen shows (the top activity, then the dialogs over it) to a PNG. */
    public void screenshot(File png) throws Exception {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            canvas.save();
            canvas.translate((decor.getWidth() - root.getWidth()) / 2f, (decor.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
