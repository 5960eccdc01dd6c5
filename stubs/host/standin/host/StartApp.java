/*
 * The app's start on this machine: Robolectric stands in for the phone. It starts the stand-in
 * servers the screens need on loopback, points the app's camera and vendor addresses at them,
 * starts the app from its manifest (DriveApp, then the launcher), taps what -Dstart.taps names
 * (view id names or shown texts, comma-separated; "name=text" types text into that field), and
 * after each step prints the visible texts and the toast shown, and writes target/start-N.png; a
 * step "wifi:<gateway>" moves the phone onto that Wi-Fi instead. Run: mvn -q test -Dtest=StartApp
 * [-Dstart.camera=LY|ALLWINNER] [-Dstart.model=658-SJDASH] [-Dstart.wifi=off]
 * [-Dstart.firmware=MODEL:VERSION] [-Dstart.qr=x#SSID#password | -Dstart.ble=SSID:password]
 * [-Dstart.media=true] [-Dstart.taps=tv_handle_connect,iv_setting]. With start.qr the phone's camera sees that QR code
 * (target/start-qr.png); with start.ble a BLE camera named SSID offers SSID and password; either
 * starts the LY camera unless start.camera names one.
 */
package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.Toast;

import com.pelvino.driverecorder.camera.firmware.FirmwareUpdateHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.camera.StandInCamera;

import java.io.File;
import java.nio.charset.StandardCharsets;

import standin.vendor.VendorServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private static Toast lastToast;

    @Test
    public void start() throws Exception {
        Host host = new Host();
        String qr = System.getProperty("start.qr");
        String ble = System.getProperty("start.ble");
        // A QR code or a BLE camera leads to a camera: the stand-in one, LY unless named.
        String camera = System.getProperty("start.camera", qr != null || ble != null ? "LY" : null);
        if (camera != null) {
            StandInCamera.Type type = StandInCamera.Type.valueOf(camera);
            host.camera(type, System.getProperty("start.model", type == StandInCamera.Type.LY ? "658-SJDASH" : "RD100"));
            if ("off".equals(System.getProperty("start.wifi"))) {
                Host.wifi(null);
            }
        }
        if (qr != null || ble != null) {
            // The camera's Wi-Fi, as the QR code or the BLE camera gives it, is in range but the phone
            // is not on it; the phone has granted what these two paths ask for.
            String[] wifi = qr != null ? qr.split("#") : ("ble:" + ble).split(":", 3);
            Host.wifi("0.0.0.0");
            if (wifi.length >= 3) {
                host.wifiInRange(wifi[1], wifi[2], "ALLWINNER".equals(camera) ? "192.168.10.1" : "192.168.1.254");
            }
            shadowOf(Host.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.CAMERA, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
            if (qr != null) {
                Host.qrCode(qr, new File("target/start-qr.png"));
            } else {
                new BleCamera(wifi[1], wifi[1], wifi[2]);
            }
        }
        host.launch();
        // -Dstart.media=true: the phone holds downloaded dash-cam videos (with GPS) and photos.
        if (Boolean.getBoolean("start.media")) {
            PhoneMedia.samples();
        }
        host.run(1000);
        show(host, 0);
        String taps = System.getProperty("start.taps", "");
        int step = 1;
        for (String tap : taps.split(",")) {
            if (!tap.isEmpty()) {
                int eq = tap.indexOf('=');
                if (tap.startsWith("wifi:")) {
                    // The phone joins a Wi-Fi network with this gateway ("wifi:off" leaves Wi-Fi).
                    System.out.println("== " + tap);
                    Host.wifi(tap.equals("wifi:off") ? null : tap.substring(5));
                } else if (eq > 0) {
                    System.out.println("== type " + tap);
                    host.type(tap.substring(0, eq).trim(), tap.substring(eq + 1));
                } else {
                    System.out.println("== tap " + tap);
                    host.tap(tap.trim());
                }
                host.run(2000);
                show(host, step++);
            }
        }
    }

    private static void show(Host host, int step) throws Exception {
        File png = new File("target/start-" + step + ".png");
        host.screenshot(png);
        System.out.println("== screen " + step + ": " + host.top().getClass().getSimpleName() + " (" + png + ")");
        for (String text : host.texts()) {
            System.out.println("   " + text);
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        lastToast = toast;
    }

    private VendorServer vendor;

    /**
     * The vendor server on loopback, with the app pointed at it. -Dstart.firmware=MODEL:VERSION puts
     * that firmware on it and has the app remember a camera of that model at V1.0 (the stand-in
     * camera's own version), so the start's firmware check finds it.
     */
    @Before
    public void startVendorServer() throws Exception {
        vendor = new VendorServer("127.0.0.1", 0);
        vendor.start();
        System.setProperty("vendor.server", vendor.baseUrl());
        String firmware = System.getProperty("start.firmware");
        if (firmware != null) {
            String[] modelVersion = firmware.split(":", 2);
            byte[] content = ("firmware " + firmware + "\n").repeat(10000).getBytes(StandardCharsets.UTF_8);
            vendor.addFirmware(modelVersion[0], modelVersion[1], content, "Stand-in firmware " + modelVersion[1]);
            new FirmwareUpdateHelper(Host.app()).putCameraInfo(modelVersion[0], "V1.0");
        }
    }

    @After
    public void stopVendorServer() {
        System.clearProperty("vendor.server");
        vendor.stop();
    }
}
