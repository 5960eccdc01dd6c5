/*
 * Camera name with a selection flag; uiCheck starts as a copy of isSelect and can change
 * independently afterwards.
 */
package com.pelvino.driverecorder.model;

public class CameraName {
    public CameraName(String name, boolean isSelect) {
        this.name = name;
        this.isSelect = isSelect;
        this.uiCheck = isSelect;
    }

    public String name;
    public boolean isSelect;
    public boolean uiCheck;
}
