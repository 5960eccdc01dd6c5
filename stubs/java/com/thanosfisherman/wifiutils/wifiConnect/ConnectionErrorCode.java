// Stand-in for WifiUtils (not served by any registry): why a connection failed.
package com.thanosfisherman.wifiutils.wifiConnect;

public enum ConnectionErrorCode {
    /** WifiManager did not take the network configuration. */
    COULD_NOT_ADD_NETWORK,
    /** WifiManager did not enable the network. */
    COULD_NOT_CONNECT
}
