/*
 * Stand-in for the Android device that hosts the app (run inside Robolectric): it starts the
 * launcher activity from the manifest, launches the activities and services the app starts,
 * hands activity results back, gives the phone its Wi-Fi state, taps views the way a user would,
 * and reports what the screen shows (its visible texts and a PNG).
 */
package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.NetworkSpecifier;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import standin.camera.StandInCamera;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class Host {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private StandInCamera camera;
    private String[] wifiInRange;
    private final List<Intent> outside = new ArrayList<>();
    private final Set<ConnectivityManager.NetworkCallback> wifiRequests = new HashSet<>();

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
     * A Wi-Fi in range that the phone is not on: the app's request to join {@code ssid} with
     * {@code password} (WifiHelper.connectWifi) puts the phone on it, with {@code gateway}; a request
     * for any other network or password is answered as unavailable.
     */
    public void wifiInRange(String ssid, String password, String gateway) {
        wifiInRange = new String[] {ssid, password, gateway};
    }

    /** The phone's camera looks at a QR code showing {@code text}, drawn to {@code png} (the ScanKit stand-in's scan.image). */
    public static void qrCode(String text, File png) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        png.getAbsoluteFile().getParentFile().mkdirs();
        ImageIO.write(image, "png", png);
        System.setProperty("scan.image", png.getAbsolutePath());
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
        // One storage root, as on a phone: the public folders (DCIM) lie in the external storage directory.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getParentFile().toPath());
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

    /** A configuration change (a turn, night mode): the top activity is rebuilt from its saved state. */
    public void recreate() {
        stack.get(stack.size() - 1).recreate();
    }

    /**
     * Lets the app run for {@code ms}: the main looper, its background threads, and what they start
     * or finish; the top window is drawn as a phone draws its frames, which moves scrolls (a pager
     * turning to a tapped tab) on.
     */
    public void run(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle();
            if (top() != null) {
                top().getWindow().getDecorView().draw(new Canvas());
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private void settle() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback request : new ArrayList<>(shadowOf(connectivity).getNetworkCallbacks())) {
            if (wifiRequests.add(request)) {
                joinWifi(connectivity, request);
            }
        }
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
            Intent intent = forResult != null ? forResult.intent : next;
            if (intent != null && MediaStoreProvider.ACTION_DELETE_REQUEST.equals(intent.getAction())) {
                askToDelete(top, intent.getClipData(), forResult.requestCode);
            } else if (intent != null && intent.getComponent() != null
                    && intent.getComponent().getPackageName().equals(app().getPackageName())) {
                start(intent, forResult != null ? forResult.requestCode : -1);
            } else if (intent != null) {
                outside.add(intent);
                System.out.println("== outside the app: " + describe(intent));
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

    /** Answers a request for a Wi-Fi network (a WifiNetworkSpecifier) as the phone's Wi-Fi would. */
    private void joinWifi(ConnectivityManager connectivity, ConnectivityManager.NetworkCallback callback) {
        // Robolectric keeps each callback's request in its own registration record and offers no getter.
        Map<?, ?> registrations = ReflectionHelpers.getStaticField(ShadowConnectivityManager.class, "networkCallbacks");
        NetworkRequest request = ReflectionHelpers.getField(registrations.get(callback), "request");
        NetworkSpecifier specifier = request.getNetworkSpecifier();
        if (!(specifier instanceof WifiNetworkSpecifier)) {
            return;
        }
        WifiNetworkSpecifier wanted = (WifiNetworkSpecifier) specifier;
        if (wifiInRange != null && wifiInRange[0].equals(wanted.ssidPatternMatcher.getPath())
                && ("\"" + wifiInRange[1] + "\"").equals(wanted.wifiConfiguration.preSharedKey)) {
            // On it: its gateway, its name and its access point's address.
            wifi(wifiInRange[2]);
            WifiManager wifi = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
            shadowOf(wifi.getConnectionInfo()).setSSID(wifiInRange[0]);
            shadowOf(wifi.getConnectionInfo()).setBSSID("02:00:c0:a8:00:01");
            // Robolectric's Wi-Fi network (netId 1), now connected and named as a phone names it.
            Network network = ShadowNetwork.newInstance(1);
            NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            ReflectionHelpers.setField(info, "mTypeName", "WIFI");
            shadowOf(connectivity).addNetwork(network, info);
            callback.onAvailable(network);
        } else {
            callback.onUnavailable();
        }
    }

    /** The phone's consent to a media store delete request: Allow deletes the items, then answers the app. */
    private static void askToDelete(Activity activity, ClipData uris, int requestCode) {
        new AlertDialog.Builder(activity)
                .setMessage("Allow " + activity.getApplicationInfo().loadLabel(activity.getPackageManager())
                        + " to delete " + uris.getItemCount() + " items?")
                .setPositiveButton("Allow", (dialog, which) -> {
                    for (int i = 0; i < uris.getItemCount(); i++) {
                        app().getContentResolver().delete(uris.getItemAt(i).getUri(), null, null);
                    }
                    shadowOf(activity).callOnActivityResult(requestCode, Activity.RESULT_OK, null);
                })
                .setNegativeButton("Deny", (dialog, which) ->
                        shadowOf(activity).callOnActivityResult(requestCode, Activity.RESULT_CANCELED, null))
                .show();
    }

    /** What the other app is given: the action, and the (chooser's) intent's type and content. */
    private static String describe(Intent intent) {
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        Intent shown = inner != null ? inner : intent;
        Object content = shown.getData() != null ? shown.getData() : shown.getParcelableExtra(Intent.EXTRA_STREAM);
        return intent.getAction() + (inner != null ? " of " + inner.getAction() : "") + " " + shown.getType() + " " + content;
    }

    /** The intents the app started for other apps (a chooser, a viewer), oldest first. */
    public List<Intent> outside() {
        return outside;
    }

    /** Taps the shown view with this id name, or else the shown view whose text (or icon's label) is this. */
    public void tap(String idOrText) throws Exception {
        View view = findScrolling(idOrText);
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

    /** Types text into the shown text field with this id name (or shown text), as a keyboard would. */
    public void type(String idOrText, String text) throws Exception {
        ((TextView) findScrolling(idOrText)).setText(text);
        run(100);
    }

    /** The shown view so called; lists are scrolled down (as a finger would) until it shows. */
    private View findScrolling(String idOrText) throws Exception {
        View view = find(idOrText);
        for (int i = 0; view == null && i < 20 && scrollDown(); i++) {
            run(100);
            view = find(idOrText);
        }
        if (view == null) {
            throw new IllegalStateException("nothing shown is called " + idOrText);
        }
        return view;
    }

    /** Scrolls the first shown view that can scroll further down by half its height. */
    private boolean scrollDown() {
        for (View root : roots()) {
            View v = scrollable(root);
            if (v != null) {
                v.scrollBy(0, v.getHeight() / 2);
                return true;
            }
        }
        return false;
    }

    private static View scrollable(View v) {
        if (!v.isShown()) {
            return null;
        }
        if (v.canScrollVertically(1)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = scrollable(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
        // A view off the screen (a pager's other page) is not there to tap; an icon-only tab or
        // button goes by its label (content description), as a user reads it.
        if (((id != 0 && v.getId() == id) || (v instanceof TextView && text.contentEquals(((TextView) v).getText()))
                || (!(v instanceof TextView) && v.getContentDescription() != null && text.contentEquals(v.getContentDescription())))
                && v.getGlobalVisibleRect(new Rect())) {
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

    /** The windows shown, topmost first: a popup, dialogs, then the top activity. */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            roots.add(popup.getContentView().getRootView());
        }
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

    /** Writes what the screen shows (the top activity, then the windows over it, each where it sits) to a PNG. */
    public void screenshot(File png) throws Exception {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View root = roots.get(i);
            canvas.save();
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            Rect at = new Rect();
            Gravity.apply(lp.gravity, root.getWidth(), root.getHeight(),
                    new Rect(0, 0, decor.getWidth(), decor.getHeight()), lp.x, lp.y, at);
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
