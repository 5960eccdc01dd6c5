// Stand-in for LibVLC's WeakHandler (not in libvlc 3.6.0): a main-looper Handler that holds its
// owner weakly.
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public class WeakHandler<T> extends Handler {
    private final WeakReference<T> owner;

    public WeakHandler(T owner) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(owner);
    }

    public T getOwner() {
        return owner.get();
    }
}
