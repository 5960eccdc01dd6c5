/*
 * Robolectric tests of the camera settings screen. Most tests create a test camera with
 * host.camera, giving an LY or ALLWINNER type and a model name. They connect by hand, open the
 * list from the live view, work rows by their titles, and check both the shown values and what the
 * camera received. until advances host time in 100 ms steps and returns without failing, so each
 * wait is followed by an assertion. One test gets its parameters from a local vendor server, and
 * the last checks every listed model's bundled menu without the UI.
 */
package com.pelvino.driverecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvino.driverecorder.camera.CameraParamModel;
import com.pelvino.driverecorder.camera.CameraParamPresenter;
import com.pelvino.driverecorder.camera.SocketHelper;
import com.pelvino.driverecorder.camera.params.JFCameraSettingItem;
import com.pelvino.driverecorder.dialog.SettingItemBottomSelDialog;
import com.pelvino.driverecorder.ui.activity.CamControlActivity;
import com.pelvino.driverecorder.ui.activity.CamSettingsActivity;
import com.pelvino.driverecorder.ui.activity.MainActivity;
import com.pelvino.driverecorder.ui.camera.SCamera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.camera.StandInCamera;
import standin.host.Host;
import standin.vendor.VendorServer;

import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CamSettingsTest {
    private final Host host = new Host();
    /**
     * Set by openSettings or by the test itself before connecting; helpers and assertions read the
     * camera's state through it.
     */
    private StandInCamera camera;
    /**
     * Only the vendor-sync test creates a server; close stops it and clears the property that
     * points the app at it.
     */
    private VendorServer vendor;

    @After
    public void close() {
        host.close();
        if (vendor != null) {
            vendor.stop();
            // Cleared so that later tests in the same JVM do not reach the stopped server.
            System.clearProperty("vendor.server");
        }
    }

    /** Connects by hand to the stand-in camera and opens the settings screen from the live view. */
    private void openSettings(StandInCamera.Type type, String model) throws Exception {
        // Created before the app starts, so the camera is ready when the connect step runs.
        camera = host.camera(type, model);
        host.launch();
        connectAndOpenSettings();
    }

    /** From the launcher: consent, "Manual connection", OK, then the live view's iv_setting. */
    private void connectAndOpenSettings() throws Exception {
        host.run(300);
        host.tap("action_confirm");
        host.tap("tv_handle_connect");
        host.tap(host.top().getString(R.string.dialog_ok));
        until(() -> host.top() instanceof CamControlActivity);
        // For LY cameras, also waits until the camera's setting values have arrived. For ALLWINNER
        // the condition is true at once.
        until(() -> camera.getType() == StandInCamera.Type.ALLWINNER
                || SCamera.getCamera().getCameraInfo().getSettingValueByList() != null);
        host.tap("iv_setting");
        // At least one row must be laid out before rows are looked up by title.
        until(() -> host.top() instanceof CamSettingsActivity
                && ((RecyclerView) host.top().findViewById(R.id.rl_list)).getChildCount() > 0);
        // until does not fail on timeout, so this assertion reports a settings screen that never
        // opened.
        assertTrue(host.top() instanceof CamSettingsActivity);
    }

    private void until(BooleanSupplier done) throws Exception {
        // At most 50 steps of 100 ms, which is five seconds of host time. The condition is checked
        // before each step, so a condition that is already true costs nothing.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            host.run(100);
        }
    }

    private void untilToast(int text) throws Exception {
        // Waits until this exact text is the latest toast. The assertion then fails with both
        // texts if it never came.
        until(() -> string(text).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(string(text), ShadowToast.getTextOfLatestToast());
    }

    private String string(int id) {
        return host.top().getString(id);
    }

    /** The settings row shown with this title, or null. */
    private View row(String title) {
        // Only rows currently laid out are children of the RecyclerView, so a row scrolled out of
        // view gives null.
        RecyclerView list = host.top().findViewById(R.id.rl_list);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.jf_setting_title);
            // contentEquals compares against the CharSequence directly, whatever its concrete
            // type.
            if (t != null && title.contentEquals(t.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private String value(String title) {
        // A row that is not shown makes row return null, and this line then throws, failing the
        // test here.
        return ((TextView) row(title).findViewById(R.id.jf_setting_desc)).getText().toString();
    }

    private Switch toggle(String title) {
        return row(title).findViewById(R.id.jf_setting_switch);
    }

    @Test
    public void lyListShowsTheCameraValues() throws Exception {
        camera = host.camera(StandInCamera.Type.LY, "658-SJDASH");
        // Set before the app connects. With 2003 at 1 the Loop Recording row must read 1MIN, and
        // with 2007 at 0 Audio must be off.
        camera.setSetting("2003", "1");
        camera.setSetting("2007", "0");
        host.launch();
        connectAndOpenSettings();
        assertEquals("1080P 30fps", value("Resolution"));
        assertEquals("1MIN", value("Loop Recording"));
        assertFalse(toggle("Audio").isChecked());
        assertTrue(toggle("Date Stamp").isChecked());
        assertEquals("English", value("Language"));
    }

    @Test
    public void pickedValueIsSentAndShownAndTheNextRowGetsItsOwnDialog() throws Exception {
        openSettings(StandInCamera.Type.LY, "658-SJDASH");
        host.tap("Loop Recording");
        // Picking 5MIN must send 3 for command 2003 and show 5MIN in the row.
        host.tap("5MIN");
        untilToast(R.string.setup_successfully);
        assertEquals("3", camera.getSetting("2003"));
        assertEquals("5MIN", value("Loop Recording"));

        // The second row must open its own sheet with its own options, not the one used just
        // before.
        host.tap("Resolution");
        assertTrue(host.texts().contains("720P 60fps"));
        host.tap("720P 60fps");
        until(() -> "720P 60fps".equals(value("Resolution")));
        assertEquals("1", camera.getSetting("2002"));
        // The Resolution pick leaves 2003 as it was.
        assertEquals("3", camera.getSetting("2003"));
        assertEquals("720P 60fps", value("Resolution"));
    }

    @Test
    public void pickSheetOpenWhenTheScreenTurnsClosesAndTheListStays() throws Exception {
        openSettings(StandInCamera.Type.LY, "658-SJDASH");
        host.tap("Loop Recording");
        // Recreated while the sheet is open. Afterwards no SettingItemBottomSelDialog fragment may
        // remain, and the row keeps showing 3MIN.
        host.recreate();
        until(() -> row("Loop Recording") != null);
        assertTrue(host.top() instanceof CamSettingsActivity);
        assertTrue(((FragmentActivity) host.top()).getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof SettingItemBottomSelDialog));
        assertEquals("3MIN", value("Loop Recording"));
    }

    @Test
    public void actionRowsScrolledIntoViewShowNoOtherRowsValue() throws Exception {
        openSettings(StandInCamera.Type.ALLWINNER, "RD100");
        RecyclerView list = host.top().findViewById(R.id.rl_list);
        // A short phone: a few rows at a time, so rows scrolled in reuse the views of rows above.
        list.getLayoutParams().height = list.getHeight() / 3;
        // requestLayout applies the smaller height, and run lets the layout pass happen.
        list.requestLayout();
        host.run(300);
        // Scrolls by half a height until the bottom, so the last rows are bound into views that
        // earlier rows used.
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, list.getHeight() / 2);
            host.run(100);
        }
        // These rows start actions and carry no value. Their description must be hidden or empty
        // even if the reused view last showed a value.
        for (String title : List.of(string(R.string.wifi_setting), string(R.string.format_setting), string(R.string.default_setting))) {
            TextView desc = row(title).findViewById(R.id.jf_setting_desc);
            assertFalse(title, desc.isShown() && desc.getText().length() > 0);
        }
    }

    @Test
    public void switchRowTogglesTheCameraSetting() throws Exception {
        openSettings(StandInCamera.Type.LY, "658-SJDASH");
        // performClick flips the switch as a tap would; 2007 must then read 0.
        toggle("Audio").performClick();
        untilToast(R.string.setup_successfully);
        assertEquals("0", camera.getSetting("2007"));
        assertFalse(toggle("Audio").isChecked());
    }

    @Test
    public void hdrRefusedAtThisResolutionShowsTheTipAndStaysOff() throws Exception {
        openSettings(StandInCamera.Type.LY, "658-SJDASH");
        toggle("HDR").performClick();
        // The camera refuses HDR at the current resolution. The tip must still be the latest toast
        // three seconds later, 2004 stays 0, and the switch is off.
        untilToast(R.string.hdr_is_not_supported_at_this_resolution);
        host.run(3000);
        assertEquals(string(R.string.hdr_is_not_supported_at_this_resolution), ShadowToast.getTextOfLatestToast());
        assertEquals("0", camera.getSetting("2004"));
        assertFalse(toggle("HDR").isChecked());
    }

    @Test
    public void wifiRowRefusesEmptyAndShortThenSendsNameAndPassword() throws Exception {
        openSettings(StandInCamera.Type.LY, "658-SJDASH");
        String wifi = "Wi-Fi Name and Password";
        host.tap(wifi);
        // OK with both fields empty gives the empty-field tip.
        host.tap(string(R.string.dialog_ok));
        assertEquals(string(R.string.tip_setting_wifi_empty), ShadowToast.getTextOfLatestToast());
        host.tap(wifi);
        host.type("d1", "MyCam");
        // The five-letter password is refused with the password tip, and the camera keeps its
        // model's default SSID.
        host.type("d2", "short");
        host.tap(string(R.string.dialog_ok));
        assertEquals(string(R.string.tip_setting_wifi_pass), ShadowToast.getTextOfLatestToast());
        assertEquals("658SJDASH_CAM", camera.getWifiSsid());

        host.tap(wifi);
        host.type("d1", "MyCam");
        // A nine-character password is accepted, and both values reach the camera.
        host.type("d2", "secret123");
        host.tap(string(R.string.dialog_ok));
        untilToast(R.string.wifi_modify_success_tip);
        assertEquals("MyCam", camera.getWifiSsid());
        assertEquals("secret123", camera.getWifiPassword());
    }

    @Test
    public void plateRowSetsThePlate() throws Exception {
        openSettings(StandInCamera.Type.LY, "658-SJDASH");
        host.tap("License Plate");
        // d1 is the dialog's text field, as in the Wi-Fi dialog.
        host.type("d1", "AB1234");
        host.tap(string(R.string.dialog_ok));
        untilToast(R.string.setup_successfully);
        assertEquals("AB1234", camera.getLicensePlate());
    }

    @Test
    @Config(qualifiers = "+zh-rCN")
    public void m60PlateInChineseIsEnteredOnTheGrid() throws Exception {
        camera = host.camera(StandInCamera.Type.LY, "SJM60");
        // Chinese locale, model SJM60 and 3008 set to 6 before launch; the plate row then opens a
        // key grid instead of a text field.
        camera.setSetting("3008", "6");
        host.launch();
        connectAndOpenSettings();
        host.tap("车牌号码");
        for (String key : new String[]{"沪", "A", "B", "1", "2", "3", "4"}) {
            host.tap(key);
        }
        host.tap("action_confirm");
        untilToast(R.string.setup_successfully);
        assertEquals(2, camera.getPlateIndex());
        // The first key arrives as plate index 2, and the remaining keys arrive as the plate text
        // AB1234.
        assertEquals("AB1234", camera.getLicensePlate());
    }

    @Test
    public void formatAsksFirstThenClearsTheCard() throws Exception {
        openSettings(StandInCamera.Type.LY, "658-SJDASH");
        host.tap("Format SD Card");
        assertTrue(host.texts().contains(string(R.string.format_setting)));
        host.tap(string(R.string.dialog_ok));
        untilToast(R.string.format_successfully);
        // After formatting, no regular file may remain anywhere under the camera's media
        // directory; directories may stay.
        try (var files = Files.walk(camera.getMediaDir())) {
            assertFalse(files.anyMatch(Files::isRegularFile));
        }
    }

    @Test
    public void factoryResetAsksFirstThenResetsAndGoesHome() throws Exception {
        openSettings(StandInCamera.Type.LY, "658-SJDASH");
        // The SSID is changed first, so the reset can be seen restoring the model's default name.
        camera.setWifiSsid("Changed");
        host.tap("Factory Reset");
        assertTrue(host.texts().contains(string(R.string.default_setting)));
        host.tap(string(R.string.dialog_ok));
        untilToast(R.string.reset_successfully);
        assertEquals("658SJDASH_CAM", camera.getWifiSsid());
        host.run(300);
        // After the reset the app returns to the main screen.
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void settingChangedOnTheCameraRefreshesItsRow() throws Exception {
        openSettings(StandInCamera.Type.LY, "658-SJDASH");
        // Changed on the camera side only; the row must follow without any tap.
        camera.setSetting("2003", "0");
        until(() -> "OFF".equals(value("Loop Recording")));
        assertEquals("OFF", value("Loop Recording"));
    }

    @Test
    public void cameraLostShowsTheDisconnectDialog() throws Exception {
        openSettings(StandInCamera.Type.LY, "658-SJDASH");
        ((SocketHelper.SocketListener) SCamera.getCamera()).onDisconnect();
        // onDisconnect is called directly on the connected camera. The settings screen must stay
        // in front with the dialog, and its OK closes the screen.
        host.run(300);
        assertTrue(host.top() instanceof CamSettingsActivity);
        assertTrue(host.texts().contains(string(R.string.disconnect_from_the_camera)));
        host.tap(string(R.string.dialog_ok));
        assertFalse(host.top() instanceof CamSettingsActivity);
    }

    @Test
    public void allWinnerListsTheCameraMenuAndSendsAPick() throws Exception {
        openSettings(StandInCamera.Type.ALLWINNER, "RD100");
        // Values come from the camera's own menu. Picking High must send 3 for 1003 and show High.
        assertEquals("Medium", value("G-Sensor"));
        assertEquals("1 min", value("Loop Recording"));
        host.tap("G-Sensor");
        host.tap("High");
        untilToast(R.string.setup_successfully);
        assertEquals("3", camera.getSetting("1003"));
        assertEquals("High", value("G-Sensor"));
    }

    @Test
    public void allWinnerWifiNameAndPasswordArriveWhole() throws Exception {
        openSettings(StandInCamera.Type.ALLWINNER, "RD100");
        host.tap(string(R.string.wifi_setting));
        // Both values contain & and #, which must reach the camera unchanged.
        host.type("d1", "My&Cam#1");
        host.type("d2", "pass&word#9");
        host.tap(string(R.string.dialog_ok));
        untilToast(R.string.wifi_modify_success_tip);
        assertEquals("My&Cam#1", camera.getWifiSsid());
        assertEquals("pass&word#9", camera.getWifiPassword());
    }

    @Test
    public void syncedParamsFromTheVendorServerMakeTheList() throws Exception {
        vendor = new VendorServer("127.0.0.1", 0);
        vendor.start();
        // The app is told baseUrl, not the port given to the constructor, through the
        // vendor.server property.
        System.setProperty("vendor.server", vendor.baseUrl());
        // One section, Synced, with one Resolution row for command 2002 and options A, B and C.
        // With the camera's 2002 at 2, the row must show C, the third option.
        vendor.addCameraParams("{\"version\":\"658-SJDASH\",\"International\":[{\"Language\":\"en\",\"section_array\":"
                + "[{\"title\":\"Synced\",\"orderNo\":1,\"row_array\":[{\"title\":\"Resolution\",\"orderNo\":1,"
                + "\"paramValue\":\"0\",\"type\":0,\"cmd\":\"2002\",\"list\":[\"A\",\"B\",\"C\"]}]}]}]}", 2000000000L);
        Host.wifi("10.0.0.1");
        host.launch();
        // After launch with Wi-Fi set, waits until the model's parameters are stored in the
        // camera_params preferences.
        until(() -> Host.app().getSharedPreferences("camera_params", 0).contains("658-SJDASH"));
        // The camera appears only after the sync, so the list must be built from the stored
        // parameters.
        camera = host.camera(StandInCamera.Type.LY, "658-SJDASH");
        camera.setSetting("2002", "2");
        connectAndOpenSettings();
        assertTrue(host.texts().contains("Synced"));
        assertEquals("C", value("Resolution"));
    }

    @Test
    public void everyShippedModelsMenuUsesItsCamerasCommandsAndOptions() throws Exception {
        // Runs without the UI. For each model the bundled parameters are parsed into rows and
        // compared with the options the camera reports.
        for (String model : new String[]{"658-SJDASH", "660-SJM30", "658-SJDASH_IPS", "660-SJM30M", "SJM60", "670-M60"}) {
            StandInCamera cam = new StandInCamera(StandInCamera.Type.LY, model, "V1.0", Files.createTempDirectory("c"));
            CameraParamPresenter presenter = new CameraParamPresenter(Host.app());
            CameraParamModel params = presenter.getParams(model, "V1.0");
            List<JFCameraSettingItem> rows = presenter.parseCameraParams(params);
            // Row 1 must be command 2002, and its third option's value must equal the camera's
            // third option.
            assertEquals(model, "2002", rows.get(1).cmd);
            assertEquals(model, cam.getMenuOptions("2002").get(2), rows.get(1).list.get(2).value);
            for (JFCameraSettingItem row : rows) {
                if (row.list != null) {
                    // 3028 is compared with the fixed list 0 to 3 instead of the camera's menu.
                    List<String> options = "3028".equals(row.cmd) ? List.of("0", "1", "2", "3") : cam.getMenuOptions(row.cmd);
                    assertNotNull(model + " " + row.cmd, options);
                    // Every row that has a list must offer as many options as the camera reports
                    // for its command.
                    assertEquals(model + " " + row.cmd, options.size(), row.list.size());
                }
            }
        }
    }
}
