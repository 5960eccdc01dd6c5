/*
 * Base for a check on a single ParamSubItem, where onParams gives a boolean result. It can carry a
 * camera model and firmware version for subclasses to read; the no-argument constructor leaves
 * both null.
 */
package com.pelvino.driverecorder.camera.params;

public abstract class ParamInterceptor {

   private String cameraModel;
   private String firVersion;

    public ParamInterceptor(String cameraModel, String firVersion) {
        this.cameraModel = cameraModel;
        this.firVersion = firVersion;
    }

    public ParamInterceptor() {

    }

    public String getCameraModel() {
        return cameraModel;
    }

    public String getFirVersion() {
        return firVersion;
    }

    public abstract boolean onParams(ParamSubItem subItem);

}
