/*
 * Routes this app's network traffic over a chosen Wi-Fi network, even one without internet access,
 * instead of the default network. A lazily created singleton keeps the ConnectivityManager, the
 * Wi-Fi and mobile Network objects found so far, a retry counter and the current network request
 * callback. On API 29 and later, connectWifi requests a network through WifiNetworkSpecifier. When
 * that network becomes available, it posts ConnectResultRunnable to the caller's Handler, which
 * records the networks, binds the process to Wi-Fi and reports through ConnectionCallBack. Older
 * versions connect through WifiUtils and bind in its success listener. bindProcessToWifi binds
 * again later, and unBindProcessNetwork clears the binding.
 */
package com.pelvino.driverecorder.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.MacAddress;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Handler;

import com.huawei.secure.android.common.util.LogsUtil;
import com.pelvino.driverecorder.app.DriveApp;
import com.pelvino.driverecorder.utils.MLog;
import com.pelvino.driverecorder.utils.NetUtils;
import com.thanosfisherman.wifiutils.WifiUtils;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;
import com.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;

import java.util.ArrayList;
import java.util.List;

public class WifiHelper {
    /**
     * volatile so that, with the double-checked lock in getInstance, other threads never see a
     * partly built instance.
     */
    private static volatile WifiHelper helper;
    private final Context context;
    private final WifiManager wifiManager;
    private final ConnectivityManager connectivityManager;
    /**
     * Holds the last non-empty scan list passed to updateScanResult.
     */
    private final List<ScanResult> scanResults = new ArrayList<>();
    /**
     * Set only after a successful bind in the manual branch of bindProcessToWifi, so that branch
     * does not bind twice; unBindProcessNetwork clears it.
     */
    private boolean isBindToWifi = false;
    /**
     * Counts how many times onUnavailable has started a new request; retries stop once it reaches
     * 5, and only setReTryCount resets it.
     */
    private int reTryCount = 0;

    /**
     * Set by ConnectResultRunnable or the WifiUtils success listener; once set, bindProcessToWifi
     * takes its "scan connect" branch and binds to this network.
     */
    private Network wifiNetwork;
    /**
     * Recorded by ConnectResultRunnable; bindProcessToMobile acts only when it is set.
     */
    private Network mobileNetwork;

    /**
     * Found by scanning in bindProcessToWifi and kept between calls, because the scan loop only
     * overwrites it when it finds a Wi-Fi network.
     */
    private Network currentConnectWifiNetWork;

    /**
     * The callback of the most recent requestNetwork call; connectWifi unregisters it before
     * making a new one, so this helper has at most one pending request.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Applies only to the WifiUtils path below API 29; the API 29+ request uses a fixed 15000 ms
     * instead.
     */
    private static int TIMEOUT = 35 * 1000;

    private WifiHelper(Context context) {
        this.context = context;
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }


    /**
     * Only the context from the first successful call is kept; later callers' contexts are
     * ignored. Any exception while building the instance is swallowed, and the current field value
     * is returned.
     */
    public static WifiHelper getInstance(Context context) {
        try {
            if (helper == null) {
                synchronized (WifiHelper.class) {
                    if (helper == null) {
                        helper = new WifiHelper(context);
                    }
                }
            }
        } catch (Exception E) {

        }

        return helper;
    }

    public void updateScanResult(List<ScanResult> sResults) {
        // An empty list is ignored, so the previous results survive; a null list throws
        // NullPointerException.
        if (sResults.size() == 0) return;
        scanResults.clear();
        scanResults.addAll(sResults);
    }

    //手动连接wifi，使得app绑定到wifi网络
    public void bindProcessToWifi() {
        //判断网络是扫码连接还是手动连接
        if (wifiNetwork == null) {
            //wifi没有进行扫码连接，手动连接

            Network[] allNetworks = connectivityManager.getAllNetworks();
            // The first network with Wi-Fi transport wins; if none is found, any network cached by
            // an earlier call is still used below.
            for (Network network : allNetworks) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                MLog.logE("网络连接", "手动连接-------capabilities=====" + capabilities);
                if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    currentConnectWifiNetWork = network;
                    MLog.logE("网络连接", "当前网支持wifi传输");
                    break;
                }
            }

