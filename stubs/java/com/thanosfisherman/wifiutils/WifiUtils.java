// Stand-in for WifiUtils (not served by any registry): connects through WifiManager's
// addNetwork/enableNetwork (the pre-Android-10 API) and reports success when enableNetwork
// accepts the network.
package com.thanosfisherman.wifiutils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;

public class WifiUtils {
    private final Context context;
    private String ssid;
    private String password;
    private long timeoutMillis;
    private ConnectionSuccessListener listener;

    private WifiUtils(Context context) {
        this.context = context;
    }

    public static WifiUtils withContext(Context context) {
        return new WifiUtils(context);
    }

    public WifiUtils connectWith(String ssid, String password) {
        this.ssid = ssid;
        this.password = password;
        return this;
    }

    /** Kept for the caller; addNetwork/enableNetwork answer at once, so nothing waits on it. */
    public WifiUtils setTimeout(long timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        return this;
    }

    public WifiUtils onConnectionResult(ConnectionSuccessListener listener) {
        this.listener = listener;
        return this;
    }

    @SuppressWarnings("deprecation")
    public void start() {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (TextUtils.isEmpty(password)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + password + "\"";
        }
        // Success is reported as soon as enableNetwork accepts the network, without scanning for
        // it or waiting for the connection as WifiUtils does; on Android 10 and later addNetwork
        // returns -1 for apps targeting that level.
        int networkId = wifiManager.addNetwork(config);
        if (networkId == -1) {
            report(ConnectionErrorCode.COULD_NOT_ADD_NETWORK);
        } else if (wifiManager.enableNetwork(networkId, true)) {
            if (listener != null) {
                listener.success();
            }
        } else {
            report(ConnectionErrorCode.COULD_NOT_CONNECT);
        }
    }

    private void report(ConnectionErrorCode code) {
        if (listener != null) {
            listener.failed(code);
        }
    }
}
