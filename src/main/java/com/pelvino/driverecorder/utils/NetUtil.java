package com.pelvino.driverecorder.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

public class NetUtil {

    public static void unBindNetWork(Context context){
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            // Passing null clears any process binding, so traffic goes back to the default
            // network.
            manager.bindProcessToNetwork(null);
        }
    }

    /**
     * Pings the host once; falls back to a default address when none is given.
     */
    public static boolean isAvailableByPing(String domain){
        // An empty or null domain falls back to the fixed address.
        if (TextUtils.isEmpty(domain))
            domain = "223.5.5.5";
        // only plain host names or addresses may reach the shell command
        if (!domain.matches("[A-Za-z0-9.:\\-]+"))
            return false;
        // One echo request is sent.
        String com = String.format("ping -c 1 %s", domain);
        ShellUtils.CommandResult result = ShellUtils.execCmd(com, false);
        // Exit code 0 means the ping got a reply.
        return result.result==0;
    }
}
