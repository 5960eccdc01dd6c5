package com.pelvino.driverecorder.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The controller of the older players (PlayVideoActivity, OutSeaPlayVideoActivity), driven by a
 * UniversalVideoView. Same layout and behaviour as UniversalMediaControllerV2.
 */
public class UniversalMediaController extends UniversalMediaControllerV2 {

    public UniversalMediaController(Context context) {
        super(context);
    }

    public UniversalMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
