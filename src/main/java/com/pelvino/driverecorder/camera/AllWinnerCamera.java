/*
 * Controls a Wi-Fi dash camera at a fixed local address through HTTP query commands, and keeps a
 * socket open for pushed events and a heartbeat. connection() probes the camera's version on a
 * worker thread. On success, handlerConnection opens the socket, starts the heartbeat and loads
 * the settings map and recording flag into the shared SCameraInfo. getSettingMenus and setting
 * later read and write that SCameraInfo. Each request is a Command whose sorted parameters are
 * appended to a GET or POST endpoint by getRequestUrl. Most asynchronous results are handed back
 * through SCUtils.syncRun, and the media list is read from an SQLite file downloaded from the
 * camera.
 */
package com.pelvino.driverecorder.camera;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.TextUtils;

import com.pelvino.driverecorder.app.Config;
import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.app.DriveApp;
import com.pelvino.driverecorder.camera.params.JFCameraSettingItem;
import com.pelvino.driverecorder.camera.params.SettingItem;
import com.pelvino.driverecorder.factory.Constant;
import com.pelvino.driverecorder.model.FileBean;
import com.pelvino.driverecorder.utils.ConvertUtils;
import com.pelvino.driverecorder.utils.FileUtils;
import com.pelvino.driverecorder.utils.MLog;
import com.pelvino.driverecorder.utils.StrUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the socket's listener, so SocketHelper reports received text through onReadData and
 * failed connects through onConnectFail.
 */
public class AllWinnerCamera implements ISCamera, SocketHelper.SocketListener {


    public static final String AW_IP = "192.168.10.1";
    /**
     * Built once at class load. All HTTP endpoints, media file URLs and the database download URL
     * are derived from this host on port 8082.
     */
    public static final String AW_HOST = "http://" + Config.cameraHost("192.168.10.1") + ":8082";
    /**
     * getVideoPlayUrl returns this channel.
     */
    public static final String PREVIEW_PRIMARY_URL = "rtsp://192.168.10.1:8554/ch01";
    public static final String PREVIEW_REAR_URL = "rtsp://192.168.10.1:8554/ch13";

    public static final int AW_PORT = 9999;

    /**
     * Both endpoints already end in a query, so the "&key=value" text from Command.getCommand is
     * appended directly. For example, cmd 2001 on GET gives HTTP_GET_URL + "&cmd=2001".
     */
    private static final String HTTP_POST_URL = AW_HOST + "/api/setdeviceinfo/?custom=1";
    private static final String HTTP_GET_URL = AW_HOST + "/api/getdeviceinfo/?custom=1";
    private static final String TAG = "AllWinnerCamera";

    //连接重试次数
    private static final int RECONNECTIONCOUNT = 3;

    /**
     * Set by onRelease so that onConnectFail stops building new sockets. handlerConnection resets
     * it for a fresh session.
     */
    private Boolean isShutDownSocket = false;
    /**
     * Shared state written from network threads: the settings map (cmd to value strings), the
     * recording flag and the version label.
     */
    private SCameraInfo mCameraInfo;

    /**
     * Copy-on-write so that onReadData can iterate listeners while others are added or removed.
     */
    private CopyOnWriteArrayList<ISCEvent> mEvents;
    private SCGpsStateCallback mGpsStateListener;

    private int mCameraModel;
    private RecodeTimeListener mRecodeTimeListener;

    /**
     * One client for every request. Synchronous execute() calls can block their thread for up to
     * 30 s per phase.
     */
    private final OkHttpClient mHttpClient;
    /**
     * _isConnection blocks a second concurrent attempt. isConnection holds the outcome of the last
     * finished attempt and is false while one is running.
     */
    private boolean _isConnection;//表示当前有连接请求发起
    private boolean isConnection;
    private boolean isResume;


