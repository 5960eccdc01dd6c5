package com.pelvino.driverecorder.cons;

/**
 * 存储相关key
 */
public interface KeyDataStore {
    /**
     * These values are storage keys; changing one leaves data saved under the old key unread.
     */
    String DOWNLOADED_MEDIA = "DOWNLOADED_MEDIA";//下载的数据
    String SHOW_BLE_TIPS = "SHOW_BLE_TIPS";// 显示 ble tips
    String SHOW_SCAN_TIPS = "SHOW_SCAN_TIPS";// 显示扫描 tips

}
