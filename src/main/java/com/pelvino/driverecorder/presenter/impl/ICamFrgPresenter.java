/*
 * Callback contract for fragment count changes and camera connection events.
 */
package com.pelvino.driverecorder.presenter.impl;

public interface ICamFrgPresenter {

    abstract void onFrgCountChange(int count);

    abstract void onConnectionCam();
}
