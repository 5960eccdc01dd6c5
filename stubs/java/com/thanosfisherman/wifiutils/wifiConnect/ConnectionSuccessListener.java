// Stand-in for WifiUtils (not served by any registry): the connection result.
package com.thanosfisherman.wifiutils.wifiConnect;

public interface ConnectionSuccessListener {
    void success();

    void failed(ConnectionErrorCode errorCode);
}
