package com.pelvino.driverecorder.camera;

/**
 * Receives the GPS state as a String. This interface does no parsing.
 */
public interface SCGpsStateCallback {

    /**
     * gps状态回调
     * @param value  gps状态
     */
    void gpsStateCallback(String value);
}
