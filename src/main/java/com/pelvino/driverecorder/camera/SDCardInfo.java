package com.pelvino.driverecorder.camera;

/**
 * SDCard信息
 */
public class SDCardInfo {
    /* 容量 */
    public long capacity;
    /* 空闲空间 */
    public long free_space;
    /* sd卡状态 */
    public int disk_status;
}
