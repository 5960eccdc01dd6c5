package com.pelvino.driverecorder.app;

public class Config {

    /**
     * Parsed from a string, so DEBUG is false but not a compile-time constant.
     */
    public static final boolean DEBUG = Boolean.parseBoolean("false");
}
