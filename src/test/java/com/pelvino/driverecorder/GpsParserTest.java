package com.pelvino.driverecorder;

import static org.junit.Assert.assertEquals;

import com.pelvino.driverecorder.gpsparser.GPSModel;
import com.pelvino.driverecorder.gpsparser.GPSParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.media.MediaMaker;

/**
 * The native parser (libmp4Parser-lib) on the camera's MP4 files. Run in Robolectric's sandbox, as
 * the other tests that parse: a JVM loads a native library into one class loader only.
 */
@RunWith(RobolectricTestRunner.class)
public class GpsParserTest {

    private static List<double[]> drive(int seconds) {
        List<double[]> fixes = new ArrayList<>();
        for (int i = 0; i < seconds; i++) {
            fixes.add(new double[]{2024, 3, 9, 8, 59, 50 + i, -33.8688 + i * 0.0001, 151.2093, 20 + i, 90});
        }
        return fixes;
    }

    @Test
    public void fileWithFixesGivesOneModelASecond() throws Exception {
        Path file = Files.createTempFile("drive", ".MP4");
        MediaMaker.writeVideo(file, drive(3));
        GPSModel[] models = new GPSParser().parser(file.toString());
        assertEquals(3, models.length);
        GPSModel last = models[2];
        assertEquals(2024, last.Year);
        assertEquals(3, last.Month);
        assertEquals(52, last.Second);
        assertEquals(-33.8686, last.Latitude, 1e-4);
        assertEquals(151.2093, last.Longitude, 1e-4);
        assertEquals(22, last.Speed, 1e-4);
    }

    @Test
    public void fileWithoutGpsGivesNoModels() throws Exception {
        Path file = Files.createTempFile("nogps", ".MP4");
        MediaMaker.writeVideo(file, Collections.emptyList());
        assertEquals(0, new GPSParser().parser(file.toString()).length);
    }

    @Test
    public void truncatedFileGivesTheWholeBlocksBeforeTheCut() throws Exception {
        Path file = Files.createTempFile("cut", ".MP4");
        MediaMaker.writeVideo(file, drive(5));
        byte[] all = Files.readAllBytes(file);
        // The blocks are the file's last 5 x 256 bytes before a 16-byte mdat: cut inside the fourth.
        int cut = all.length - 16 - 256 - 100;
        Files.write(file, Arrays.copyOf(all, cut));
        assertEquals(3, new GPSParser().parser(file.toString()).length);
    }
}
