/*
 * Wraps the FastBle BleManager in a lazily created singleton that scans for devices advertising
 * one service UUID and passes scan events on to registered listeners. initBle must run first,
 * because it creates both the manager and the listener list; calling scan or the listener methods
 * before it throws NullPointerException. Writes are split into 20-byte packets, and connects time
 * out after 10000 ms.
 */
package com.pelvino.driverecorder.ble;

import android.app.Application;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.pelvino.driverecorder.ble.databridge.FormatCmd;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BleHelper {

    private static BleHelper instance;

    private int SUB_PKG_LENGTH = 20;
    private long TIME_OUT = 10000;
    private String UUID_SERVICE = "0000AB00-0000-1000-8000-00805F9B34FB";
    private BleManager bleManager;
    /**
     * Copy-on-write, so a listener may add or remove listeners while an event is being dispatched
     * without breaking the iteration.
     */
    private CopyOnWriteArrayList<BleInfoCallback> bleInfoCallbacks;

    /**
     * Locks only while the instance is being created; the inner check stops a thread that waited
     * on the lock from building a second instance.
     */
    public static BleHelper getInstance() {
        if (instance == null) {
            synchronized (BleHelper.class) {
                if (instance == null) {
                    instance = new BleHelper();
                }
            }
        }
        return instance;
    }

    public void initBle(Application application) {
        bleManager = BleManager.getInstance();
        bleManager.init(application);
        bleManager.enableLog(false)
                .setSplitWriteNum(SUB_PKG_LENGTH)
                .setConnectOverTime(TIME_OUT);

        BleScanRuleConfig bleScanRuleConfig = new BleScanRuleConfig.Builder().setServiceUuids(new UUID[]{UUID.fromString(UUID_SERVICE)}).build();
        bleManager.initScanRule(bleScanRuleConfig);
        bleInfoCallbacks = new CopyOnWriteArrayList<>();
        new FormatCmd.OnFormatData() {
        };
    }

    /**
     * Ignores a listener that is already registered, as judged by equals.
     */
    public void addBleInfoCallbacks(BleInfoCallback bleInfoCallback) {
        if (!bleInfoCallbacks.contains(bleInfoCallback)) {
            bleInfoCallbacks.add(bleInfoCallback);
        }
    }

    public void removeBleInfoCallback(BleInfoCallback bleInfoCallback) {
        bleInfoCallbacks.remove(bleInfoCallback);
    }

    public void scan() {
        bleManager.scan(new BleScanCallback() {
            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                bleInfoCallbacks.forEach(bleInfoCallback -> bleInfoCallback.onScanFinished(scanResultList));
            }

            @Override
            public void onScanStarted(boolean b) {
                // Listeners hear of the start only when the manager reports that the scan actually
                // began.
                if (b) {
                    bleInfoCallbacks.forEach(BleInfoCallback::onScanStarted);
                }
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                bleInfoCallbacks.forEach(bleInfoCallback -> bleInfoCallback.onScanning(bleDevice));
            }
        });
    }

    /**
     * Every method has an empty default, so a listener overrides only the events it needs.
     */
    public interface BleInfoCallback {

        default void onScanFinished(List<BleDevice> scanResultList) {}

        /**
         * 开始扫描
         */
        default void onScanStarted() {
        }

        /**
         * 扫描到设备
         */
        default void onScanning(BleDevice bleDevice) {
        }
    }

}
