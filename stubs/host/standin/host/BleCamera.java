/*
 * Stand-in for the camera's Bluetooth LE side (a device these machines lack), run through
 * Robolectric's Bluetooth shadows: it turns the phone's Bluetooth on, advertises its name once a
 * second to the phone's LE scans until a phone connects and, over GATT, serves its Wi-Fi name and
 * password once "1" has been written to it.
 * Like a real device it answers each GATT call later on the main looper (Robolectric's GATT answers at
 * once, inside the call), and no more once the phone has closed the connection.
 */
package standin.host;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public class BleCamera {
    private static final UUID SERVICE = UUID.fromString("e1453a21-1492-468d-b9cc-7b2239290344");
    private static final UUID WRITE = UUID.fromString("e1453a21-c808-49b8-8ab1-7b2239290344");
    private static final UUID SSID = UUID.fromString("50c12e68-6f2f-472a-831f-d0d8b1917f83");
    private static final UUID PASSWORD = UUID.fromString("bb93a952-c808-49b7-8ab0-26f15afca77d");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattCharacteristic ssid = new BluetoothGattCharacteristic(SSID,
            BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
    private final BluetoothGattCharacteristic password = new BluetoothGattCharacteristic(PASSWORD,
            BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ);
    private final String wifiSsid;
    private final String wifiPassword;
    private final Runnable advertise;

    /** A camera advertising as {@code name} that offers the Wi-Fi {@code wifiSsid} with {@code wifiPassword}. */
    public BleCamera(String name, String wifiSsid, String wifiPassword) {
        this.wifiSsid = wifiSsid;
        this.wifiPassword = wifiPassword;
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        service.addCharacteristic(ssid);
        service.addCharacteristic(password);
        BluetoothAdapter adapter = ((BluetoothManager) Host.app().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("C0:FF:EE:00:00:60");
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::connected);
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        advertise = new Runnable() {
            @Override
            public void run() {
                // Robolectric's scanner gives a scan with an empty filter list no results: the camera reaches each scan itself.
                for (ScanCallback scan : new ArrayList<>(shadowOf(scanner).getScanCallbacks())) {
                    scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES,
                            new ScanResult(device, null, -50, SystemClock.elapsedRealtimeNanos()));
                }
                handler.postDelayed(this, 1000);
            }
        };
        handler.post(advertise);
    }

    /** The phone opened a GATT connection: the camera stops advertising, accepts it and answers each call. */
    private void connected(BluetoothGatt gatt) {
        handler.removeCallbacks(advertise);
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattCallback app = shadow.getGattCallback();
        shadow.addDiscoverableService(service);
        shadow.setGattCallback(new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                later(shadow, () -> app.onConnectionStateChange(gatt, status, newState));
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                later(shadow, () -> app.onServicesDiscovered(gatt, status));
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic written, int status) {
                if (Arrays.equals(written.getValue(), "1".getBytes(StandardCharsets.UTF_8))) {
                    ssid.setValue(wifiSsid.getBytes(StandardCharsets.UTF_8));
                    password.setValue(wifiPassword.getBytes(StandardCharsets.UTF_8));
                }
                later(shadow, () -> app.onCharacteristicWrite(gatt, written, status));
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic read, int status) {
                later(shadow, () -> app.onCharacteristicRead(gatt, read, status));
            }
        });
        handler.post(gatt::connect);
    }

    private void later(ShadowBluetoothGatt gatt, Runnable answer) {
        handler.post(() -> {
            if (!gatt.isClosed()) {
                answer.run();
            }
        });
    }
}
