/*
 * Contract for one camera parameter: its title, command, option strings, quick-setting id, order,
 * type and default value.
 */
package com.pelvino.driverecorder.camera.params;

import java.util.List;

/**
 * 查询的参数详情
 */

public interface ParamSubItem {

    String getTitle();

    String getCmd();

    List<String> getParams();

    int getQuickSettingsId();

    int getOrderOn();

    int getType();

    String getDefaultValue();

}
