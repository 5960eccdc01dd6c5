// Stand-in for LibVLC (its native code cannot run on the JVM): the library instance's type.
package org.videolan.libvlc.interfaces;

public interface ILibVLC {
    void release();
}
