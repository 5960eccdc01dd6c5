/*
 * Holds one mutable, app-wide static flag that is false until some code sets it.
 */
package com.pelvino.driverecorder.camera;

public class CameraConnectConstant {

    /**
     * 跳转相机连接界面
     */
    public static boolean isJumpCameraActivity = false;
}
