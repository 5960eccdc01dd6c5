// Stand-in for LibVLC (its native code cannot run on the JVM): the layout video is attached to.
// Nothing is rendered into it.
package org.videolan.libvlc.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VLCVideoLayout extends FrameLayout {
    public VLCVideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
