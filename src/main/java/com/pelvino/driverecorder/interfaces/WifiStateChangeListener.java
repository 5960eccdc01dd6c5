package com.pelvino.driverecorder.interfaces;

/**
 * Told by WifiStateHelper when the phone joins or leaves the camera's Wi-Fi.
 */
public interface WifiStateChangeListener {

    void connect();

    void disconnect();
}
