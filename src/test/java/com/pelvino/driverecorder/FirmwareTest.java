/*
 * Tests the firmware update flow against a local vendor server. Before each test, start runs the
 * server, points the vendor.server property at it, stores the last camera's model and version, and
 * subscribes this class to the EventBus. The subscriber collects download progress into a shared
 * list that the tests then read. The tests cover a download at app start and one by hand, the
 * version comparison, a hash mismatch, and the upload to a connected camera, including a refused
 * upload. stop undoes the setup in reverse.
 */
package com.pelvino.driverecorder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.pelvino.driverecorder.camera.firmware.FirmwareUpdateHelper;
import com.pelvino.driverecorder.model.EventModel;
import com.pelvino.driverecorder.ui.activity.FirmwareActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.camera.StandInCamera;
import standin.host.Host;
import standin.vendor.VendorServer;

@RunWith(RobolectricTestRunner.class)
public class FirmwareTest {
    private static final String MODEL = "658-SJDASH";
    private final Host host = new Host();
    private final Application app = Host.app();
    /**
     * A thread-safe list, because EventBus's default subscriber mode delivers on the thread that
     * posts, which may not be the test thread.
     */
    private final List<Integer> progress = new CopyOnWriteArrayList<>();
    private VendorServer server;

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; baseUrl then carries the address actually used.
        server = new VendorServer("127.0.0.1", 0);
        server.start();
        System.setProperty("vendor.server", server.baseUrl());
        // The camera the phone last connected to, remembered as the connect screen does.
        new FirmwareUpdateHelper(app).putCameraInfo(MODEL, "V1.0");
        // Registering here is what routes the progress events into onEventModel.
        EventBus.getDefault().register(this);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(this);
        host.close();
        System.clearProperty("vendor.server");
        server.stop();
    }

    @Subscribe
    public void onEventModel(EventModel event) {
        // Only events with this tag are kept; their arg is the progress, whose last value is 100
        // after a good download and 0 after a hash mismatch.
        if (event.modelTagId == 19) {
            progress.add(event.arg);
        }
    }

    /** 300 KB: the download reads it in several pieces, so the progress fills in steps. */
    private static byte[] content() {
        byte[] content = new byte[300 * 1024];
        // A fixed seed gives the same bytes in every run.
        new Random(7).nextBytes(content);
        return content;
    }

    /** Consent on the first start; the check on the vendor server runs meanwhile. */
    private void startApp() throws Exception {
        host.launch();
        host.tap("action_confirm");
        host.run(2000);
    }

    private String text(int id) {
        return app.getString(id);
    }

    @Test
    public void newerFirmwareIsDownloadedAtStartAndListedForUpgrade() throws Exception {
        byte[] content = content();
        server.addFirmware(MODEL, "V2.0", content, "Faster start\nSharper night video");
        startApp();

        File file = FirmwareUpdateHelper.getFirmwarePath(app, MODEL);
        assertNotNull(file);
        // The saved file is the 8-byte header followed by the content, e.g. 8 + 307200 = 307208
        // bytes, which is also the size the list must show.
        byte[] header = "FW:V2.0\n".getBytes(StandardCharsets.US_ASCII);
        byte[] served = new byte[header.length + content.length];
        System.arraycopy(header, 0, served, 0, header.length);
        System.arraycopy(content, 0, served, header.length, content.length);
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));
        // More than two progress values show the download reported in steps.
        assertTrue(progress.size() > 2);
        assertEquals(100, (int) progress.get(progress.size() - 1));

        host.tap("fl_firmware");
        assertTrue(host.top() instanceof FirmwareActivity);
        List<String> texts = host.texts();
        assertTrue(texts.contains(text(R.string.newfw_version) + ":V2.0"));
        assertTrue(texts.contains(text(R.string.fw_size) + ":" + served.length));
        // The notes appear with each line ended by \r\n, the last one included.
        assertTrue(texts.contains("Faster start\r\nSharper night video\r\n"));
        assertTrue(texts.contains("100%"));
        assertTrue(texts.contains(text(R.string.upgrade_fw)));
    }

    @Test
    public void listedFirmwareDownloadsByHandWithProgress() throws Exception {
        server.addFirmware(MODEL, "V2.0", content(), "Faster start");
        startApp();
        // The system clears the app's cache folder, and the downloaded file with it.
        for (File f : FirmwareUpdateHelper.getFirmwarePath(app, MODEL).getParentFile().listFiles()) {
            f.delete();
        }
        // Cleared so that only the progress of the download by hand is counted.
        progress.clear();
        host.tap("fl_firmware");
        assertTrue(host.texts().contains("0%"));

        host.tap(text(R.string.download));
        host.run(1000);
        assertTrue(progress.size() > 2);
        assertTrue(host.texts().contains("100%"));
        assertTrue(host.texts().contains(text(R.string.upgrade_fw)));
        assertTrue(FirmwareUpdateHelper.firmwareFileExists(app, MODEL, "V2.0"));
    }

    @Test
    public void noNewerFirmwareShowsNoUpdatesYet() throws Exception {
        server.addFirmware(MODEL, "V1.0", content(), "The camera's own version");
        startApp();
        host.tap("fl_firmware");
        assertTrue(host.texts().contains(text(R.string.no_updates_yet)));
        // An equal version leaves no firmware file.
        assertNull(FirmwareUpdateHelper.getFirmwarePath(app, MODEL));
    }

    @Test
    public void twoDigitVersionIsNewerThanOneDigitVersion() throws Exception {
        // V9.0 against V10.0: compared as plain strings "V10.0" sorts before "V9.0", so a file
        // being kept shows the version numbers are compared as numbers.
        new FirmwareUpdateHelper(app).putCameraInfo(MODEL, "V9.0");
        server.addFirmware(MODEL, "V10.0", content(), "Faster start");
        startApp();
        assertNotNull(FirmwareUpdateHelper.getFirmwarePath(app, MODEL));
    }

    @Test
    public void checkEndingWhileTheListIsOpenKeepsNoUpdatesYet() throws Exception {
        // The server holds nothing for the model: each check fails, and its end is still posted.
        startApp();
        host.tap("fl_firmware");
        // Sent while the list is open, so a check ends then and the screen must keep "no updates
        // yet".
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.run(1000);
        assertTrue(host.texts().contains(text(R.string.no_updates_yet)));
    }

    @Test
    public void downloadNotMatchingTheServersHashIsNotOffered() throws Exception {
        server.addFirmwareWithWrongHash(MODEL, "V2.0", content(), "Faster start");
        startApp();

        // The last progress value is 0, and the firmware folder under the external cache is left
        // empty.
        assertEquals(0, (int) progress.get(progress.size() - 1));
        File[] files = new File(app.getExternalCacheDir(), "firmware").listFiles();
        assertEquals(0, files.length);
        // Connecting to the camera finds nothing to offer.
        assertNull(new FirmwareUpdateHelper(app).checkFirmwareUpdate(MODEL, "V1.0"));
        host.tap("fl_firmware");
        // The list still offers the download, not the upgrade.
        assertTrue(host.texts().contains(text(R.string.download)));
        assertFalse(host.texts().contains(text(R.string.upgrade_fw)));
    }

    /**
     * At home first (off the camera's Wi-Fi) the start downloads V2.0; then the phone joins the
     * camera's Wi-Fi and connects by hand.
     */
    private StandInCamera connectWithNewerFirmware() throws Exception {
        StandInCamera camera = host.camera(StandInCamera.Type.LY, MODEL);
        // With no Wi-Fi at start the check runs as if at home; the gateway address set afterwards
        // puts the phone on the camera's network for the connect taps.
        Host.wifi(null);
        server.addFirmware(MODEL, "V2.0", content(), "Faster start");
        startApp();
        Host.wifi("192.168.1.254");
        host.tap("tv_handle_connect");
        host.tap(text(R.string.dialog_ok));
        host.run(3000);
        // Connecting offers the upgrade with the new version.
        assertTrue(host.texts().contains(text(R.string.newfw_version) + ":V2.0"));
        return camera;
    }

    @Test
    public void connectingOffersTheUpgradeAndUploadsItToTheCamera() throws Exception {
        StandInCamera camera = connectWithNewerFirmware();
        host.tap("btn_confirm");
        host.run(3000);
        // Confirming uploads the file, and the camera then reports V2.0.
        assertEquals(text(R.string.upload_finish), ShadowToast.getTextOfLatestToast());
        assertEquals("V2.0", camera.getFirmwareVersion());

        // The next connect reads the camera's new version.
        host.tap("tv_handle_connect");
        host.tap(text(R.string.dialog_ok));
        host.run(3000);
        // The next connect stores the camera's new version for the model.
        assertEquals("V2.0", new FirmwareUpdateHelper(app).getCameraVersion(MODEL));
    }

    @Test
    public void uploadRefusedByTheCameraLeavesTheDialogFreeToClose() throws Exception {
        StandInCamera camera = connectWithNewerFirmware();
        // A camera state in which it refuses an upgrade.
        camera.setBattery(3);
        host.tap("btn_confirm");
        host.run(1000);
        // After the refusal the dialog closes with iv_cancel, and the camera keeps V1.0.
        host.tap("iv_cancel");
        assertFalse(host.texts().contains(text(R.string.newfw_version) + ":V2.0"));
        assertEquals("V1.0", camera.getFirmwareVersion());
    }
}
