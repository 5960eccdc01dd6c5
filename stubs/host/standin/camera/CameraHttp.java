// Stand-in for the dash camera's web server and SD card: routes the app's HTTP requests to
// StandInCamera's commands, serves the media folder (LY HTML directory pages as LYCameraFileList
// reads them, AllWinner /tmp/sqlite/sunxi.db as AllWinnerCamera reads it, files, thumbnails),
// takes the LY firmware upload, and makes the sample media. Helper of StandInCamera.
package standin.camera;

import com.sun.net.httpserver.HttpExchange;
import standin.media.MediaMaker;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

final class CameraHttp {

    private static final int ERR = StandInCamera.ERR;

    /** 2024_0101_120000_F.MP4: the name layout the app's LocalFile / LocalMediaPresenter cut up. */
    private static final Pattern NAME_TIME = Pattern.compile("^(\\d{4})_(\\d{2})(\\d{2})_(\\d{2})(\\d{2})(\\d{2})");

    private CameraHttp() {
    }

    static void handle(StandInCamera cam, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex);
        int cmd = num(q.get("cmd"));
        if (cam.getType() == StandInCamera.Type.ALLWINNER) {
            ex.getRequestBody().readAllBytes();
            if (path.startsWith("/api/getdeviceinfo") || path.startsWith("/api/setdeviceinfo")) {
                String reply = awCommand(cam, path.startsWith("/api/get"), cmd, num(q.get("par")), pct(q.get("str")));
                send(ex, 200, "application/json; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
            } else if ("/tmp/sqlite/sunxi.db".equals(path)) {
                send(ex, 200, "application/octet-stream", sunxiDb(cam.getMediaDir()));
            } else if (awFile(cam.getMediaDir(), path) != null) {
                sendFile(ex, awFile(cam.getMediaDir(), path));
            } else if (path.endsWith("_ths.jpg") && awFile(cam.getMediaDir(), path.replace("_ths.jpg", ".ts")) != null) {
                send(ex, 200, "image/jpeg", thumbnail(path));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
            return;
        }
        if ("/".equals(path) && "POST".equals(ex.getRequestMethod())) {
            upload(cam, ex);
        } else if ("/".equals(path) && cmd == 2018) {
            Path p = latestPhoto(cam.getMediaDir());
            if (p == null) {
                send(ex, 404, "text/plain", new byte[0]);
            } else {
                sendFile(ex, p);
            }
        } else if ("/".equals(path)) {
            // 4003's path comes URL-encoded (StrUtils.getUTF8String); other values come as typed.
            String str = cmd == 4003 && q.get("str") != null
                    ? URLDecoder.decode(q.get("str"), StandardCharsets.UTF_8) : pct(q.get("str"));
            String reply = cmd == 3013 ? cam.applyFirmware() : lyCommand(cam, cmd, num(q.get("par")), str);
            send(ex, 200, "text/xml; charset=UTF-8", reply.getBytes(StandardCharsets.UTF_8));
        } else {
            Path f = inMedia(cam.getMediaDir(), path);
            if (f == null || !Files.exists(f)) {
                send(ex, 404, "text/plain", new byte[0]);
            } else if (Files.isDirectory(f)) {
                send(ex, 200, "text/html; charset=UTF-8",
                        listing(f, path.replaceFirst("/+$", "")).getBytes(StandardCharsets.UTF_8));
            } else if (cmd == 4001) {
                send(ex, 200, "image/jpeg", thumbnail(f.getFileName().toString()));
            } else {
                sendFile(ex, f);
            }
        }
    }

    // ---- LY commands: replies as LyDataPack, parseParamsValue, getAllSettingsV2 and getResolution read them

    static String ly(int cmd, int status, Object value, String extra) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function>\n<Cmd>" + cmd + "</Cmd>\n<Status>" + status
                + "</Status>\n" + (value == null ? "" : "<Value>" + value + "</Value>\n")
                + (extra == null ? "" : extra) + "</Function>\n";
    }

