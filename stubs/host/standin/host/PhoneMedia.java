/*
 * Stand-in for dash-cam media the phone already holds: files written to
 * <external storage>/DCIM/SJCAMCAR/<folder>/ and entered in the phone's media store with
 * DISPLAY_NAME, RELATIVE_PATH and _data, as the app's download leaves them, plus the app's own note
 * that it has downloaded media (the download sets it). Needs the media store of Host.launch().
 */
package standin.host;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.pelvino.driverecorder.utils.PreferencesUtils;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import standin.media.MediaMaker;

public final class PhoneMedia {

    private PhoneMedia() {
    }

    /** A video in DCIM/SJCAMCAR/folder whose GPS blocks hold these fixes (none: no GPS). */
    public static Uri video(String folder, String name, List<double[]> fixes) throws IOException {
        File file = file(folder, name);
        MediaMaker.writeVideo(file.toPath(), fixes);
        return add(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), folder, file, "video/mp4");
    }

    /** A JPEG photo in DCIM/SJCAMCAR/Photo. */
    public static Uri photo(String name, Color color) throws IOException {
        File file = file("Photo", name);
        MediaMaker.writeJpeg(file.toPath(), 640, 360, color);
        return add(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), "Photo", file, "image/jpeg");
    }

    /**
     * A drive of one fix a second from the given start, heading north-east and turning, at 20 to
     * 30 knots: {year, month, day, hour, minute, second, lat, lon, knots, heading} each.
     */
    public static List<double[]> drive(int[] start, int seconds, double lat, double lon) {
        List<double[]> fixes = new ArrayList<>();
        for (int i = 0; i < seconds; i++) {
            int s = start[5] + i;
            fixes.add(new double[]{start[0], start[1], start[2], start[3], start[4] + s / 60, s % 60,
                    lat + i * 0.00012, lon + i * i * 0.000008, 20 + i % 10, 45});
        }
        return fixes;
    }

    /** Sample media: Movie and LOCK videos with a short drive (one Movie video without GPS), photos, Parking empty. */
    public static void samples() throws IOException {
        video("Movie", "2024_0309_085950_001.MP4", drive(new int[]{2024, 3, 9, 8, 59, 50}, 20, 22.5431, 114.0579));
        video("Movie", "2024_0309_091500_002.MP4", drive(new int[]{2024, 3, 9, 9, 15, 0}, 20, 22.5480, 114.0650));
        video("Movie", "2024_0310_174000_003.MP4", new ArrayList<>());
        video("LOCK", "2024_0310_174210_EVE.MP4", drive(new int[]{2024, 3, 10, 17, 42, 10}, 20, 22.5300, 114.0500));
        photo("2024_0309_090000_F.JPG", new Color(0x3F51B5));
        photo("2024_0310_174100_F.JPG", new Color(0x009688));
        photo("2024_0310_180000_F.JPG", new Color(0xFF9800));
    }

    private static File file(String folder, String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/SJCAMCAR/" + folder);
        dir.mkdirs();
        return new File(dir, name);
    }

    private static Uri add(Uri collection, String folder, File file, String mime) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/SJCAMCAR/" + folder);
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        Uri uri = Host.app().getContentResolver().insert(collection, values);
        PreferencesUtils.putBoolean(Host.app(), "DOWNLOADED_MEDIA", true);
        return uri;
    }
}