    {
        mCameraInfo = new SCameraInfo();
        mEvents = new CopyOnWriteArrayList<>();
        mHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Created in handlerConnection, replaced in onConnectFail, and released and nulled in
     * onRelease.
     */
    private SocketHelper mSocketHelper;
    //心跳
    private final Runnable mHeartbeatRun = new Runnable() {
        @Override
        public void run() {
            //发送心跳
            mSocketHelper.sendData("{\"cmd_id\":\"4016\"}");
            SCUtils.syncRun(this, 30000);
        }
    };


    @Override
    public void changeCameraModel(int mode, ISCameraCallBack<SCResponse> callBack) {
        // The mode argument is not used; the only effect is a record-switch-off request.
        take(false, callBack);
    }

    @Override
    public void connection(final ISCameraCallBack<SCameraInfo> callBack) {
        // Cleared first, so isConnection reads false for as long as an attempt is in flight.
        isConnection = false;
        // A duplicate call returns without ever invoking its callback.
        if (_isConnection) {
            MLog.logD(TAG, "已经在连接了，不要重复发起连接");
            return;
        }
        _isConnection = true;
        // Produces HTTP_GET_URL + "&cmd=2001".
        String getRequest = getRequestUrl(new Command().setCmd(AWCmd.IOTYPE_CDR_GETVERSION).get());

        MLog.logD(TAG, getRequest);
        final Request request = new Request.Builder().url(getRequest).get().build();

        // Worker thread, because execute() and handlerConnection both block.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int tempCount = 0;
                String data = null;
                try {
                    // A non-2xx reply or an empty Version counts one try, so data stays null after
                    // three. An exception, such as a body without a "Version" key, leaves the loop
                    // at once with no further tries.
                    while (tempCount < RECONNECTIONCOUNT) {
                        Response response = mHttpClient.newCall(request).execute();
                        if (response.isSuccessful()) {
                            MLog.logD("CONNECTION:", response.networkResponse().code() + "");
                            String body = response.body().string();

                            if (!TextUtils.isEmpty(body)) {
                                JSONObject json = new JSONObject(body);
                                data = json.getString("Version");
                                MLog.logD("CONNECTION:", body);
                            }
                            if (!TextUtils.isEmpty(data)) {
                                // Any non-empty Version text is accepted. The stored model label
                                // is the fixed "RD100", not the text that was returned.
                                mCameraInfo.setCameraVersion("RD100");
                                Constant.CAMERA_MODEL = "RD100";
                                // Runs on this worker thread before the callback is posted, so
                                // settings and recording state are loaded by the time the caller
                                // hears success.
                                handlerConnection();
                                break;
                            }
                        }

                        tempCount++;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleared only after all tries, so a new connection() call can start afterwards.
                _isConnection = false;

                // 0 only when a Version was read, otherwise CODE_ERROR. mCameraInfo is passed in
                // both cases. If handlerConnection throws after Version was read, the catch above
                // swallows it and the result is still 0.
                final int reCode = TextUtils.isEmpty(data) ? CODE_ERROR : 0;
                isConnection = (reCode == 0);
                SCUtils.syncRun(new Runnable() {
                    @Override
                    public void run() {
                        callBack.callBack(reCode, mCameraInfo);
                    }
                });
            }
        }).start();


    }

    /**
     * Called only from connection's worker thread after a good version reply. The order is socket,
     * heartbeat, settings, 300 ms pause, then recording time, and every step is a blocking
     * request.
     */
    private void handlerConnection() {
        isShutDownSocket = false;
        // The 10000 argument is passed through to SocketHelper unchanged. onConnectFail rebuilds a
        // helper with the same three arguments.
        mSocketHelper = new SocketHelper(Config.cameraHost(AW_IP), AW_PORT, 10000);
        mSocketHelper.addSocketListener(this);
        mSocketHelper.startSocket();

        // First heartbeat is queued with no delay; mHeartbeatRun then reschedules itself.
        SCUtils.syncRun(mHeartbeatRun);

        String getRequest = getRequestUrl(
                new Command()
                        .setCmd(AWCmd.IOTYPE_CDR_GETDEVICEINFO)
                        .get());

        Request params = new Request.Builder().url(getRequest).get().build();

        // If the request fails or the body does not parse, the earlier settings map is left as it
        // was.
        String data = request(params, "获取默认设置");
        if (!TextUtils.isEmpty(data)) {
            Map<String, String> settingValue = parseParamsValue(data);
            if (settingValue != null) {
                mCameraInfo.setSettingValue(settingValue);
            }
        }


        //延迟300ms再去请求
        try {
            Thread.sleep(300L);
        } catch (InterruptedException e) {
            // The RuntimeException reaches the catch in connection's worker, which skips the
            // recording-time step.
            throw new RuntimeException(e);
        }

        getRequest = getRequestUrl(new Command().setCmd(AWCmd.IOTYPE_CDR_GETRECORDTIMEING).get());
        params = new Request.Builder().url(getRequest).get().build();
        data = request(params, "获取录像时间");
        if (!TextUtils.isEmpty(data)) {
            // AWDataPack throws for a body that is not JSON, and that exception also ends up in
            // connection's catch.
            AWDataPack dataSet = new AWDataPack(data);
            int recodeTime = dataSet.getRecordTime();

            MLog.log("获取录像时间>>>>>" + recodeTime);
            // A missing RecodTime key yields 0, so the camera is treated as not recording.
            mCameraInfo.setRecorde(recodeTime > 0);
        }

    }

