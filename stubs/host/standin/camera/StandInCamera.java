// Stand-in for the Wi-Fi dash camera the app drives: an LY camera (LYCamera, LYCameraFileList,
// LyFirmwareUpdate: HTTP /?custom=1&cmd=N with XML-ish replies, HTML file pages, event socket 3333)
// or an AllWinner camera (AllWinnerCamera: HTTP /api/getdeviceinfo and /api/setdeviceinfo with JSON
// replies, /tmp/sqlite/sunxi.db, event socket 9999). Serves on the given (loopback) host; every reply
// is computed from the state kept here and from the request.
package standin.camera;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

public class StandInCamera {

    public enum Type { LY, ALLWINNER }

    /** An uploaded firmware file starts with FIRMWARE_HEADER + version + "\n" (as VendorServer serves them). */
    public static final String FIRMWARE_HEADER = "FW:";
    /** AllWinner device folder the media folder is served under (MediaFile paths, 4003 paths). */
    public static final String AW_SD_ROOT = "/mnt/extsd";
    public static final int ERR = -1;
    public static final int ERR_UNKNOWN_CMD = -256;
    /** LY status the settings screen reads as "HDR is not supported at this resolution". */
    public static final int ERR_HDR = -23;
    private static final String DEFAULT_PASSWORD = "12345678";
    /** Language ids in the order of the app's Constant.LANGUAGEMAP, so value "6" (SC) is the one it treats as Chinese. */
    private static final String[] LANGS = {"EN", "FR", "ES", "PO", "DE", "IT", "SC", "TC", "RU", "JP", "PL", "TU"};

    /** One menu row: command, name, option labels (a value is an option's index), default index. */
    record Item(String cmd, String name, String[] options, int def) {
    }

    private final Type type;
    private final Path mediaDir;
    private final String defaultSsid;
    private final Map<String, String> settings = new LinkedHashMap<>();
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    private String model;
    private String firmwareVersion;
    private List<Item> menu;
    private boolean recording;
    private long recordStartTime;
    private int mode = 1;
    private int sdState = 2;
    private long freeSpace = 8L << 30;
    private final long capacity = 32L << 30;
    private int lensMask;
    private int currentLens;
    private String wifiSsid;
    private String wifiPassword = DEFAULT_PASSWORD;
    private String licensePlate = "";
    private int plateIndex;
    private int[] gpsSignals = {30, 25, 40, 18};
    private String cameraDate = "";
    private String cameraTime = "";
    private int battery;
    private String pendingFirmware;
    private int uploading;
    private HttpServer http;
    private ServerSocket events;
    private ScheduledExecutorService pusher;

    public StandInCamera(Type type, String model, String firmwareVersion, Path mediaDir) {
        this.type = type;
        this.model = model;
        this.firmwareVersion = firmwareVersion;
        this.mediaDir = mediaDir.toAbsolutePath().normalize();
        this.defaultSsid = model.replaceAll("[^A-Za-z0-9]", "") + "_CAM";
        this.wifiSsid = defaultSsid;
        this.lensMask = type == Type.ALLWINNER ? 5 : isM60(model) ? 7 : 1;
        applyModel();
    }

    static boolean isM60(String model) {
        return "SJM60".equals(model) || "670-M60".equals(model);
    }

