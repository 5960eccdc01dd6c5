/*
 * Reports whether the device has a Bluetooth adapter and whether that adapter is switched on. Both
 * questions go through one private lookup that asks the system Bluetooth service for its adapter.
 */
package com.pelvino.driverecorder.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

/**
 * A null context counts as no Bluetooth.
 */
public class BleUtils {

    public static boolean isBluetoothSupported(Context context) {
        return getAdapter(context) != null;
    }

    public static boolean isBluetoothEnabled(Context context) {
        BluetoothAdapter adapter = getAdapter(context);
        return adapter != null && adapter.isEnabled();
    }

    private static BluetoothAdapter getAdapter(Context context) {
        if (context == null) {
            return null;
        }
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // The system can return no BluetoothManager, and that case is reported the same way as
        // having no adapter.
        return manager == null ? null : manager.getAdapter();
    }
}
