/*
 * Contract for a titled, ordered group of parameter sub-items.
 */
package com.pelvino.driverecorder.camera.params;

import java.util.List;

/**
 * 参数详情的item
 */
public interface ParamItem {
    int getOrderOn();

    String getTitle();

    List<? extends ParamSubItem> getParamSubItem();
}
