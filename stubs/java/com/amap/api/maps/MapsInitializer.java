// Stand-in for AMap's MapsInitializer (the AMap map is stood in for as a whole): the privacy
// consent calls. The stand-in map needs no consent, so they only record it.
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private MapsInitializer() {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}
