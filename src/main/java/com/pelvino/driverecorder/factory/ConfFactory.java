/*
 * Holds two string constants for a folder or path name; both have the same value.
 */
package com.pelvino.driverecorder.factory;

public class ConfFactory {
    public static final String PATH_FUN = "SJCAMCAR";
    public final static String PARENT_PATH = "SJCAMCAR";
}