    static String ly(int cmd, int status) {
        return ly(cmd, status, null, null);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** par is Integer.MIN_VALUE when absent or not a number. */
    private static String lyCommand(StandInCamera c, int cmd, int par, String str) {
        synchronized (c) {
            return switch (cmd) {
                case 3012 -> ly(cmd, 0, null, versionLines(c.getModel(), c.getFirmwareVersion()));
                case 3016 -> ly(cmd, c.getMode());
                case 3001 -> ly(cmd, par >= 0 && par <= 2 ? c.setModeOk(par) : ERR);
                case 2016 -> ly(cmd, 0, c.isRecording() ? 1 : 0, null);
                case 2001 -> ly(cmd, c.record(par), c.isRecording() ? 1 : 0, null);
                case 2015 -> ly(cmd, par == 0 || par == 1 ? 0 : ERR);
                case 2017 -> ly(cmd, c.snapshot());
                case 3024 -> ly(cmd, 0, c.getSdState(), null);
                case 3017 -> ly(cmd, 0, c.getFreeSpace(), null);
                case 3019 -> ly(cmd, 0, c.getBattery(), null);
                case 3003, 3004, 3005, 3006 -> ly(cmd, c.setText(cmd, str));
                case 3021 -> ly(cmd, 0);
                case 3034 -> ly(cmd, c.setPlate(0, str));
                case 6001 -> ly(cmd, c.setPlate(par, str));
                case 6004 -> ly(cmd, 0, null, "<String>" + c.getLicensePlate() + "</String>\n");
                case 6005 -> ly(cmd, c.getPlateIndex(), null, "<String>" + c.getLicensePlate() + "</String>\n");
                case 6002 -> ly(cmd, 0, null, "<String>" + Arrays.stream(c.getGpsSignals()).mapToObj(String::valueOf)
                        .collect(Collectors.joining(",")) + "</String>\n");
                case 6003 -> ly(cmd, 0, c.getLensMask(), null);
                case 3028 -> ly(cmd, c.changeLens(par));
                case 3010 -> ly(cmd, c.format());
                case 3011 -> {
                    c.reset();
                    yield ly(cmd, 0);
                }
                case 3014 -> {
                    StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<Function>\n");
                    c.getSettings().forEach((k, v) -> sb.append(StandInCamera.lyPair(k, v)).append('\n'));
                    if (StandInCamera.isM60(c.getModel())) {
                        sb.append(StandInCamera.lyPair("3028", c.getCurrentLens())).append('\n');
                    }
                    yield sb.append("</Function>\n").toString();
                }
                case 3030 -> {
                    StringBuilder sb = new StringBuilder();
                    List<String> names = c.getMenuOptions("2002");
                    (names == null ? List.<String>of() : names).forEach(o ->
                            sb.append("<Item>\n<Name>").append(esc(o)).append("</Name>\n</Item>\n"));
                    yield ly(cmd, 0, null, sb.toString());
                }
                case 3031 -> {
                    StringBuilder sb = new StringBuilder();
                    for (StandInCamera.Item i : c.menu()) {
                        sb.append("<Item>\n<Cmd>").append(i.cmd()).append("</Cmd>\n");
                        Arrays.stream(i.options()).forEach(o -> sb.append("<Id>").append(esc(o)).append("</Id>\n"));
                        sb.append("</Item>\n");
                    }
                    yield ly(cmd, 0, null, sb.toString());
                }
                case 4003 -> ly(cmd, c.delete(lyDevicePath(str)));
                default -> ly(cmd, c.getSetting(String.valueOf(cmd)) != null ? c.changeSetting(String.valueOf(cmd), par)
                        : StandInCamera.ERR_UNKNOWN_CMD);
            };
        }
    }

    /** A line per part at column 0: "658-SJDASH" + "V1.0" gives 658 / SJDASH / V1.0; SJM60 gives "SJM60.V1.0". */
    private static String versionLines(String model, String fw) {
        int dash = model.indexOf('-');
        if ("SJM60".equals(model) || dash < 0) {
            return "<String>" + model + ("SJM60".equals(model) && !fw.isEmpty() ? "." + fw : "") + "</String>\n";
        }
        return "<String>" + model.substring(0, dash) + "</String>\n<String>" + model.substring(dash + 1) + "</String>\n"
                + (fw.isEmpty() ? "" : "<String>" + fw + "</String>\n");
    }

    /** A:\DCIM\MOVIE\x.MP4 (whatever comes before DCIM) gives DCIM/MOVIE/x.MP4. */
    private static String lyDevicePath(String str) {
        String s = str == null ? "" : str.replace('\\', '/');
        return s.contains("DCIM/") ? s.substring(s.indexOf("DCIM/")) : null;
    }

    // ---- AllWinner commands: JSON as AWDataPack, parseParamsValue and getSettingMenus read it

    private static String aw(int cmd, int value, String extra) {
        return "{\"Cmd\":" + cmd + ",\"Value\":" + value + (extra == null ? "" : "," + extra) + "}";
    }

    private static String js(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String awCommand(StandInCamera c, boolean get, int cmd, int par, String str) throws IOException {
        synchronized (c) {
            if (get) {
                return switch (cmd) {
                    case 2001 -> aw(cmd, 0, "\"Version\":" + js(c.getFirmwareVersion()));
                    case 2002 -> aw(cmd, 0, "\"info\":[" + c.getSettings().entrySet().stream()
                            .map(e -> "{\"cmd\":" + e.getKey() + ",\"status\":" + e.getValue() + "}")
                            .collect(Collectors.joining(",")) + "]");
                    case 2003 -> aw(cmd, 0, "\"RecodTime\":" + c.recordSeconds());
                    // disk_status 0 usable, 1 no card, 5 card error (the app maps 0 -> 3, 1 -> 0); sizes in MB
                    case 2004 -> aw(cmd, 0, "\"capacity\":" + (c.getCapacity() >> 20) + ",\"disk_status\":"
                            + (c.getSdState() == 2 ? 0 : c.getSdState() == 0 ? 1 : 5) + ",\"free_space\":"
                            + (c.getFreeSpace() >> 20));
                    case 2006 -> aw(cmd, 0, "\"AHDStatus\":" + ((c.getLensMask() & 4) != 0 ? 1 : 0));
                    case 3031 -> aw(cmd, 0, "\"Menu\":[" + c.menu().stream().map(CameraHttp::awMenuItem)
                            .collect(Collectors.joining(",")) + "]");
                    default -> aw(cmd, StandInCamera.ERR_UNKNOWN_CMD, null);
                };
            }
            return switch (cmd) {
                case 1100 -> aw(cmd, c.record(par), null);
                case 1101 -> aw(cmd, c.snapshot(), null);
                case 3003, 3004, 3005, 3006 -> aw(cmd, c.setText(cmd, str), null);
                case 1013 -> aw(cmd, c.format(), null);
                case 1014 -> {
                    c.reset();
                    yield aw(cmd, 0, null);
                }
                case 4003 -> {
                    Path f = awFile(c.getMediaDir(), str);
                    yield aw(cmd, f == null ? ERR : c.delete(c.getMediaDir().relativize(f).toString()), null);
                }
                default -> aw(cmd, c.getSetting(String.valueOf(cmd)) != null
                        ? c.changeSetting(String.valueOf(cmd), par) : StandInCamera.ERR_UNKNOWN_CMD, null);
            };
        }
    }

    private static String awMenuItem(StandInCamera.Item i) {
        StringBuilder sb = new StringBuilder("{\"Cmd\":" + i.cmd() + ",\"Name\":" + js(i.name()) + ",\"MenuList\":[");
        for (int k = 0; k < i.options().length; k++) {
            sb.append(k == 0 ? "" : ",").append("{\"Id\":").append(js(i.options()[k])).append(",\"Index\":").append(k).append('}');
        }
        return sb.append("]}").toString();
    }

    // ---- HTTP plumbing and files

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) {
                q.put(kv.substring(0, eq), kv.substring(eq + 1));
            }
        }
        return q;
    }

    /** %XX decoding that keeps '+'. */
    private static String pct(String s) {
        return s == null ? null : URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    /** The number, or Integer.MIN_VALUE when absent or not a number. */
    private static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return Integer.MIN_VALUE;
        }
    }

    static void send(HttpExchange ex, int code, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** The file with Content-Length. */
    private static void sendFile(HttpExchange ex, Path f) throws IOException {
        String n = f.getFileName().toString().toLowerCase();
        long size = Files.size(f);
        ex.getResponseHeaders().set("Content-Type", n.endsWith(".jpg") ? "image/jpeg"
                : n.endsWith(".mp4") || n.endsWith(".mov") ? "video/mp4" : n.endsWith(".ts") ? "video/mp2t"
                : "application/octet-stream");
        ex.sendResponseHeaders(200, size == 0 ? -1 : size);
        if (size > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                Files.copy(f, out);
            }
        }
    }

    /** A path under the media folder, or null when it would leave it. */
    static Path inMedia(Path dir, String rel) {
        Path p = dir.resolve(rel.replaceFirst("^/+", "")).normalize();
        return p.startsWith(dir) ? p : null;
    }

    /**
     * An existing file for an AllWinner device path (/mnt/extsd/...), names matched without regard
     * to case (the app lowercases thumbnail URLs); null when there is none.
     */
    static Path awFile(Path dir, String devicePath) throws IOException {
        if (devicePath == null || !devicePath.startsWith(StandInCamera.AW_SD_ROOT + "/")) {
            return null;
        }
        Path p = dir;
        for (String seg : devicePath.substring(StandInCamera.AW_SD_ROOT.length() + 1).split("/")) {
            if (seg.isEmpty() || seg.equals(".") || seg.equals("..") || !Files.isDirectory(p)) {
                return null;
            }
            Path next = p.resolve(seg);
            if (!Files.exists(next)) {
                try (Stream<Path> s = Files.list(p)) {
                    next = s.filter(c -> c.getFileName().toString().equalsIgnoreCase(seg)).findFirst().orElse(null);
                }
            }
            if (next == null) {
                return null;
            }
            p = next;
        }
        return Files.isRegularFile(p) ? p : null;
    }

    /** Multipart POST to /: saves part "filename" in the media folder; its version waits for 3013. */
    private static void upload(StandInCamera cam, HttpExchange ex) throws IOException {
        cam.uploadStarted();
        String version = null;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.ISO_8859_1);
            int b = ct.indexOf("boundary=");
            int part = text.indexOf("name=\"filename\"");
            int start = part < 0 ? -1 : text.indexOf("\r\n\r\n", part);
            if (b < 0 || start < 0) {
                send(ex, 400, "text/xml", ly(0, StandInCamera.ERR).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String boundary = "--" + ct.substring(b + 9).split(";")[0].replace("\"", "").trim();
            int end = text.indexOf("\r\n" + boundary, start + 4);
            byte[] data = Arrays.copyOfRange(body, start + 4, end < 0 ? body.length : end);
            String headers = text.substring(part, start);
            int fn = headers.indexOf("filename=\"");
            String name = fn < 0 ? "firmware.bin" : headers.substring(fn + 10, headers.indexOf('"', fn + 10));
            Files.write(cam.getMediaDir().resolve(Paths.get(name).getFileName().toString()), data);
            String head = new String(data, 0, Math.min(data.length, 64), StandardCharsets.ISO_8859_1);
            int nl = head.indexOf('\n');
            version = head.startsWith(StandInCamera.FIRMWARE_HEADER) && nl > 0
                    ? head.substring(StandInCamera.FIRMWARE_HEADER.length(), nl).trim() : "";
            send(ex, 200, "text/xml", ly(0, 0).getBytes(StandardCharsets.UTF_8));
        } finally {
            cam.uploadDone(version);
        }
    }

    /** Epoch ms of a file: from its name when it has the camera layout, else its modified time. */
    static long fileTime(Path f) throws IOException {
        Matcher m = NAME_TIME.matcher(f.getFileName().toString());
        if (!m.find()) {
            return Files.getLastModifiedTime(f).toMillis();
        }
        int[] v = new int[6];
        for (int i = 0; i < 6; i++) {
            v[i] = Integer.parseInt(m.group(i + 1));
        }
        return LocalDateTime.of(v[0], v[1], v[2], v[3], v[4], v[5]).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static List<Path> files(Path dir, boolean deep) throws IOException {
        try (Stream<Path> s = deep ? Files.walk(dir) : Files.list(dir)) {
            return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
    }

    /** LY directory page: a row per file, oldest name first (the app reverses them), absolute hrefs. */
    static String listing(Path dir, String urlPath) throws IOException {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        StringBuilder sb = new StringBuilder("<html>\n<head><title>Index of ").append(urlPath)
                .append("</title></head>\n<body>\n<table>\n<tr><th>Name</th><th>Size</th><th>Date</th><th></th></tr>\n");
        for (Path f : files(dir, false)) {
            String name = f.getFileName().toString();
            String href = urlPath + "/" + name;
            sb.append("<tr><td><a href=\"").append(href).append("\"><b>").append(name).append("</b></a><td align=right>")
                    .append(Files.size(f)).append("<td align=right>").append(fmt.format(new Date(fileTime(f))))
                    .append("<td align=right><a href=\"").append(href).append("?del=1\">Remove</a></td></tr>\n");
        }
        return sb.append("</table>\n</body>\n</html>\n").toString();
    }

    /**
     * AllWinner media table built from the folder: MediaFile(path, time, type, channel, size) with
     * path = AW_SD_ROOT/&lt;path in the folder&gt;; .ts is "video" ("video SOS" under a folder named
     * sos), .jpg is "photo"; _ths.jpg thumbnails and other files are left out.
     */
    static byte[] sunxiDb(Path dir) throws IOException {
        Path db = Files.createTempFile("sunxi", ".db");
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db)) {
            c.createStatement().execute("CREATE TABLE MediaFile (path TEXT, time INTEGER, type TEXT, channel TEXT, size INTEGER)");
            try (PreparedStatement ins = c.prepareStatement("INSERT INTO MediaFile VALUES (?, ?, ?, ?, ?)")) {
                for (Path f : files(dir, true)) {
                    String name = f.getFileName().toString();
                    String rel = dir.relativize(f).toString().replace('\\', '/');
                    String lower = rel.toLowerCase();
                    String type = lower.endsWith(".ts") ? (lower.matches("(.*/)?sos/.*") ? "video SOS" : "video")
                            : lower.endsWith(".jpg") && !lower.endsWith("_ths.jpg") ? "photo" : null;
                    if (type != null) {
                        int dot = name.lastIndexOf('.');
                        ins.setString(1, StandInCamera.AW_SD_ROOT + "/" + rel);
                        ins.setLong(2, fileTime(f) / 1000);
                        ins.setString(3, type);
                        ins.setString(4, dot > 0 ? name.substring(dot - 1, dot) : "");
                        ins.setLong(5, Files.size(f));
                        ins.executeUpdate();
                    }
                }
            }
        } catch (SQLException e) {
            throw new IOException(e);
        }
        try {
            return Files.readAllBytes(db);
        } finally {
            Files.deleteIfExists(db);
        }
    }

    /** A small JPEG whose colour follows the name. */
    static byte[] thumbnail(String name) throws IOException {
        BufferedImage image = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xffffff));
        g.fillRect(0, 0, 160, 90);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", out);
        return out.toByteArray();
    }

    /** The newest .jpg under dir (by fileTime), or null. */
    static Path latestPhoto(Path dir) throws IOException {
        Path best = null;
        for (Path f : files(dir, true)) {
            String lower = f.getFileName().toString().toLowerCase();
            if (lower.endsWith(".jpg") && !lower.endsWith("_ths.jpg") && (best == null || fileTime(f) >= fileTime(best))) {
                best = f;
            }
        }
        return best;
    }

    /** Deletes every file under dir and keeps the folders. */
    static void clear(Path dir) throws IOException {
        for (Path f : files(dir, true)) {
            Files.deleteIfExists(f);
        }
    }

    /** A snapshot JPEG named after now in folder (relative to dir). */
    static void snapshot(Path dir, String folder, String suffix) throws IOException {
        photo(dir, folder + "/" + new SimpleDateFormat("yyyy_MMdd_HHmmss").format(new Date()) + suffix);
    }

    static void fillSample(StandInCamera.Type type, String model, Path dir) throws IOException {
        if (type == StandInCamera.Type.ALLWINNER) {
            video(dir, "video/2024_0101_120000_F.ts");
            video(dir, "video/2024_0101_120000_R.ts");
            video(dir, "video/2024_0101_120300_F.ts");
            video(dir, "sos/2024_0101_120200_F.ts");
            photo(dir, "photo/2024_0101_120100_F.jpg");
        } else if (StandInCamera.isM60(model)) {
            String movie = "SJM60".equals(model) ? "Movie" : "MOVIE";
            for (String folder : new String[]{movie, "LOCK", "Parking", "PHOTO"}) {
                for (String ch : new String[]{"Front", "Inside", "Rear"}) {
                    Files.createDirectories(dir.resolve("DCIM/" + folder + "/" + ch));
                }
            }
            video(dir, "DCIM/" + movie + "/Front/2024_0101_120000_F.MP4");
            video(dir, "DCIM/" + movie + "/Front/2024_0101_120300_F.MP4");
            video(dir, "DCIM/" + movie + "/Inside/2024_0101_120000_I.MP4");
            video(dir, "DCIM/" + movie + "/Rear/2024_0101_120000_R.MP4");
            video(dir, "DCIM/LOCK/Front/2024_0101_120200_F.MP4");
            video(dir, "DCIM/Parking/Front/2024_0101_013000_F.MP4");
            photo(dir, "DCIM/PHOTO/Front/2024_0101_120100_F.JPG");
        } else {
            video(dir, "DCIM/MOVIE/2024_0101_120000_F.MP4");
            video(dir, "DCIM/MOVIE/2024_0101_120300_F.MP4");
            video(dir, "DCIM/MOVIE/2024_0101_120200_EVE.MP4");
            photo(dir, "DCIM/PHOTO/2024_0101_120100_F.JPG");
        }
    }

    /** A small MP4 with one GPS fix a second for 5 s from the time in its name. */
    private static void video(Path dir, String rel) throws IOException {
        Path f = dir.resolve(rel);
        Files.createDirectories(f.getParent());
        LocalDateTime t = LocalDateTime.ofInstant(new Date(fileTime(f)).toInstant(), ZoneId.systemDefault());
        List<double[]> fixes = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            fixes.add(new double[]{t.getYear(), t.getMonthValue(), t.getDayOfMonth(), t.getHour(), t.getMinute(),
                    t.getSecond() + i, 48.8566 + i * 0.0002, 2.3522 + i * 0.0003, 20, 45});
        }
        MediaMaker.writeVideo(f, fixes);
    }

    private static void photo(Path dir, String rel) throws IOException {
        Path f = dir.resolve(rel);
        Files.createDirectories(f.getParent());
        MediaMaker.writeJpeg(f, 320, 180, new Color(rel.hashCode() & 0xffffff));
    }
}
