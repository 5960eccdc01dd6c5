/*
 * Screen that registers itself with the shared BLE helper for info callbacks for as long as it
 * exists.
 */
package com.pelvino.driverecorder.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.ble.BleHelper;

public class BluetoothActivity extends BaseActivity implements BleHelper.BleInfoCallback {
    private BleHelper bleHelper;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth);
        bleHelper = BleHelper.getInstance();
        bleHelper.initBle(getApplication());
        // Registration here is paired with removal in onDestroy so the singleton stops calling
        // back an activity that has been destroyed.
        bleHelper.addBleInfoCallbacks(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bleHelper.removeBleInfoCallback(this);
    }
}
