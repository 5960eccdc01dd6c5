/*
 * Stand-in for FastBle's BleManager (com.clj.fastble, not served by any registry): the members
 * ble/BleHelper calls. scan() runs a real BLE scan through Android's BluetoothLeScanner, filtered
 * by the scan rule's service UUIDs, and reports each new device, then the list after 10 s.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BleManager {
    /**
     * Fixed here; FastBle takes the scan length from the scan rule's setScanTimeOut.
     */
    private static final long SCAN_TIME = 10000;
    private static final BleManager INSTANCE = new BleManager();
    private Application mContext;
    private BleScanRuleConfig mScanRule = new BleScanRuleConfig.Builder().build();

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        mContext = application;
    }

    /**
     * These setters ignore their values, where FastBle keeps them for logging, split writes and
     * connect timeouts.
     */
    public BleManager enableLog(boolean enable) {
        return this;
    }

    public BleManager setSplitWriteNum(int num) {
        return this;
    }

    public BleManager setConnectOverTime(long time) {
        return this;
    }

    public void initScanRule(BleScanRuleConfig config) {
        mScanRule = config;
    }

    public void scan(final BleScanCallback callback) {
        BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothLeScanner scanner = manager == null || manager.getAdapter() == null ? null
                : manager.getAdapter().getBluetoothLeScanner();
        if (scanner == null) {
            callback.onScanStarted(false);
            return;
        }
        List<ScanFilter> filters = new ArrayList<>();
        for (UUID uuid : mScanRule.getServiceUuids()) {
            filters.add(new ScanFilter.Builder().setServiceUuid(new ParcelUuid(uuid)).build());
        }
        final List<BleDevice> found = new ArrayList<>();
        final ScanCallback scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                BleDevice device = new BleDevice(result.getDevice(), result.getRssi());
                if (!found.contains(device)) {
                    found.add(device);
                    callback.onScanning(device);
                }
            }
        };
        scanner.startScan(filters, new ScanSettings.Builder().build(), scanCallback);
        callback.onScanStarted(true);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            scanner.stopScan(scanCallback);
            callback.onScanFinished(found);
        }, SCAN_TIME);
    }
}
