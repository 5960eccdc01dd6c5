/*
 * Generic callback that receives a parsed object on success or an int failure code.
 */
package com.pelvino.driverecorder.presenter.impl;

public interface ISObjectPresenterView<T> {

    public abstract void onObjSuccess(T tObj);

    public abstract void onObjFail(int code);
}
