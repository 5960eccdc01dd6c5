package com.pelvino.driverecorder.app;

public class Config {

    /**
     * Parsed from a string, so DEBUG is false but not a compile-time constant.
     */
    public static final boolean DEBUG = Boolean.parseBoolean("false");

    /**
     * The host at which the phone reaches a camera's fixed address {@code ip}: the address itself,
     * unless the setting (system property) "camera.host" points the cameras at another host.
     */
    public static String cameraHost(String ip) {
        return System.getProperty("camera.host", ip);
    }

    /**
     * A vendor-server URL as the app reaches it: unchanged, unless the setting (system property)
     * "vendor.server" (e.g. "http://127.0.0.1:9099") replaces its scheme, host and port.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("vendor.server");
        return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }
}
