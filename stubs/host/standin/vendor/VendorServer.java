// Stand-in for the vendor's servers the app calls (firmware.example, www.recorder-server.example,
// sync.example, downloads.example): server time, firmware check and download, camera parameter
// sync and the help pictures. Plain HTTP on a loopback address; replies come from the kept state.
package standin.vendor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class VendorServer {

    private static final int HELP_WIDTH = 480;
    private static final int HELP_HEIGHT = 800;

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final List<Firmware> firmwares = new CopyOnWriteArrayList<>();
    private final List<CameraParams> cameraParams = new CopyOnWriteArrayList<>();
    private volatile long clockOffset;

    private static final class Firmware {
        String model;
        String version;
        String fileName;
        byte[] bytes;
        String hash;
        String desc;
    }

    private static final class CameraParams {
        String json;
        long time;
    }

    /** Binds to host:port (host must be a loopback address; port 0 picks a free one). */
    public VendorServer(String host, int port) throws IOException {
        InetAddress address = InetAddress.getByName(host);
        if (!address.isLoopbackAddress()) {
            throw new IllegalArgumentException("loopback only: " + host);
        }
        server = HttpServer.create(new InetSocketAddress(address, port), 0);
        server.setExecutor(pool);
        server.createContext("/api/commons/timestamp", get(this::timestamp));
        server.createContext("/api/firmware/download", get(this::firmwareCheck));
        server.createContext("/fw/", get(this::firmwareFile));
        server.createContext("/api/driver/sync", get(this::sync));
        server.createContext("/FAQ/", get(this::helpPicture));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:port", no trailing slash. */
    public String baseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + getPort();
    }

    /** Sets the server clock to ms now; it runs on from there. */
    public void setTime(long ms) {
        clockOffset = ms - System.currentTimeMillis();
    }

    /**
     * Holds a firmware for model: the served file is "FW:&lt;version&gt;\n" followed by content; its
     * size and MD5 are the served bytes'. desc lines become the "en" description. A second add of
     * the same model and version replaces the first.
     */
    public void addFirmware(String model, String version, byte[] content, String desc) {
        add(model, version, content, desc, false);
    }

    /** Like addFirmware, but the advertised hash does not match the served bytes. */
    public void addFirmwareWithWrongHash(String model, String version, byte[] content, String desc) {
        add(model, version, content, desc, true);
    }

    /**
     * Holds one CameraParamModel JSON object, changed at time (seconds, the unit of the app's
     * synctime); /api/driver/sync returns it while synctime &lt; time.
     */
    public void addCameraParams(String json, long time) {
        CameraParams p = new CameraParams();
        p.json = json;
        p.time = time;
        cameraParams.add(p);
    }

    private void add(String model, String version, byte[] content, String desc, boolean wrongHash) {
        byte[] header = ("FW:" + version + "\n").getBytes(StandardCharsets.UTF_8);
        Firmware fw = new Firmware();
        fw.model = model;
        fw.version = version;
        fw.fileName = (model + "_" + version).replaceAll("[^A-Za-z0-9._-]", "_") + ".bin";
        fw.bytes = new byte[header.length + content.length];
        System.arraycopy(header, 0, fw.bytes, 0, header.length);
        System.arraycopy(content, 0, fw.bytes, header.length, content.length);
        fw.hash = md5(fw.bytes);
        if (wrongHash) {
            fw.hash = md5(fw.hash.getBytes(StandardCharsets.US_ASCII));
        }
        fw.desc = desc;
        firmwares.removeIf(f -> f.model.equals(model) && f.version.equals(version));
        firmwares.add(fw);
    }

    private interface Reply {
        void handle(HttpExchange ex) throws IOException;
    }

    private static HttpHandler get(Reply reply) {
        return ex -> {
            try {
                if (!"GET".equals(ex.getRequestMethod())) {
                    send(ex, 405, null, null);
                } else {
                    reply.handle(ex);
                }
            } finally {
                ex.close();
            }
        };
    }

    private void timestamp(HttpExchange ex) throws IOException {
        long now = System.currentTimeMillis() + clockOffset;
        send(ex, 200, "text/plain; charset=utf-8", String.valueOf(now).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * The newest firmware held for the model (versions compared as lowercase strings, as the app
     * does). When it is not newer than the asked version the app takes the reply as "no update";
     * a model with no firmware gets 404, which the app counts as a failed check.
     */
    private void firmwareCheck(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String model = q.get("model");
        Firmware newest = null;
        for (Firmware f : firmwares) {
            if (f.model.equals(model)
                    && (newest == null || f.version.toLowerCase().compareTo(newest.version.toLowerCase()) > 0)) {
                newest = f;
            }
        }
        if (newest == null) {
            send(ex, 404, null, null);
            return;
        }
        StringBuilder desc = new StringBuilder();
        for (String line : (newest.desc == null ? "" : newest.desc).split("\n")) {
            desc.append("<p>").append(line).append("</p>");
        }
        String json = "{\"firmware_model\":" + str(model)
                + ",\"firmware_version\":" + str(newest.version)
                + ",\"firmware_size\":" + str(String.valueOf(newest.bytes.length))
                + ",\"firmware_postfix\":" + str(newest.fileName)
                + ",\"download_url\":" + str(baseUrl() + "/fw/" + newest.fileName)
                + ",\"hash\":" + str(newest.hash)
                + ",\"upgrade_desc\":[{\"lang\":\"en\",\"firmware_desc\":" + str(desc.toString()) + "}]}";
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private void firmwareFile(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/fw/".length());
        for (Firmware f : firmwares) {
            if (f.fileName.equals(name)) {
                send(ex, 200, "application/octet-stream", f.bytes);
                return;
            }
        }
        send(ex, 404, null, null);
    }

    private void sync(HttpExchange ex) throws IOException {
        long since;
        try {
            since = Long.parseLong(query(ex).getOrDefault("synctime", "0").trim());
        } catch (NumberFormatException e) {
            since = 0;
        }
        StringBuilder json = new StringBuilder("[");
        for (CameraParams p : cameraParams) {
            if (p.time > since) {
                json.append(json.length() > 1 ? "," : "").append(p.json);
            }
        }
        json.append("]");
        send(ex, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** /FAQ/&lt;name&gt;.png: one solid colour picked from the name, with the file name drawn on it. */
    private void helpPicture(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/FAQ/".length());
        if (!name.matches("[A-Za-z0-9_-]+\\.png")) {
            send(ex, 404, null, null);
            return;
        }
        BufferedImage image = new BufferedImage(HELP_WIDTH, HELP_HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        float hue = (name.hashCode() & 0x7fffffff) % 360 / 360f;
        g.setColor(Color.getHSBColor(hue, 0.35f, 0.95f));
        g.fillRect(0, 0, HELP_WIDTH, HELP_HEIGHT);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        FontMetrics fm = g.getFontMetrics();
        g.drawString(name, (HELP_WIDTH - fm.stringWidth(name)) / 2, HELP_HEIGHT / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        if (body == null || body.length == 0) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> map = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static String str(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
