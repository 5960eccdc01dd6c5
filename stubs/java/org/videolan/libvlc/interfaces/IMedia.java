// Stand-in for LibVLC (its native code cannot run on the JVM): the media type and its video
// track description.
package org.videolan.libvlc.interfaces;

public interface IMedia {
    void addOption(String option);

    void release();

    class VideoTrack {
        public String codec;
        public int width;
        public int height;
        public int frameRateNum;
    }
}
