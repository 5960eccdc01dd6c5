/*
 * Server endpoint constants, each built by appending an API path to the shared HOST base.
 */
package com.pelvino.driverecorder.protocol.NetWorkRequest;

public interface ServerUrl {
    String HOST = "https://www.recorder-server.example:9099/";

    String CAMERA_PARAM_GET = ServerUrl.HOST + "api/driver/sync";
    String SERVER_TIME_GET = ServerUrl.HOST+"api/commons/timestamp";
    //固件
    String CHECKUPDATE_FIRMWARE_GET = ServerUrl.HOST + "api/firmware/download";
}
