/*
 * View contract with a single callback that is told the network status as an int.
 */
package com.pelvino.driverecorder.presenter.impl;

public interface MainView {

    public abstract void onNetWorkStatus(int netWorkState);
}
