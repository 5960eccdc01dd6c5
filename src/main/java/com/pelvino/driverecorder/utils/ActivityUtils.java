/*
 * Adds a fragment into an activity container through one fragment transaction, and skips the call
 * when the manager or the fragment is null.
 */
package com.pelvino.driverecorder.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class ActivityUtils {

    /**
     * 添加本地Fragment
     *
     * @param fragmentManager
     * @param fragment
     * @param frameId
     */

    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        if (fragmentManager == null) {
            return;
        }
        if (fragment == null) {
            return;
        }
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        // commit() schedules the transaction instead of running it at once, and it throws if the
        // activity state has already been saved.
        transaction.commit();
    }
}