    /**
     * Blocking helper: it returns the body text, or null for a non-2xx reply or any exception. The
     * describe text is only logged.
     */
    private String request(Request request, String describe) {
        MLog.logD(TAG, "request:" + describe);
        String data = null;
        Response response;
        try {
            response = mHttpClient.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                data = response.body().string();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * Expects {"info":[{"cmd":n,"status":m},…]} and stores each pair as strings, so cmd 7 with
     * status 2 becomes "7"→"2". A repeated cmd keeps its last status. Any malformed entry makes
     * the whole result null rather than partial, and empty input returns null.
     */
    public Map<String, String> parseParamsValue(String data) {
        if (TextUtils.isEmpty(data)) return null;
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject jO = new JSONObject(fixResponseData(data));
            JSONArray info = jO.getJSONArray("info");
            for (int i = 0; i < info.length(); i++) {
                JSONObject jsonObject = info.getJSONObject(i);
                int cmd = jsonObject.getInt("cmd");
                int status = jsonObject.getInt("status");
                map.put(String.valueOf(cmd), String.valueOf(status));
            }

            return map;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void getSdCardStatus(final ISCameraCallBack<SDCardInfo> callback) {
        Request query = new Request.Builder()
                .url(getRequestUrl(new Command().setCmd(AWCmd.IOTYPE_CDR_GETCDRCARD_STATUS).get()))
                .build();
        mHttpClient.newCall(query).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postRun(callback, CODE_ERROR, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The HTTP status is not checked here. A non-JSON or incomplete body ends in
                    // the catch, which reports CODE_ERROR.
                    JSONObject json = new JSONObject(fixResponseData(response.body().string()));
                    long capacity = json.getLong("capacity");
                    int disk_status = json.getInt("disk_status");
                    //转换为SDCardInfo的状态值
                    if (disk_status == 0) {
                        disk_status = 3;
                    } else if (disk_status == 1) {
                        disk_status = 0;
                    }

                    int free_space = json.getInt("free_space");

                    SDCardInfo sdCardInfo = new SDCardInfo();
                    sdCardInfo.capacity = capacity;
                    sdCardInfo.disk_status = disk_status;
                    sdCardInfo.free_space = free_space;

                    postRun(callback, 0, sdCardInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                    postRun(callback, CODE_ERROR, null);
                }

            }
        });
    }


    @Override
    public void synchronizeTime() {
        String time = StrUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd_HH:mm:ss");
        String[] split = time.split("_");
        String d = split[0];
        String t = split[1];
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Date goes first as the str of cmd 3005. The time command is only sent when the
                // date reply has state code 0.
                String requestUrl = getRequestUrl(new Command().setCmd(AWCmd.IOTYPE_CDR_SET_DATE).setStr(d).post());
                Request request = new Request.Builder().url(requestUrl).post(RequestBody.create(new byte[0]))
                        .build();
                try {
                    Response response = mHttpClient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        SCResponse data = new SCResponse(response.body().string(), 2);
                        if (data.getStateCode() == 0) {

                            requestUrl = getRequestUrl(new Command().setCmd(AWCmd.IOTYPE_CDR_SET_TIME).setStr(t).post());
                            request = new Request.Builder().url(requestUrl).post(RequestBody.create(new byte[0]))
                                    .build();

                            mHttpClient.newCall(request).execute();
                            //不关心是否设置成功
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void getAllSettings(final ISCameraCallBack<List<SettingItem>> back) {

    }

    @Override
    public void getSettingMenus(final ISCameraCallBack<List<JFCameraSettingItem>> back) {


        // Recording is switched off first. Whatever code that returns, the menu is then requested
        // from inside its callback.
        take(false, new ISCameraCallBack<SCResponse>() {
            @Override
            public void callBack(int code, SCResponse obj) {

                String getRequest = getRequestUrl(
                        new Command()
                                .setCmd(AWCmd.IOTYPE_CDR_GET_MENU_ITEM)
                                .get());
                Request request = new Request.Builder().url(getRequest).build();


                mHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        postRun(back, CODE_ERROR, null);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        //根据返回的菜单数据，组合成设置项列表返回
                        try {
                            // Expected shape is
                            // {"Menu":[{"Cmd","Name","MenuList":[{"Id","Index"}…]}…]}.
                            JSONObject jo = new JSONObject(response.body().string());
                            JSONArray jsonArray = jo.getJSONArray("Menu");


                            List<JFCameraSettingItem> data = new ArrayList<>();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject item = jsonArray.getJSONObject(i);
                                JFCameraSettingItem menuItem = new JFCameraSettingItem();
                                int cmd = item.getInt("Cmd");
                                String name = item.getString("Name");
                                menuItem.type = 0;
                                menuItem.cmd = String.valueOf(cmd);
                                menuItem.title = name;

                                JSONArray items = item.getJSONArray("MenuList");

                                List<JFCameraSettingItem.Items> list = new ArrayList<>();
                                // The value comes from the map loaded at connect time or updated
                                // by setting(). When the cmd is absent, value is null and no
                                // option is marked as default.
                                String value = mCameraInfo.getSettingValue().get(menuItem.cmd);
                                menuItem.paramValue = value;
                                for (int j = 0; j < items.length(); j++) {
                                    JSONObject itemChild = items.getJSONObject(j);
                                    JFCameraSettingItem.Items id = new JFCameraSettingItem.Items();
                                    id.value = itemChild.getString("Id");
                                    // Index is kept as text so it can be compared with the status
                                    // strings in the settings map; a status of "1" marks the
                                    // option whose Index is 1.
                                    id.command = String.valueOf(itemChild.getInt("Index"));
                                    //根据获取设置值,更新标记当前项是否选中
                                    id.isDefault = (id.command.equals(value));
                                    list.add(id);
                                }
                                menuItem.list = list;
                                data.add(menuItem);
                            }

                            // Three local entries follow the camera's menu: types 4, 5 and 6 with
                            // cmds 3004, 3010 and 3011, and titles from app resources.
                            JFCameraSettingItem settingItemWifi = new JFCameraSettingItem();
                            settingItemWifi.type = 4;
                            settingItemWifi.title = DriveApp.getContext().getString(R.string.wifi_setting);
                            settingItemWifi.cmd = "3004";
                            data.add(settingItemWifi);

                            JFCameraSettingItem settingItemFormat = new JFCameraSettingItem();
                            settingItemFormat.type = 5;
                            settingItemFormat.title = DriveApp.getContext().getString(R.string.format_setting);
                            settingItemFormat.cmd = "3010";
                            data.add(settingItemFormat);

                            JFCameraSettingItem settingItemDefault = new JFCameraSettingItem();
                            settingItemDefault.type = 6;
                            settingItemDefault.title = DriveApp.getContext().getString(R.string.default_setting);
                            settingItemDefault.cmd = "3011";
                            data.add(settingItemDefault);
                            postRun(back, 0, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


            }
        });

    }

    @Override
    public void setCameraWifi(final String ssid, final String passwd, final ISCameraCallBack<SCResponse> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String requestUrl = getRequestUrl(new Command().setCmd(AWCmd.IOTYPE_CDR_SET_WIFI_SSID).setStr(StrUtils.getUTF8String(ssid)).post());
                    Request request = new Request.Builder().url(requestUrl).post(RequestBody.create(new byte[0]))
                            .build();
                    Response response = mHttpClient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        SystemClock.sleep(500);
                        SCResponse data = new SCResponse(response.body().string(), 2);
                        if (data.getStateCode() == 0) {
                            requestUrl = getRequestUrl(new Command().setCmd(AWCmd.IOTYPE_CDR_SET_WIFI_PASSPHRASE).setStr(StrUtils.getUTF8String(passwd)).post());
                            request = new Request.Builder().url(requestUrl).post(RequestBody.create(new byte[0]))
                                    .build();
                            response = mHttpClient.newCall(request).execute();
                            if (response.isSuccessful()) {
                                data = new SCResponse(response.body().string(), 2);
                                if (data.getStateCode() == 0) {
                                    // Returning here is what skips the error post below.
                                    postRun(callBack, 0, data);
                                    return;
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                postRun(callBack, CODE_ERROR, null);
            }
        }).start();


    }

    @Override
    public void setting(final String cmd, final String value, final ISCameraCallBack<SCResponse> callBack) {
        String requestUrl = getRequestUrl(new Command().setCmd(cmd).setPar(value).post());
        Request request = new Request.Builder().url(requestUrl).post(RequestBody.create(new byte[0]))
                .build();
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postRun(callBack, CODE_ERROR, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP response, whatever its status, is parsed as an SCResponse.
                SCResponse data = new SCResponse(response.body().string(), 2);
                if (data.getStateCode() == 0) {
                    mCameraInfo.getSettingValue().remove(cmd);
                    mCameraInfo.getSettingValue().put(cmd, value);
                    postRun(callBack, 0, data);
                    return;
                }
                postRun(callBack, CODE_ERROR, data);
            }
        });

    }

    @Override
    public void take(final boolean isTake, final ISCameraCallBack<SCResponse> callBack) {
        String requestUrl = "";
        Command record = new Command()
                .setCmd(AWCmd.IOTYPE_CDR_REMOTERECORD_SWITCH)
                .setPar((isTake ? 1 : 0) + "");
        requestUrl = getRequestUrl(record);
        MLog.logD("AllWinnerCamera", requestUrl);
        Request request = new Request.Builder().url(requestUrl).post(RequestBody.create(new byte[0]))
                .build();
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MLog.log("录像指令失败:" + e.toString());
                if (callBack == null) return;
                postRun(callBack, CODE_ERROR, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = fixResponseData(response.body().string());
                MLog.logD("AllWinnerCamera", "AWCmd.RECORD>>" + data);
                // The flag follows the request as soon as any reply arrives, whatever its state
                // code, so isRecording reports the last requested state.
                mCameraInfo.setRecorde(isTake);
                // A null callback is allowed; formatCameraSDCard and reSetCamera pass null.
                if (callBack == null) return;
                SCResponse scdata = new SCResponse(data, 2);
                // Only the code is reported; the object is always null.
                postRun(callBack, (scdata.getStateCode() == 0 ? 0 : CODE_ERROR), null);
            }
        });
    }


    @Override
    public boolean isRecording() {

        if (mCameraInfo == null) return false;
        return mCameraInfo.isRecorde();
    }


    @Override
    public void capture(final ISCameraCallBack<SCResponse> callback) {
        Command record = new Command()
                .setCmd(AWCmd.IOTYPE_CDR_REMOTETAKEPHOTO);

        String requestUrl = getRequestUrl(record);
        MLog.logD("AllWinnerCamera", requestUrl);
        Request request = new Request.Builder().url(requestUrl).post(RequestBody.create(new byte[0]))
                .build();
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback == null) return;
                postRun(callback, CODE_ERROR, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback == null) return;
                SCResponse scdata = new SCResponse(response.body().string(), 2);
                postRun(callback, (scdata.getStateCode() == 0 ? 0 : CODE_ERROR), null);
            }
        });
    }

    @Override
    public void getLensStatus(final ISCameraCallBack<SCResponse> callBack) {
        Command command = new Command()
                .setCmd(AWCmd.IOTYPE_CDR_GETAHDSTATUS)
                .get();

        String requestUrl = getRequestUrl(command);
        Request request = new Request.Builder().url(requestUrl).build();

        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postRun(callBack, CODE_ERROR, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                SCResponse scdata = new SCResponse(response.body().string(), 2);
                postRun(callBack, 0, scdata);
            }
        });
    }

    /**
     * Raw callback type, so one helper serves every result type. The callback is run through
     * SCUtils.syncRun, and a null callback is ignored there.
     */
    private void postRun(final ISCameraCallBack callBack, final int code, final Object obj) {
        SCUtils.syncRun(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.callBack(code, obj);
                }
            }
        });
    }


    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRelease() {
        // Heartbeat goes first so it cannot fire after the helper is nulled. The flag is set
        // before release, so an onConnectFail triggered by release does not reconnect.
        SCUtils.removeSyncRun(mHeartbeatRun);
        isShutDownSocket = true;

        if (mSocketHelper != null) {
            mSocketHelper.release();
        }
        mSocketHelper = null;

        mRecodeTimeListener = null;
        mEvents.clear();
    }

    @Override
    public String getVideoPlayUrl() {
        return PREVIEW_PRIMARY_URL;
    }

    @Override
    public int getCameraModel() {
        return mCameraModel;
    }

    @Override
    public boolean isMultiLens() {
        return true;
    }


    @Override
    public void getCameraMediaFile(final String path, final int min, ISCameraCallBack<List<FileBean>> back) {

    }

    /**
     * 获取车机内所有媒体文件
     */
    @Override
    public void getCameraMediaFile(final ISCameraCallBack<Map<String, List<FileBean>>> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dbFile;
                FileOutputStream fos = null;
                try {
                    URL url = new URL(AW_HOST + "/tmp/sqlite/sunxi.db");
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        int fileLength = httpURLConnection.getContentLength();
                        // An unknown or zero length, or a non-200 reply, ends the thread with no
                        // callback.
                        if (fileLength <= 0) return;
                        InputStream is = httpURLConnection.getInputStream();

                        String filePath = DriveApp.getContext().getCacheDir().getAbsolutePath() + File.separator + "sunxi.db";
                        dbFile = new File(filePath);
                        // Deleting first makes sure the new download replaces the cached copy
                        // instead of mixing with it.
                        if (dbFile.exists()) {
                            dbFile.delete();
                        }
                        dbFile.createNewFile();

                        fos = new FileOutputStream(dbFile);
                        byte[] buffer = new byte[4096];
                        int len = 0;
                        while ((len = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len);
                        }
                        fos.flush();

                        try {
                            Thread.sleep(500L);
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }

                        SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(dbFile.getAbsolutePath(), null);
                        Cursor cursor = database.rawQuery("SELECT * FROM MediaFile ORDER BY time DESC", null);

                        Map<String, List<FileBean>> data = new HashMap<>();
                        data.put("video", new ArrayList<>());
                        data.put("sos", new ArrayList<>());
                        data.put("photo", new ArrayList<>());
                        while (cursor.moveToNext()) {
                            // Columns are read by position from SELECT *: 0 path, 1 time in
                            // seconds, 2 type text, 4 size in bytes. Column 3 is not read.
                            String file = cursor.getString(0);
                            String fileName = file.substring(file.lastIndexOf("/") + 1);
                            long timeV = cursor.getLong(1);
                            String typeStr = cursor.getString(2);

                            int size = cursor.getInt(4);
                            // Camera path "/x/a.ts" becomes AW_HOST + "/x/a.ts". deleteMediaFile
                            // removes AW_HOST again to recover the path.
                            String videoP = AW_HOST + file;

                            FileBean fileBean = new FileBean();
                            fileBean.setFpath(videoP);
                            fileBean.setName(fileName);
                            fileBean.setSize(ConvertUtils.INSTANCE.byte2FitMemorySize(size, 1));
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                            String stringDate = sdf.format(timeV * 1000L); // 乘以 1000 将秒转换为毫秒
                            fileBean.setTime(stringDate);
                            // Type 1 marks .ts video and 0 marks everything else, matched
                            // case-insensitively.
                            fileBean.setType(file.toLowerCase().endsWith(".ts") ? 1 : 0);
                            // Downloaded: the media store holds a file of that name (as LYCamera checks).
                            fileBean.setDown(FileUtils.isFileDownload(fileName, DriveApp.getContext()));

                            if (file.toLowerCase().endsWith(".ts"))
                                fileBean.setThumbUrl(videoP.toLowerCase().replace(".ts", "_ths.jpg"));

                            // "photo" is tested first. Video whose type contains "SOS"
                            // (case-sensitive) goes to sos, other video goes to video, and rows
                            // matching none are dropped.
                            if (typeStr.contains("photo")) {
                                List<FileBean> temp = data.get("photo");
                                temp = temp == null ? new ArrayList<>() : temp;
                                temp.add(fileBean);
                                data.put("photo", temp);
                            } else if (typeStr.contains("video") && typeStr.contains("SOS")) {
                                List<FileBean> temp = data.get("sos");
                                temp = temp == null ? new ArrayList<>() : temp;
                                temp.add(fileBean);
                                data.put("sos", temp);
                            } else if (typeStr.contains("video")) {
                                List<FileBean> temp = data.get("video");
                                temp = temp == null ? new ArrayList<>() : temp;
                                temp.add(fileBean);
                                data.put("video", temp);
                            }
                            MLog.logD("AllWinnerCamera", "file=" + file + "|time=" + stringDate);
                        }
                        cursor.close();
                        postRun(callBack, 0, data);
                    }

                } catch (IOException e) {
                    postRun(callBack, CODE_ERROR, null);
                } finally {
                    // Closes the stream on every path; fos stays null if the thread left before
                    // opening it.
                    if (fos != null) {
                        try {
                            fos.flush();
                            fos.close();
                        } catch (IOException e) {

                        }
                    }
                }
            }
        }).start();
    }

    @Override
    public boolean deleteMediaFile(String mediaFile) {
        boolean bool = false;
        if (!TextUtils.isEmpty(mediaFile)) {
            String requestUrl = "";
            Command record = new Command()
                    .setCmd(AWCmd.IOTYPE_CDR_DELETE_FILE)
                    .setStr(mediaFile.replace(AW_HOST, ""));
            requestUrl = getRequestUrl(record);
            Request request = new Request.Builder().url(requestUrl).post(RequestBody.create(new byte[0]))
                    .build();
            try {
                Response response = mHttpClient.newCall(request).execute();

                if (response.isSuccessful()) {
                    SCResponse scdata = new SCResponse(response.body().string(), 2);
                    bool = scdata.isSuccess();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bool;
    }

    @Override
    public void deleteMediaFile(final String mediaFile, ISCameraCallBack<Integer> back) {

    }


    @Override
    public void formatCameraSDCard(final ISCameraCallBack<SCResponse> callBack) {
        Command record = new Command()
                .setCmd(AWCmd.IOTYPE_CDR_FORMATSDCARD_VALUE)
                .setPar("0")
                .post();
        String requestUrl = getRequestUrl(record);

        Request request = new Request.Builder().url(requestUrl)
                .post(RequestBody.create(new byte[0]))
                .build();
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                take(true, null);
                postRun(callBack, CODE_ERROR, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                take(true, null);
                SCResponse scdata = new SCResponse(response.body().string(), 2);
                postRun(callBack, (scdata.getStateCode() == 0 ? 0 : CODE_ERROR), null);
            }
        });
    }

    @Override
    public void reSetCamera(final ISCameraCallBack<SCResponse> callBack) {
        Command record = new Command()
                .setCmd(AWCmd.IOTYPE_CDR_FECTORYRESET_VALUE)
                .setPar("0")
                .post();
        String requestUrl = getRequestUrl(record);

        Request request = new Request.Builder().url(requestUrl)
                .post(RequestBody.create(new byte[0]))
                .build();
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                take(true, null);
                postRun(callBack, CODE_ERROR, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                take(true, null);
                SCResponse scdata = new SCResponse(response.body().string(), 2);
                postRun(callBack, (scdata.getStateCode() == 0 ? 0 : CODE_ERROR), null);
            }
        });
    }


    @Override
    public void stopRtsp(boolean stopPlay, ISCameraCallBack<SCResponse> back) {

    }

    @Override
    public void outMediaLib(ISCameraCallBack<SCResponse> back) {

    }

    @Override
    public void inMediaLib(ISCameraCallBack<SCResponse> back) {

    }

    @Override
    public void addEventListener(ISCEvent event) {
        if (!mEvents.contains(event)) {
            mEvents.add(event);
        }
    }


    @Override
    public void removeEventListener(ISCEvent event) {
        mEvents.remove(event);
    }

    @Override
    public void onDisconnect() {
    }

    @Override
    public void onConnectFail() {
        if (!isShutDownSocket) {
            MLog.logD("AllWinnerCamera", "failed>>rrrr>>isShutDownSocket");
            if (mSocketHelper != null) {
                mSocketHelper.release();
            }
            mSocketHelper = new SocketHelper(Config.cameraHost(AW_IP), AW_PORT, 10000);
            mSocketHelper.addSocketListener(this);
            mSocketHelper.startSocket();
        }
    }

    @Override
    public void onConnected() {
    }

    @Override
    public void onReadData(String data) {
        try {
            String readDataJson = fixResponseData(data);
            MLog.log("AllWinnerCameraonReadData:" + readDataJson);
            JSONObject object = new JSONObject(readDataJson);
            int event = object.getInt("event");
            final int status = object.getInt("status");

            MLog.log("AllWinnerCameraevent:" + event + "|status:" + status);
            switch (event) {
                case 5001:
                    // With no listeners nothing is posted.
                    if (mEvents.isEmpty()) return;
                    SCUtils.syncRun(new Runnable() {
                        @Override
                        public void run() {
                            mEvents.forEach(item -> item.onSCEvent(status == 0 ? 2 : 1));
                        }
                    });
                    break;
                case 5003:
                    if (mEvents.isEmpty()) return;
                    SCUtils.syncRun(new Runnable() {
                        @Override
                        public void run() {
                            mEvents.forEach(item -> item.onSCEvent(status == 0 ? 5 : 4));

                        }
                    });
                    break;

            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Wraps one JSON reply after fixResponseData. The constructor throws for non-JSON text.
     * Getters fall back when a key is missing: Cmd 0, Value -1, RecodTime 0, AHDStatus 0.
     */
    public static class AWDataPack {
        private JSONObject jsonObject;

        public AWDataPack(String data) {
            MLog.logD("AllWinnerCamera", "AWDataPack:" + data);
            createData(fixResponseData(data));
        }

        public void createData(String data) {
            try {
                jsonObject = new JSONObject(data);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        public int getCmd() {
            try {
                return jsonObject.getInt("Cmd");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return 0;
        }

        public int getValue() {
            try {
                return jsonObject.getInt("Value");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return -1;
        }

        public int getRecordTime() {
            try {
                return jsonObject.getInt("RecodTime");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return 0;
        }

        public int getAHDStatus() {
            try {
                return jsonObject.getInt("AHDStatus");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return 0;
        }

        public JSONObject getData() {
            return jsonObject;
        }

        public boolean isNull() {

            return jsonObject == null;
        }
    }


    /**
     * Only a Command that called get() uses the GET endpoint. Every other one, including commands
     * that never call post(), is sent to the POST endpoint.
     */
    private String getRequestUrl(Command c) {
        if (c.get) {
            return HTTP_GET_URL + c.getCommand();
        }
        return HTTP_POST_URL + c.getCommand();
    }


    /**
     * Parameters sit in a TreeMap, so they are emitted sorted by key (cmd, par, str), and setting
     * a key again overwrites it. For example, setCmd(3005).setStr(d) yields "&cmd=3005&str="
     * followed by d.
     */
    public static class Command {
        private String cmd;
        private String str;
        private String par;

        private Command command;

        public boolean get, post;

        private TreeMap<String, String> param;

        {
            param = new TreeMap<>();
        }

        public Command setCmd(int cmd) {
            param.put("cmd", cmd + "");

            return this;
        }


        public Command setCmd(String cmd) {
            param.put("cmd", cmd);

            return this;
        }

        public Command setPar(String par) {
            param.put("par", par);

            return this;
        }

        public Command setStr(String str) {
            param.put("str", str);

            return this;
        }

        public String getCommand() {
            StringBuilder command = new StringBuilder();
            String ampersand = "&";
            // With no parameters the result is "", and the bare endpoint is requested.
            if (param.size() == 0) return "";
            param.entrySet().forEach(e -> {
                command.append(ampersand + e.getKey() + "=" + e.getValue());
            });
            return command.toString();
        }

        public Command get() {
            get = true;

            return this;
        }

        public Command post() {
            post = true;

            return this;
        }
    }

    /**
     * Numeric ids placed in the "cmd" query parameter.
     */
    public interface AWCmd {
        int IOTYPE_CDR_DELETE_FILE = 4003;
        int IOTYPE_CDR_FECTORYRESET_VALUE = 1014;
        int IOTYPE_CDR_FORMATSDCARD_VALUE = 1013;
        int IOTYPE_CDR_GETAHDSTATUS = 2006;
        int IOTYPE_CDR_GETCDRCARD_STATUS = 2004;
        int IOTYPE_CDR_GETDEVICEINFO = 2002;
        int IOTYPE_CDR_GETRECORDSTATUS = 2005;
        int IOTYPE_CDR_GETRECORDTIMEING = 2003;
        int IOTYPE_CDR_GETVERSION = 2001;
        int IOTYPE_CDR_GET_MENU_ITEM = 3031;
        int IOTYPE_CDR_REMOTERECORD_SWITCH = 1100;
        int IOTYPE_CDR_REMOTETAKEPHOTO = 1101;
        int IOTYPE_CDR_SET_DATE = 3005;
        int IOTYPE_CDR_SET_TIME = 3006;
        int IOTYPE_CDR_SET_WIFI_PASSPHRASE = 3004;
        int IOTYPE_CDR_SET_WIFI_SSID = 3003;
    }

    /**
     * Removes newline, tab and NUL characters anywhere in the text, including inside string
     * values, so "{\n\t\"a\":1}\0" becomes "{\"a\":1}". A null argument throws.
     */
    public static String fixResponseData(String resD) {
        String clearStr = resD.replace("\n", "");
        clearStr = clearStr.replace("\t", "");
        clearStr = clearStr.replace("\0", "");

        return clearStr;
    }

    @Override
    public int getCameraChip() {
        return 2;
    }

    @Override
    public SCameraInfo getCameraInfo() {
        return mCameraInfo;
    }

    @Override
    public void startGpsState() {

    }

    @Override
    public void stopGpsState() {

    }

    @Override
    public void addGpsStateListener(SCGpsStateCallback listener) {
    }

    @Override
    public void addRecordeTimeListener(RecodeTimeListener listener) {
    }

    @Override
    public void changeLens(int lens, ISCameraCallBack<SCResponse> back) {

    }

    @Override
    public void getResolution(ISCameraCallBack<List<String>> back) {

    }

    @Override
    public void getPreferences(ISCameraCallBack<Map<String, String>> back) {

    }

    @Override
    public void setLicensePlate(String licensePlateNum, ISCameraCallBack<SCResponse> back) {

    }

    @Override
    public void getLicensePlate(ISCameraCallBack<String> back) {

    }

    @Override
    public void syncCameraClock() {

    }
}
