/*
 * Tests joining a camera's Wi-Fi by QR code and by Bluetooth LE, both ending in live control.
 * cameraInRange sets up an SJM60 camera, a reachable Wi-Fi network with its password, the
 * permissions, and consent. scan feeds a QR image to the phone camera and taps through to the
 * scanner. Because WifiHelper is a process-wide singleton, the before-method clears it so each
 * test gets the current WifiManager.
 */
package com.pelvino.driverecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.pelvino.driverecorder.helper.WifiHelper;
import com.pelvino.driverecorder.ui.activity.CamControlActivity;
import com.pelvino.driverecorder.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import standin.camera.StandInCamera;
import standin.host.BleCamera;
import standin.host.Host;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class QrBleConnectTest {
    private final Host host = new Host();

    @Before
    public void newProcess() {
        // WifiHelper is the process's singleton and keeps the WifiManager of the test that made it.
        ReflectionHelpers.setStaticField(WifiHelper.class, "helper", null);
    }

    @After
    public void close() {
        host.close();
    }

    /** An M60 camera whose Wi-Fi is in range, the phone on Wi-Fi but not on it, permissions granted; consent given. */
    private void cameraInRange() throws Exception {
        host.camera(StandInCamera.Type.LY, "SJM60");
        Host.wifi("0.0.0.0");
        host.wifiInRange("SJM60_1234", "12345678", "192.168.1.254");
        shadowOf(Host.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        host.launch();
        host.run(300);
        host.tap("action_confirm");
    }

    private void assertLiveControlOf(String model) {
        // The failure message lists every text on screen, to show where the flow stopped.
        assertTrue(String.join("\n", host.texts()), host.top() instanceof CamControlActivity);
        assertEquals(model, ((TextView) host.top().findViewById(R.id.tv_title)).getText().toString());
    }

    /** Scan QR code, OK on the network notice, confirm the scan tips: the phone's camera sees {@code code}. */
    private void scan(String code) throws Exception {
        // The code is written into a QR image file, which the phone's camera then sees.
        Host.qrCode(code, new File("target/qr-test.png"));
        host.tap("tv_code_scan");
        host.tap(host.top().getString(R.string.dialog_ok));
        host.tap("actionConfirm");
    }

    @Test
    public void qrCodeJoinsTheCameraWifiAndOpensLiveControl() throws Exception {
        cameraInRange();
        // Fields are split by '#': the network SJM60_1234 and the password 12345678, the same
        // values wifiInRange offers.
        scan("x#SJM60_1234#12345678");
        host.run(3000);
        assertLiveControlOf("SJM60");
    }

    @Test
    public void qrCodeWithAnotherPasswordEndsInTheConnectFail() throws Exception {
        cameraInRange();
        // The password differs from the 12345678 the network expects, so every join attempt fails.
        scan("x#SJM60_1234#87654321");
        // Five retries, then the 15 s wait before giving up.
        host.run(16000);
        assertTrue(host.top() instanceof MainActivity);
        // The app returns to the main screen and shows connect_fail followed by error code 1003.
        assertTrue(host.texts().contains(host.top().getString(R.string.connect_fail) + ":1003"));
    }

    @Test
    public void bleCameraOffersItsWifiAndOpensLiveControl() throws Exception {
        cameraInRange();
        // A BLE camera advertising as SJM60_1234 and offering the same network name and password
        // as the Wi-Fi in range.
        new BleCamera("SJM60_1234", "SJM60_1234", "12345678");
        host.tap("tv_ble");
        host.tap("actionConfirm");
        host.run(500);
        // The found camera is listed under the app name followed by its BLE name.
        host.tap(host.top().getString(R.string.app_name) + "-SJM60_1234");
        host.run(3000);
        assertLiveControlOf("SJM60");
    }
}
