/*
 * Stand-in for dash-cam media the phone already holds, put into DCIM/SJCAMCAR/<folder> the way the
 * app's download puts them (SDownloadTask2): a pending media store entry with DISPLAY_NAME and
 * RELATIVE_PATH, the file written through it, then published; plus the app's own note that it has
 * downloaded media (the download sets it). Needs the media store of Host.launch().
 */
package standin.host;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import com.pelvino.driverecorder.utils.PreferencesUtils;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import standin.media.MediaMaker;

public final class PhoneMedia {

    private PhoneMedia() {
    }

    /** A video in DCIM/SJCAMCAR/folder whose GPS blocks hold these fixes (none: no GPS). */
    public static Uri video(String folder, String name, List<double[]> fixes) throws IOException {
        Path file = Files.createTempFile("video", ".MP4");
        MediaMaker.writeVideo(file, fixes);
        return add(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), folder, name, file, "video/mp4");
    }

    /** A JPEG photo in DCIM/SJCAMCAR/Photo. */
    public static Uri photo(String name, Color color) throws IOException {
        Path file = Files.createTempFile("photo", ".JPG");
        MediaMaker.writeJpeg(file, 640, 360, color);
        return add(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), "Photo", name, file, "image/jpeg");
    }

    /**
     * A drive of one fix a second from the given start, heading north-east and turning, at 20 to
     * 30 knots: {year, month, day, hour, minute, second, lat, lon, knots, heading} each.
     */
    public static List<double[]> drive(int[] start, int seconds, double lat, double lon) {
        List<double[]> fixes = new ArrayList<>();
        LocalDateTime t0 = LocalDateTime.of(start[0], start[1], start[2], start[3], start[4], start[5]);
        for (int i = 0; i < seconds; i++) {
            LocalDateTime t = t0.plusSeconds(i);
            fixes.add(new double[]{t.getYear(), t.getMonthValue(), t.getDayOfMonth(), t.getHour(), t.getMinute(), t.getSecond(),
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

    private static Uri add(Uri collection, String folder, String name, Path content, String mime) throws IOException {
        ContentResolver resolver = Host.app().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/SJCAMCAR/" + folder);
        values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        Uri uri = resolver.insert(collection, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            Files.copy(content, out);
        }
        values.clear();
        values.put(MediaStore.MediaColumns.IS_PENDING, 0);
        resolver.update(uri, values, null, null);
        PreferencesUtils.putBoolean(Host.app(), "DOWNLOADED_MEDIA", true);
        return uri;
    }
}
