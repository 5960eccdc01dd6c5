// Stand-in for LibVLC (its native code cannot run on the JVM): a media by Uri or by path.
// Nothing is parsed, and options (decoder tuning) have nothing to act on.
package org.videolan.libvlc;

import android.net.Uri;

import org.videolan.libvlc.interfaces.ILibVLC;
import org.videolan.libvlc.interfaces.IMedia;

import java.io.File;

public class Media implements IMedia {
    private final Uri uri;

    public Media(ILibVLC libVLC, Uri uri) {
        this.uri = uri;
    }

    public Media(ILibVLC libVLC, String path) {
        this.uri = Uri.fromFile(new File(path));
    }

    @Override
    public void addOption(String option) {
    }

    @Override
    public void release() {
    }

    /** A local file that is not there cannot be opened. */
    boolean isMissingFile() {
        return (uri.getScheme() == null || "file".equals(uri.getScheme())) && !new File(uri.getPath()).exists();
    }
}