    /** The model's menu, its default values and the default lens. */
    private void applyModel() {
        String[] onOff = {"OFF", "ON"};
        String[] loop = {"OFF", "1MIN", "3MIN", "5MIN"};
        if (type == Type.ALLWINNER) {
            menu = List.of(new Item("1001", "Resolution", new String[]{"1080P", "720P"}, 0),
                    new Item("1002", "Loop Recording", new String[]{"1 min", "3 min", "5 min"}, 0),
                    new Item("1003", "G-Sensor", new String[]{"Off", "Low", "Medium", "High"}, 2),
                    new Item("1004", "Audio Recording", new String[]{"Off", "On"}, 1),
                    new Item("1008", "Language", new String[]{"English", "简体中文"}, 0));
        } else if (isM60(model)) {
            menu = List.of(new Item("2002", "Resolution", new String[]{"1440P 30fps", "1080P 30fps", "720P 30fps"}, 1),
                    new Item("2003", "Loop Recording", loop, 2), new Item("2004", "HDR", onOff, 0),
                    new Item("2007", "Audio", onOff, 1), new Item("2008", "Date Stamp", onOff, 1),
                    new Item("3008", "Language", LANGS, 0), new Item("6006", "Plate Stamp", onOff, 0),
                    new Item("9037", "GPS", onOff, 1));
        } else {
            menu = List.of(new Item("2002", "Resolution", new String[]{"1080P 30fps", "720P 60fps", "720P 30fps"}, 0),
                    new Item("2003", "Loop Recording", loop, 2), new Item("2004", "HDR", onOff, 0),
                    new Item("2006", "Motion Detection", onOff, 0), new Item("2007", "Audio", onOff, 1),
                    new Item("2008", "Date Stamp", onOff, 1), new Item("3008", "Language", LANGS, 0));
        }
        settings.clear();
        menu.forEach(i -> settings.put(i.cmd, String.valueOf(i.def)));
        currentLens = isM60(model) ? 3 : 0;
    }

    // ---- servers and the event socket

    public void start(String bindHost, int httpPort, int eventPort) throws IOException {
        InetAddress addr = InetAddress.getByName(bindHost);
        http = HttpServer.create(new InetSocketAddress(addr, httpPort), 50);
        http.setExecutor(Executors.newCachedThreadPool(daemon("standin-cam-http")));
        http.createContext("/", ex -> {
            try {
                CameraHttp.handle(this, ex);
            } catch (RuntimeException | IOException e) {
                CameraHttp.send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        });
        events = new ServerSocket(eventPort, 50, addr);
        pusher = Executors.newSingleThreadScheduledExecutor(daemon("standin-cam-events"));
        pusher.scheduleAtFixedRate(this::tick, 1, 1, TimeUnit.SECONDS);
        daemon("standin-cam-accept").newThread(this::acceptLoop).start();
        http.start();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            ((ExecutorService) http.getExecutor()).shutdownNow();
        }
        if (pusher != null) {
            pusher.shutdownNow();
        }
        try {
            if (events != null) {
                events.close();
            }
        } catch (IOException ignored) {
            // already closed
        }
        clients.forEach(StandInCamera::closeQuietly);
        clients.clear();
    }

    /** The bound ports (useful when started with port 0). */
    public int getHttpPort() {
        return http.getAddress().getPort();
    }

    public int getEventPort() {
        return events.getLocalPort();
    }

