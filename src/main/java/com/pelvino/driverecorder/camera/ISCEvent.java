/*
 * Listener interface for camera events, which are identified by the five int codes here and
 * delivered through onSCEvent.
 */
package com.pelvino.driverecorder.camera;

/**
 * 相机事件
 */
public interface ISCEvent {

    /**
     * 录像开始
     */
    int EVENT_RECORD_START = 1;

    /**
     * 录像停止
     */
    int EVENT_RECORD_STOP = 2;

    /**
     * 摄像模式|模块 更改事件
     */
    int EVENT_CAMERA_CHANGE = 3;

    /**
     * 后摄像头连接
     */
    int EVENT_REAR_IN = 4;

    /**
     * 后摄像头断开
     */
    int EVENT_REAR_OUT = 5;

    void onSCEvent(int event);

}
