/*
 * String keys for passing the help type and the camera model in intents.
 */
package com.pelvino.driverecorder.cons;

/**
 * 与 intent传数据的一系列key
 */

public interface KeyIntent {
    String HELP_TYPE = "HELP_TYPE";
    String CAMERA_MODEL = "CAMERA_MODEL";

}
