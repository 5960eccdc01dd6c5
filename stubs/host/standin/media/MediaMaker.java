// Stand-in for the dash cam's recorded media: small MP4 files carrying the camera's "freeGPS "
// blocks (the layout src/main/c/mp4Parser-lib.c reads) and plain JPEG pictures.
package standin.media;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import javax.imageio.ImageIO;

public final class MediaMaker {

    /** Size of one GPS block ('free' atom); the camera's own blocks are larger, the layout is the same. */
    private static final int BLOCK_SIZE = 0x100;
    private static final int FTYP_SIZE = 28;
    private static final int MVHD_SIZE = 108;

    private MediaMaker() {
    }

    /**
     * Writes ftyp, moov (mvhd and, with fixes, a 'gps ' atom listing the blocks), one freeGPS block
     * per fix and a tiny mdat. A fix is {year, month, day, hour, minute, second, latDeg, lonDeg,
     * speedKnots, heading} with signed decimal degrees; every fix is written as valid ('A').
     */
    public static void writeVideo(Path file, List<double[]> fixes) throws IOException {
        int n = fixes.size();
        int gpsSize = n > 0 ? 16 + 8 * n : 0;
        int moovSize = 8 + MVHD_SIZE + gpsSize;
        int firstBlock = FTYP_SIZE + moovSize;
        ByteBuffer b = ByteBuffer.allocate(firstBlock + n * BLOCK_SIZE + 16).order(ByteOrder.BIG_ENDIAN);

        b.putInt(FTYP_SIZE).put(ascii("ftyp")).put(ascii("isom")).putInt(0x200)
                .put(ascii("isom")).put(ascii("iso2")).put(ascii("mp41"));

        b.putInt(moovSize).put(ascii("moov"));
        b.putInt(MVHD_SIZE).put(ascii("mvhd")).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt(n * 1000).putInt(0x00010000).putShort((short) 0x0100)
                .put(new byte[10]);
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int m : matrix) {
            b.putInt(m);
        }
        b.put(new byte[24]).putInt(2);
        if (n > 0) {
            b.putInt(gpsSize).put(ascii("gps ")).putInt(0).putInt(n);
            for (int i = 0; i < n; i++) {
                b.putInt(firstBlock + i * BLOCK_SIZE).putInt(BLOCK_SIZE);
            }
        }

        for (double[] fix : fixes) {
            int start = b.position();
            b.order(ByteOrder.BIG_ENDIAN).putInt(BLOCK_SIZE).put(ascii("freeGPS "));
            b.position(start + 0x30);
            b.order(ByteOrder.LITTLE_ENDIAN)
                    .putInt((int) fix[3]).putInt((int) fix[4]).putInt((int) fix[5])
                    .putInt((int) fix[0] - 2000).putInt((int) fix[1]).putInt((int) fix[2]);
            b.put((byte) 'A').put((byte) (fix[6] < 0 ? 'S' : 'N')).put((byte) (fix[7] < 0 ? 'W' : 'E')).put((byte) 0);
            b.putFloat((float) toDegreesMinutes(fix[6])).putFloat((float) toDegreesMinutes(fix[7]))
                    .putFloat((float) fix[8]).putFloat((float) fix[9]);
            b.position(start + BLOCK_SIZE);
        }

        b.order(ByteOrder.BIG_ENDIAN).putInt(16).put(ascii("mdat")).putLong(0);
        Files.write(file, b.array());
    }

    /** Writes a w x h JPEG of one colour. */
    public static void writeJpeg(Path file, int w, int h, Color c) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.dispose();
        try (OutputStream out = Files.newOutputStream(file)) {
            if (!ImageIO.write(image, "jpg", out)) {
                throw new IOException("no JPEG writer");
            }
        }
    }

    /** Decimal degrees to the camera's DDDMM.MMMM (unsigned; the sign goes to N/S/E/W). */
    private static double toDegreesMinutes(double deg) {
        double a = Math.abs(deg);
        double whole = Math.floor(a);
        return whole * 100 + (a - whole) * 60;
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }
}
