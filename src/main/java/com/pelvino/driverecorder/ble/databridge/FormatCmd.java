/*
 * Implements the BLE scan callback with only its no-op defaults and declares an empty nested
 * interface.
 */
package com.pelvino.driverecorder.ble.databridge;

import com.pelvino.driverecorder.ble.BleHelper;

public class FormatCmd implements BleHelper.BleInfoCallback {
    public interface OnFormatData {

    }
}
