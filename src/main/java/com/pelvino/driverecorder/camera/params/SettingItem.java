package com.pelvino.driverecorder.camera.params;

import java.util.List;

/**
 * One <Item> of the camera's settings list: its command and the ids of its options.
 */
public class SettingItem {

    /**
     * The text of <Cmd>, e.g. "3008".
     */
    public String cmd;

    /**
     * The <Id> texts, e.g. ["EN", "SC"].
     */
    public List<String> items;

    public SettingItem() {
    }
}
