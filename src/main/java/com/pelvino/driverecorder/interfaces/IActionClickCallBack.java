package com.pelvino.driverecorder.interfaces;

/**
 * A click in a list: action says what was clicked, position where; data is whatever else the
 * adapter passes.
 */
public interface IActionClickCallBack {

    void onActionClick(int action, int position, Object... data);
}
