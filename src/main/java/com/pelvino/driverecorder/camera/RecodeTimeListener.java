package com.pelvino.driverecorder.camera;

/**
 * Listener for the recording timer. The elapsed duration arrives as a plain int.
 */
public interface RecodeTimeListener {
    /**
     * 录像计时
     * @param reocodeTime 录像时长
     */
    void onRecordeTime(int reocodeTime);
}
