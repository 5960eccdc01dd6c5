package com.pelvino.driverecorder.camera;

/**
 * One result callback shared by all ISCamera calls; code follows the ISCamera CODE_* values.
 */
public interface ISCameraCallBack<T> {

    /**
     * code 0 成功，
     * code<0 错误
     */
    void callBack(int code, T response);

}