            if (currentConnectWifiNetWork != null) {
                MLog.logE("网络连接", "手动链接----绑定指定的wifi网络====netWork===="+currentConnectWifiNetWork);
                //绑定到指定的wifi网络
                if (!isBindToWifi) {
                    // isBindToWifi is set only on success, so a failed bind is tried again on the
                    // next call.
                    boolean processResult = connectivityManager.bindProcessToNetwork(currentConnectWifiNetWork);
                    //bindToWifi网络
                    if (processResult) {
                        isBindToWifi = true;
                        MLog.logE("网络连接", "手动连接-------绑定指定的wifi网络成功");
                    } else {
                        MLog.logE("网络连接", "手动连接-------绑定指定的wifi网络失败");
                    }
                }
            }
        } else {
            MLog.logE("网络连接", "扫码连接----绑定指定的wifi网络=======netWork==="+wifiNetwork);
            // This branch binds again on every call and ignores the result.
            connectivityManager.bindProcessToNetwork(wifiNetwork);
        }

        MLog.logE("网络连接", "当前连接wifi的网关地址:" + NetUtils.getWifiRemoteIp(DriveApp.getContext()));
    }

    public void unBindProcessNetwork() {
        LogsUtil.e("相机连接", "==========unBindProcessNetwork========");
        isBindToWifi = false;
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Passing null clears the process binding, so traffic goes back to the system default
        // network.
        connectivityManager.bindProcessToNetwork(null);
    }


    public void bindProcessToMobile() {
        // Has the same effect as unBindProcessNetwork, but only once a mobile network has been
        // seen, and it leaves isBindToWifi unchanged.
        if (mobileNetwork != null) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            connectivityManager.bindProcessToNetwork(null);
        }
    }


    public void connectWifi(final String ssid, final String password, final String bssid,
                            final ConnectionCallBack callBack, Handler handler) {
        MLog.logE("wifi连接", "ssid===" + ssid);

        // WifiNetworkSpecifier exists only from API 29, so older versions take the WifiUtils
        // branch.
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                MLog.logE("wifi连接", "开始wifi自动连接2222222===TIMEOUT" + TIMEOUT);

                WifiNetworkSpecifier.Builder builder = new WifiNetworkSpecifier.Builder();
                // The BSSID is optional; a malformed string makes MacAddress.fromString throw,
                // which the catch below turns into onConnectFail.
                if (bssid != null) {
                    builder.setBssid(MacAddress.fromString(bssid));
                }
                WifiNetworkSpecifier wifiNetworkSpecifier = builder
                        .setSsid(ssid)
                        .setWpa2Passphrase(password)
                        .build();
                // Dropping the INTERNET capability lets a Wi-Fi network without internet access
                // still satisfy the request.
                NetworkRequest networkRequest = new NetworkRequest.Builder()
                        .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                        .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                        .setNetworkSpecifier(wifiNetworkSpecifier)
                        .build();
                // An earlier callback may already have been unregistered (for example by
                // ConnectResultRunnable), which throws IllegalArgumentException; that exception is
                // ignored.
                if (networkCallback != null) {
                    try {
                        connectivityManager.unregisterNetworkCallback(networkCallback);
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        // The SSID is saved as soon as the network is available, before it is
                        // known whether binding succeeds.
                        WifiSSidManagerHelper.INSTANCE.saveSSID(context, ssid);
                        MLog.logE("wifi连接", "wifi可用");
                        // The bind and success or failure report run as a separate task on the
                        // same handler, after this callback returns.
                        handler.post(new ConnectResultRunnable(ssid, password, network, wifiManager,
                                connectivityManager, this, callBack));
                    }

                    @Override
                    public void onUnavailable() {
                        MLog.logE("Network", "网络不可用");
                        // Each failure, including the 15 s request timeout, starts a fresh request
                        // until 5 retries are used. For example, six timeouts of 15 s each plus
                        // the 15 s delay below mean about 105 s pass before onConnectFail.
                        if (reTryCount < 5) {
                            reTryCount++;
                            connectWifi(ssid, password, bssid, callBack, handler);
                        } else {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.onConnectFail();
                                }
                            }, 15000);
                        }
                    }
                };
                // If no matching network appears within 15000 ms, onUnavailable is called.
                connectivityManager.requestNetwork(networkRequest, networkCallback, handler, 15000);
                // Clears any existing binding right after the request; the process is bound again
                // only when ConnectResultRunnable succeeds.
                unBindProcessNetwork();
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while building or making the request fails at once, with no retry.
                callBack.onConnectFail();
            }
        } else {
            WifiUtils.withContext(context.getApplicationContext()).connectWith(ssid, password).setTimeout(TIMEOUT)
                    .onConnectionResult(new ConnectionSuccessListener() {
                        @Override
                        public void success() {
                            ConnectivityManager connectivityManager =
                                    (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                            Network[] networks = connectivityManager.getAllNetworks();
                            // This loop has no break, so the last Wi-Fi network in the list is
                            // kept, unlike bindProcessToWifi, which takes the first.
                            for (Network network : networks) {
                                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI ||
                                        networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                                    wifiNetwork = network;
                                }
                            }
                            boolean processResult = connectivityManager.bindProcessToNetwork(wifiNetwork);
                            if (processResult) {
                                // Reports the caller's bssid argument, which may be null, whereas
                                // ConnectResultRunnable reports the BSSID read from WifiManager.
                                callBack.onConnectSuccess(ssid, password, bssid);
                            } else {
                                callBack.onConnectFail();
                            }
                        }

                        @Override
                        public void failed(ConnectionErrorCode connectionErrorCode) {
                            callBack.onConnectFail();
                        }
                    }).start();
        }
    }

    /**
     * Returns true only when the current default network uses cellular transport; it returns false
     * when there is no manager, no active network or no capabilities.
     */
    public boolean isMobileDataEnabled() {
        boolean isEnabled = false;
        if (connectivityManager != null) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities networkCapabilities =
                        connectivityManager.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities != null) {
                    isEnabled = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                }
            }

        }
        return isEnabled;
    }

    /**
     * 向WIFI连接后的回调接口
     */
    public interface ConnectionCallBack {
        void onConnectSuccess(String ssid, String pws, String bssid);

        void onConnectFail();
    }

    /**
     * An inner (non-static) class, so run can set the helper's wifiNetwork and mobileNetwork
     * fields.
     */
    class ConnectResultRunnable implements Runnable {

        private final String ssid;
        private final String password;
        private final Network network;
        private final WifiManager wifiManager;
        private final ConnectivityManager connectivityManager;
        private final ConnectivityManager.NetworkCallback networkCallback;
        private final ConnectionCallBack connectionCallBack;

        ConnectResultRunnable(String ssid, String password, Network network,
                              WifiManager wifiManagerTemp,
                              ConnectivityManager connectivityManagerTemp,
                              ConnectivityManager.NetworkCallback networkCallbackTemp,
                              ConnectionCallBack callBackInter) {
            this.ssid = ssid;
            this.password = password;
            this.network = network;
            this.wifiManager = wifiManagerTemp;
            this.connectivityManager = connectivityManagerTemp;
            this.networkCallback = networkCallbackTemp;
            this.connectionCallBack = callBackInter;
        }


        @Override
        public void run() {
            MLog.logE("相机连接", "ConnectResultRunnable=====run=====");
            // The BSSID is read from the current connection info when the task runs, not taken
            // from the caller.
            String bssidName = wifiManager.getConnectionInfo().getBSSID();
            // From here on, bindProcessToWifi binds straight to this network.
            wifiNetwork = network;
            Network[] networks = connectivityManager.getAllNetworks();
            // As in the Wi-Fi scan above, the last mobile network in the list is kept.
            for (Network network : networks) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE ||
                        networkInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                    mobileNetwork = network;
                }
            }
            boolean canBindWifiNetwork = connectivityManager.bindProcessToNetwork(wifiNetwork);
            if (canBindWifiNetwork) {  //把数据通信流量定位到wifi环境下
                this.connectionCallBack.onConnectSuccess(ssid, password, bssidName);
            } else {
                // On a failed bind, the request is released before failure is reported, so the
                // system no longer holds the requested Wi-Fi for the app.
                connectivityManager.unregisterNetworkCallback(networkCallback);
                this.connectionCallBack.onConnectFail();
            }
        }
    }

    /**
     * Returns the internal list itself, so later updateScanResult calls change what the caller
     * holds.
     */
    public List<ScanResult> getScanResults() {
        return scanResults;
    }

    public Network getWifiNetwork() {
        return wifiNetwork;
    }

    public int getReTryCount() {
        return reTryCount;
    }

    /**
     * The only way to reset the retry count that onUnavailable uses.
     */
    public void setReTryCount(int reTryCount) {
        this.reTryCount = reTryCount;
    }

}
