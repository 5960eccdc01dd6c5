/*
 * Contract for one camera model's parameters: a chip code, parameter groups, a support URL and an
 * enabled flag.
 */
package com.pelvino.driverecorder.camera.params;

import java.util.List;

/**
 * 属于某款相机参数
 */
public interface Params {

    String getCameraModel();

    int getChip();

    List<? extends ParamItem> getParams();//返回参数详情

    String getSupportUrl();

    boolean isEnable();
}
