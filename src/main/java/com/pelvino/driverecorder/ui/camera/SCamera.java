/*
 * Picks a camera implementation from the IP of the remote end of the current Wi-Fi link and keeps
 * it in one static field for the whole process. createCamera must run first, because getCamera and
 * isM60 only read what it stored; before that, they see null or false.
 */
package com.pelvino.driverecorder.ui.camera;

import android.content.Context;
import android.text.TextUtils;

import com.pelvino.driverecorder.camera.AllWinnerCamera;
import com.pelvino.driverecorder.camera.ISCamera;
import com.pelvino.driverecorder.camera.LYCamera;
import com.pelvino.driverecorder.camera.SCameraInfo;
import com.pelvino.driverecorder.utils.NetUtils;

public class SCamera {

    public static final String LY_IP = "192.168.1.254";
    public static final String AW_IP = "192.168.10.1";

    private static ISCamera mISCamera;

    /**
     * An IP that matches neither constant leaves mISCamera unchanged, so the result is the earlier
     * instance, or null if none was made.
     */
    public static ISCamera createCamera(Context context) {
        String remoteIP = NetUtils.getWifiRemoteIp(context);
        if (TextUtils.equals(remoteIP, LY_IP)) {
            mISCamera = new LYCamera();
        } else if (TextUtils.equals(remoteIP, AW_IP)) {
            mISCamera = new AllWinnerCamera();
        }
        return mISCamera;
    }

    public static boolean isM60() {
        if (mISCamera == null) {
            return false;
        }

        // Only an LYCamera can count as M60, by reporting either of two version strings.
        if (mISCamera instanceof LYCamera) {
            SCameraInfo cameraInfo = mISCamera.getCameraInfo();
            return TextUtils.equals(cameraInfo.getCameraVersion(), "SJM60") || TextUtils.equals(cameraInfo.getCameraVersion(), "670-M60");
        }
        return false;
    }

    /**
     * 是否已连接到相机WiFi
     */
    public static boolean isConnection(Context context) {
        if (!NetUtils.isWifiOpened(context)) return false;
        String remoteIP = NetUtils.getWifiRemoteIp(context);
        return TextUtils.equals(remoteIP, LY_IP) || TextUtils.equals(remoteIP, AW_IP);
    }

    public static ISCamera getCamera() {
        return mISCamera;
    }
}
