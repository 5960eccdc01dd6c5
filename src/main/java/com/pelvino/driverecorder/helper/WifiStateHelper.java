/*
 * Turns Wi-Fi broadcasts into connect and disconnect calls on a WifiStateChangeListener. A connect
 * is reported at once when Wi-Fi reaches CONNECTED and the gateway is one of two fixed addresses.
 * A disconnect is delayed by 4 s through a Handler message and is cancelled if a connect arrives
 * first, so short drops go unreported. startListen registers the receiver; stopListen unregisters
 * it and drops the listener.
 */
package com.pelvino.driverecorder.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelvino.driverecorder.interfaces.WifiStateChangeListener;
import com.pelvino.driverecorder.utils.MLog;
import com.pelvino.driverecorder.utils.NetUtils;

/**
 * <p> 监听wifi 状态改变</p>
 */

public class WifiStateHelper {

    /**
     * The message code for the delayed disconnect; connect cancels messages with this code.
     */
    private static final int MSG_DISCONNECT = 1;
    private final static String TAG = "WifiStateHelper>>>>>>";
    /**
     * True while a disconnect message is pending, so repeated disconnect events within the 4 s
     * window queue only one message.
     */
    private boolean sendmsg;
    private Context mContext;
    private WifiStateChangeListener mListener;

    public WifiStateHelper(Context mContext, WifiStateChangeListener listener) {
        this.mContext = mContext;
        this.mListener = listener;
    }

    public void startListen() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);//“android.net.wifi.STATE_CHANGE”要使用registerReceiver监听才有用
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);//当wifi打开或关闭时发送的广播Action
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//当网络连接上或断开时发送的广播Action

        mContext.registerReceiver(NetworkConnectChangedReceiver, intentFilter);
    }

    public void stopListen() {
        try {
            // The field is set to null after unregistering, so a second stopListen skips this
            // call; unregisterReceiver throws if the receiver was never registered, and the catch
            // absorbs that.
            if (NetworkConnectChangedReceiver != null) {
                mContext.unregisterReceiver(NetworkConnectChangedReceiver);
            }
            NetworkConnectChangedReceiver = null;
            // With the listener gone, a pending disconnect message and later connect calls do
            // nothing.
            mListener = null;
        } catch (Exception e) {
            //异常捕获，网络网络监听可能为null了

        }
    }

    private BroadcastReceiver NetworkConnectChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())//wifi连接上与否
                    ) {
                // Defaults to -1 when the extra is missing; only the DISABLED state leads to a
                // disconnect, and other states are ignored here.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
                if (wifiState == WifiManager.WIFI_STATE_DISABLED) {
                    MLog.log("wifi关闭");
                    disconnect();
                }
            }

            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction()) //wifi连接发生变化
                    ) {
                Parcelable parcelableExtra = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    //获取联网状态的NetworkInfo对象
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    // Any state other than CONNECTED, such as CONNECTING, is treated as a
                    // disconnect.
                    boolean isConnected = networkInfo.getState() == NetworkInfo.State.CONNECTED;

                    MLog.log("wifi发生变化>>>" + isConnected);
                    if (isConnected) {
                        String wifiRemoteIp = NetUtils.getWifiRemoteIp(mContext);
                        MLog.log("wifi 已经连接 IP>>>" + wifiRemoteIp);
                        // A connection counts only when the gateway equals one of these two
                        // addresses; joining any other network schedules a disconnect instead.
                        if (!TextUtils.isEmpty(wifiRemoteIp) && (wifiRemoteIp.equals("192.168.1.254") || wifiRemoteIp.equals("192.168.10.1"))) {
                            //wifi连接
                            if (!TextUtils.isEmpty(wifiRemoteIp)) {
                                connect();
                            }
                        } else {
                            disconnect();
                        }
                    } else {
                        MLog.log("wifi 已经断开连接");
                        disconnect();
                    }
                }
            }


        }
    };

    /**
     * The no-argument Handler uses the Looper of the thread that creates this helper, so
     * construction must happen on a thread that has a Looper.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_DISCONNECT && mListener != null) {
                MLog.log("wifi断开连接");
                // Clearing the flag lets the next disconnect event schedule a new message.
                sendmsg = false;
                mListener.disconnect();
            }
        }
    };

    private void disconnect() {
        //延时4秒查询是否连接正常
        if (!sendmsg) {
            // Example: Wi-Fi drops at 0 s and reconnects at 2 s; connect removes this message, so
            // the listener sees only connect. Without a reconnect, disconnect fires at 4 s.
            mHandler.sendEmptyMessageDelayed(MSG_DISCONNECT, 4000);
            sendmsg = true;
        }
    }


    private void connect() {
        if (mListener != null) {
            // Cancels any pending disconnect, so a quick reconnect hides the earlier drop; when
            // the listener is null, nothing is cancelled.
            mHandler.removeMessages(MSG_DISCONNECT);
            sendmsg = false;
            MLog.log("wifi连接,并且是连接相机");
            mListener.connect();
        }

    }

}
