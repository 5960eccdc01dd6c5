package com.pelvino.driverecorder.protocol.NetWorkRequest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.pelvino.driverecorder.utils.NetUtils;

/**
 * Reports network changes: status 1 when a network is available, 0 otherwise.
 */
public class NetWorkConnHelper {

    private OnNetWorkConnListener mListener;

    private BroadcastReceiver mReceiver;

    /**
     * The current state is reported once on registering, then on every connectivity change.
     */
    public void listener(Context context, OnNetWorkConnListener listener) {
        mListener = listener;
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                report(context);
            }
        };
        Intent sticky = context.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // A sticky connectivity broadcast reaches onReceive by itself, later on the main thread;
        // without one the state is posted there too, so it arrives exactly once either way.
        if (sticky == null) {
            new Handler(Looper.getMainLooper()).post(() -> report(context));
        }
    }

    public void unListener(Context context) {
        if (mReceiver != null) {
            context.unregisterReceiver(mReceiver);
            mReceiver = null;
        }
        mListener = null;
    }

    private void report(Context context) {
        if (mListener != null) {
            mListener.onNetWorkConnListener(NetUtils.isNetworkAvailable(context) ? 1 : 0);
        }
    }

    public interface OnNetWorkConnListener {
        void onNetWorkConnListener(int status);
    }
}
