// Stand-in for LibVLC (its native code cannot run on the JVM): the display helper type that
// attachViews takes (callers pass null).
package org.videolan.libvlc.util;

public class DisplayManager {
}