    private static ThreadFactory daemon(String name) {
        return r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        };
    }

    private void acceptLoop() {
        while (!events.isClosed()) {
            try {
                Socket s = events.accept();
                s.setTcpNoDelay(true);
                clients.add(s);
                daemon("standin-cam-client").newThread(() -> drain(s)).start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Reads what the app sends (AllWinner heartbeats {"cmd_id":"4016"}, which need no answer) until it closes. */
    private void drain(Socket s) {
        byte[] buf = new byte[1024];
        try (InputStream in = s.getInputStream()) {
            int n = 0;
            while (n >= 0) {
                n = in.read(buf);
            }
        } catch (IOException ignored) {
            // the app went away
        } finally {
            clients.remove(s);
            closeQuietly(s);
        }
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // nothing to do
        }
    }

    /** Queues one event; each goes out in its own write, 50 ms apart, so the app's reads don't merge them. */
    private void push(String msg) {
        if (pusher != null && !pusher.isShutdown()) {
            pusher.execute(() -> write(msg));
        }
    }

    private void write(String msg) {
        byte[] b = msg.getBytes(StandardCharsets.UTF_8);
        for (Socket s : clients) {
            try {
                OutputStream out = s.getOutputStream();
                out.write(b);
                out.flush();
            } catch (IOException e) {
                clients.remove(s);
                closeQuietly(s);
            }
        }
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** LY record timer: 2020 with the seconds recorded, once a second while recording. */
    private void tick() {
        String msg;
        synchronized (this) {
            msg = type == Type.LY && recording ? lyPair("2020", recordSeconds()) : null;
        }
        if (msg != null) {
            write(msg);
        }
    }

    /** Seconds recorded so far, 0 when not recording. */
    synchronized long recordSeconds() {
        return recording ? Math.max(1, (System.currentTimeMillis() - recordStartTime + 999) / 1000) : 0;
    }

    static String lyPair(String cmd, Object status) {
        return "<Cmd>" + cmd + "</Cmd><Status>" + status + "</Status>";
    }

    // ---- firmware upload (LY)

    synchronized void uploadStarted() {
        uploading++;
    }

    synchronized void uploadDone(String version) {
        uploading--;
        if (version != null) {
            pendingFirmware = version;
        }
        notifyAll();
    }

    /**
     * 3013: the uploaded firmware's version becomes the camera's. The app sends it as soon as the
     * upload body is written, so this waits (bounded) for an upload still being received.
     */
    synchronized String applyFirmware() {
        long now = System.currentTimeMillis();
        long uploadEnd = now + 10000;
        long appearEnd = now + 1000;
        try {
            while ((uploading > 0 && now < uploadEnd) || (uploading == 0 && pendingFirmware == null && now < appearEnd)) {
                wait(100);
                now = System.currentTimeMillis();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (pendingFirmware == null || pendingFirmware.isEmpty()) {
            return CameraHttp.ly(3013, ERR);
        }
        firmwareVersion = pendingFirmware;
        pendingFirmware = null;
        return CameraHttp.ly(3013, 0);
    }

    // ---- state changes behind the commands (status 0 = done), called by CameraHttp under this lock

    synchronized List<Item> menu() {
        return menu;
    }

    synchronized long getCapacity() {
        return capacity;
    }

    private Item item(String cmd) {
        return menu.stream().filter(i -> i.cmd.equals(cmd)).findFirst().orElse(null);
    }

    int setModeOk(int m) {
        setMode(m);
        return 0;
    }

    int record(int on) {
        if ((on != 0 && on != 1) || (on == 1 && sdState != 2)) {
            return ERR;
        }
        setRecording(on == 1);
        return 0;
    }

    int snapshot() {
        try {
            if (sdState != 2) {
                return ERR;
            }
            if (type == Type.ALLWINNER) {
                CameraHttp.snapshot(mediaDir, "photo", "_F.jpg");
            } else {
                CameraHttp.snapshot(mediaDir, isM60(model) ? "DCIM/PHOTO/Front" : "DCIM/PHOTO", "_F.JPG");
            }
            return 0;
        } catch (IOException e) {
            return ERR;
        }
    }

    int setText(int cmd, String str) {
        String s = str == null ? "" : str;
        if (cmd == 3005 && s.matches("\\d{4}-\\d{2}-\\d{2}")) {
            cameraDate = s;
        } else if (cmd == 3006 && s.matches("\\d{2}:\\d{2}:\\d{2}")) {
            cameraTime = s;
        } else if (cmd == 3003 && !s.isEmpty()) {
            wifiSsid = s;
        } else if (cmd == 3004 && s.length() >= 8) {
            wifiPassword = s;
        } else {
            return ERR;
        }
        return 0;
    }

    int setPlate(int index, String plate) {
        if (index < 0 || plate == null || plate.isEmpty()) {
            return ERR;
        }
        plateIndex = index;
        licensePlate = plate;
        return 0;
    }

    /** 3028: 0 front, 1 inside (needs mask bit 2), 2 rear (bit 4), 3 all. */
    int changeLens(int lens) {
        int need = lens == 1 ? 2 : lens == 2 ? 4 : 0;
        if (lens < 0 || lens > 3 || (lensMask & need) != need) {
            return ERR;
        }
        setCurrentLens(lens);
        return 0;
    }

    int changeSetting(String cmd, int value) {
        Item i = item(cmd);
        if (i == null || value < 0 || value >= i.options.length) {
            return ERR;
        }
        if ("2004".equals(cmd) && value == 1 && "0".equals(settings.get("2002"))) {
            return ERR_HDR;
        }
        setSetting(cmd, String.valueOf(value));
        return 0;
    }

    int format() {
        try {
            if (sdState != 2) {
                return ERR;
            }
            CameraHttp.clear(mediaDir);
            return 0;
        } catch (IOException e) {
            return ERR;
        }
    }

    int delete(String rel) {
        Path f = rel == null ? null : CameraHttp.inMedia(mediaDir, rel);
        try {
            return f != null && Files.isRegularFile(f) && Files.deleteIfExists(f) ? 0 : ERR;
        } catch (IOException e) {
            return ERR;
        }
    }

    /** Factory reset: menu values, lens, Wi-Fi name and password and the plate go back to their defaults. */
    public synchronized void reset() {
        Map<String, String> old = new HashMap<>(settings);
        int oldLens = currentLens;
        applyModel();
        settings.forEach((k, v) -> {
            if (!v.equals(old.get(k))) {
                pushSetting(k, v);
            }
        });
        if (oldLens != currentLens) {
            pushSetting("3028", String.valueOf(currentLens));
        }
        wifiSsid = defaultSsid;
        wifiPassword = DEFAULT_PASSWORD;
        licensePlate = "";
        plateIndex = 0;
    }

    private void pushSetting(String cmd, String value) {
        if (type == Type.LY) {
            push(lyPair(cmd, value));
        }
    }

    // ---- state, for tests

    public Type getType() {
        return type;
    }

    public Path getMediaDir() {
        return mediaDir;
    }

    public synchronized String getModel() {
        return model;
    }

    /** Changes the model; its menu and default values come with it. */
    public synchronized void setModel(String model) {
        this.model = model;
        applyModel();
    }

    public synchronized String getFirmwareVersion() {
        return firmwareVersion;
    }

    public synchronized void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public synchronized boolean isRecording() {
        return recording;
    }

    /** A change is pushed: LY 3020 8 (started) / 9 (stopped), AllWinner 5001 1 / 0. */
    public synchronized void setRecording(boolean on) {
        if (on != recording) {
            recording = on;
            recordStartTime = on ? System.currentTimeMillis() : 0;
            push(type == Type.LY ? lyPair("3020", on ? 8 : 9) : "{\"event\":5001,\"status\":" + (on ? 1 : 0) + "}");
        }
    }

    public synchronized long getRecordStartTime() {
        return recordStartTime;
    }

    public synchronized int getMode() {
        return mode;
    }

    /** LY mode as the app uses it (1 live, 2 playback); entering playback stops recording. */
    public synchronized void setMode(int mode) {
        this.mode = mode;
        if (mode == 2) {
            setRecording(false);
        }
    }

    /** 0 no card, 1 card error, 2 usable. */
    public synchronized int getSdState() {
        return sdState;
    }

    public synchronized void setSdState(int sdState) {
        this.sdState = sdState;
    }

    public synchronized long getFreeSpace() {
        return freeSpace;
    }

    public synchronized void setFreeSpace(long bytes) {
        this.freeSpace = bytes;
    }

    /** 1 front + 2 inside + 4 rear (LY 6003 7/5/3/1; AllWinner AHDStatus is the rear bit). */
    public synchronized int getLensMask() {
        return lensMask;
    }

    /** A change is pushed: LY 3020 10, AllWinner 5003 with the rear lens 1 / 0. */
    public synchronized void setLensMask(int mask) {
        if (mask != lensMask) {
            lensMask = mask;
            push(type == Type.LY ? lyPair("3020", 10) : "{\"event\":5003,\"status\":" + ((mask & 4) != 0 ? 1 : 0) + "}");
        }
    }

    /** LY 3028: 0 front, 1 inside, 2 rear, 3 all. */
    public synchronized int getCurrentLens() {
        return currentLens;
    }

    public synchronized void setCurrentLens(int lens) {
        if (lens != currentLens) {
            currentLens = lens;
            pushSetting("3028", String.valueOf(lens));
        }
    }

    public synchronized Map<String, String> getSettings() {
        return new LinkedHashMap<>(settings);
    }

    public synchronized String getSetting(String cmd) {
        return settings.get(cmd);
    }

    /** Sets a menu value (an option index); a change is pushed on the LY event socket. */
    public synchronized void setSetting(String cmd, String value) {
        if (!value.equals(settings.put(cmd, value))) {
            pushSetting(cmd, value);
        }
    }

    /** The option labels of a menu command, or null. */
    public synchronized List<String> getMenuOptions(String cmd) {
        Item i = item(cmd);
        return i == null ? null : List.of(i.options);
    }

    public synchronized String getWifiSsid() {
        return wifiSsid;
    }

    public synchronized void setWifiSsid(String ssid) {
        this.wifiSsid = ssid;
    }

    public synchronized String getWifiPassword() {
        return wifiPassword;
    }

    public synchronized void setWifiPassword(String password) {
        this.wifiPassword = password;
    }

    public synchronized String getLicensePlate() {
        return licensePlate;
    }

    public synchronized void setLicensePlate(String plate) {
        this.licensePlate = plate;
    }

    /** Index into the app's Constant.ZH_PLATE: set by 6001's par, read back as 6005's Status. */
    public synchronized int getPlateIndex() {
        return plateIndex;
    }

    public synchronized int[] getGpsSignals() {
        return gpsSignals.clone();
    }

    public synchronized void setGpsSignals(int... signals) {
        this.gpsSignals = signals.clone();
    }

    public synchronized String getCameraDate() {
        return cameraDate;
    }

    public synchronized String getCameraTime() {
        return cameraTime;
    }

    /** LY 3019 Value; the app refuses a firmware upload on 3 or 4. */
    public synchronized int getBattery() {
        return battery;
    }

    public synchronized void setBattery(int battery) {
        this.battery = battery;
    }

    /** Creates a few small files in the folders the given model's app code lists. */
    public static void fillSampleMedia(Type type, String model, Path dir) throws IOException {
        CameraHttp.fillSample(type, model, dir);
    }

    /** Args: LY|ALLWINNER model bindHost httpPort eventPort mediaDir [firmwareVersion]; an empty folder gets sample media. */
    public static void main(String[] args) throws Exception {
        if (args.length < 6) {
            System.err.println("usage: StandInCamera LY|ALLWINNER model bindHost httpPort eventPort mediaDir [firmware]");
            System.exit(2);
        }
        Type type = Type.valueOf(args[0].toUpperCase());
        Path dir = Paths.get(args[5]);
        Files.createDirectories(dir);
        try (Stream<Path> s = Files.walk(dir)) {
            if (s.noneMatch(Files::isRegularFile)) {
                fillSampleMedia(type, args[1], dir);
            }
        }
        StandInCamera cam = new StandInCamera(type, args[1], args.length > 6 ? args[6] : "V1.0", dir);
        cam.start(args[2], Integer.parseInt(args[3]), Integer.parseInt(args[4]));
        Runtime.getRuntime().addShutdownHook(new Thread(cam::stop));
        System.out.println("stand-in camera " + type + " " + args[1] + " http " + args[2] + ":" + cam.getHttpPort()
                + " events " + cam.getEventPort() + " media " + dir.toAbsolutePath());
        Thread.currentThread().join();
    }
}
