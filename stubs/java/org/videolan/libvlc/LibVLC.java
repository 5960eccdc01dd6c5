// Stand-in for LibVLC (its native code cannot run on the JVM): the library instance.
package org.videolan.libvlc;

import android.content.Context;

import org.videolan.libvlc.interfaces.ILibVLC;

import java.util.List;

public class LibVLC implements ILibVLC {
    public LibVLC(Context context, List<String> options) {
    }

    @Override
    public void release() {
    }
}
