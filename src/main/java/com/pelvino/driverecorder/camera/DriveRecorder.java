/*
 * Drives a networked dash camera over HTTP GET requests and one TCP socket. Each request is a
 * Command whose sorted key/value pairs are appended to a fixed base URL. The camera's XML-like
 * replies are read either by cutting out the text between tags or with an XmlPullParser.
 * connection() must run first: it fetches the version on a worker thread, then handlerConnection
 * opens the socket and loads the mode and settings into the shared SCameraInfo. Many operations
 * that change settings wrap their request between take(false, ...) to stop recording and
 * take(true, null) to start it again. All results go back through postRun or SCUtils.syncRun.
 */
package com.pelvino.driverecorder.camera;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.pelvino.driverecorder.factory.Constant;
import com.pelvino.driverecorder.model.FileBean;
import com.pelvino.driverecorder.utils.FileUtils;
import com.pelvino.driverecorder.utils.MLog;
import com.pelvino.driverecorder.utils.StrUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * A single shared instance, reached through getInstance(). It is registered as the socket listener
 * so that it receives pushed messages and can reopen the socket after a failure.
 */
public class DriveRecorder implements SocketHelper.SocketListener {
    public static final int LY_PORT = 3333;
    public static final String LY_IP = "192.168.1.254";
    public static final String LY_HOST = "http://192.168.1.254/";
    private static final String TAG = "LYCamera";
    /**
     * RTSP stream address on port 554 of the same host that serves the HTTP commands and the
     * socket.
     */
    public static final String URL_VIDEO = "rtsp://" + LY_IP + ":554/xxx.mp4";
    /**
     * Only these two codes are ever passed as the int argument of the callbacks in this class.
     */
    public static int CODE_SUCCESS = 0;
    public static int CODE_ERROR = -10086;
    /**
     * Base URL for every command. getRequestUrl appends the "&key=value" text from
     * Command.getCommand after "?custom=1".
     */
    private static final String HTTP_URL = LY_HOST + "?custom=1";
    /**
     * Mode codes 0 to 4 are what changeCameraModel sends as "par" of MODE_CHANGE, and what
     * GET_MODEL returns in its Status tag.
     */
    public static final int CAMERA_MODEL_CAPTURE = 0;
    //录播模式
    public static final int CAMERA_MODEL_RECORD = 1;
    //回放模式
    public static final int CAMERA_MODEL_PLAYBACK = 2;
    //定时录制
    public static final int CAMERA_MODEL_RECORD_TIMELAPSE = 3;
    //定时拍照
    public static final int CAMERA_MODEL_CAPTURE_TIMELAPSE = 4;

    /**
     * Numeric codes put into the "cmd" query parameter. The trailing notes give the argument each
     * one expects. WIFI_PASSWORD and SETUP_WIFI both hold 3004, so either name sends the same
     * command.
     */
    public interface LyCmd {
        // 1. Mode Change
        int MODE_CHANGE = 3001;  // mode code
        // 2. Video Capture
        int RECORD = 2001;
        // 3. Photo
        int CAPTURE = 1001;
        // 4. SetData
        int SET_DATA = 3005;  // value(YYYY-MM-DD)
        // 5. SetTime
        int SET_TIME = 3006;  // value(hh:mm:ss)
        // 6. Reset
        int RESET = 3011; // 1: reset
        // 7. FormatSDcard
        int FORMATSDCARD = 3010; // 1:format sdcard
        // 8. get version
        int GET_VERSION = 3012;
        // 9. Shut Down
        int SHUTDOWN = 3007;
        // 10. Get Setting Value
        int GET_ALLSETTING_VALUE = 3014;
        // 11. Wifi Name
        int WIFI_NAME = 3003;  // value(name)
        // 12. Wifi Password
        int WIFI_PASSWORD = 3004; // value(password)
        // 13. Save Setting
        int SAVE_SETTING = 3021;
        // 14.get Camera Media File
        int GET_CAMERA_MEDIA_FILES = 3015;
        // 15. delete File
        int DELETE_FILE = 4003;
        //16. get Model
        int GET_MODEL = 3016;
        //17.get disk space
        int GET_DISK_SPACE = 3017;
        //18.live
        int LIVE_VIEW = 2015;
        //19.录制时间
        int RECORD_TIME = 2016;
        //20.设置车牌号
        int SETUP_CARNUM = 3034;
        //21.设置wifi 密码
        int SETUP_WIFI = 3004;
        //获取电量信息
        int GET_BATTERY = 3019;
    }

    /*************************************************/
    public static class Command {

        private Command command_;
        private String cmd_;
        private String par_;
        private String str_;

        /**
         * A TreeMap keeps its keys sorted, so the output order is always cmd, par, str, whatever
         * order the setters were called in. Calling a setter again overwrites the earlier value.
         * Example: setPar("1").setCmd(3010) yields "&cmd=3010&par=1".
         */
        private TreeMap<String, String> param = new TreeMap<String, String>();

        public Command setCmd(int cmd) {
            param.put("cmd", cmd + "");
            return this;
        }

        /**
         * Used by setting(), where the caller passes the command code as text.
         */
        public Command setCmd(String cmd) {
            param.put("cmd", cmd);
            return this;
        }

        public Command setPar(String par) {
            param.put("par", par);
            return this;
        }

        /**
         * The value is inserted as given. setCameraWifi and deleteMediaFile pass it through
         * StrUtils.getUTF8String first.
         */
        public Command setStr(String str) {
            param.put("str", str);
            return this;
        }

        /**
         * Each pair is prefixed with "&" so the result can be appended directly to the "?custom=1"
         * base URL.
         */
        public String getCommand() {

            StringBuilder sb = new StringBuilder();

            // An empty command yields "", so getRequestUrl returns the bare base URL.
            if (param.size() == 0) {
                return "";
            }

            Set<Map.Entry<String, String>> en = param.entrySet();
            for (Map.Entry<String, String> stringStringEntry : en) {
                sb.append("&" + stringStringEntry.getKey() + "=" + stringStringEntry.getValue());
            }

            return sb.toString();
        }
    }

    public static class ResponseDelivery {
        private final Handler mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Filled in by connection() and handlerConnection with the version strings, firmware, mode and
     * settings map. It is handed to the connection callback, and getCameraMediaFile reads its
     * version.
     */
    private SCameraInfo mCameraInfo;

    /**
     * Maximum number of GET_VERSION attempts made by connection().
     */
    private static final int RECONNECTIONCOUNT = 3; // 重连次数
    private static final int REFRESH_VIDEO_TIME = 1000;
    /**
     * Reset to false at the start of connection(). It becomes true only when that attempt ends
     * with a non-empty version string.
     */
    private boolean isConnection;

    /**
     * Replaced each time handlerConnection or onConnectFail reconnects, and set to null by
     * release(). Each of these replacements happens while holding the instance lock.
     */
    private SocketHelper mSocketHelper;

    /**
     * Wraps one raw reply. Every getter takes the text between a given start tag and end tag
     * through SCUtils.subStr, without running a real XML parse.
     */
    public static class LyDataPack {

        private String mData;

        public LyDataPack() {
        }

        public LyDataPack(String data) {

            MLog.logD(TAG, "LyDataPack:" + data);
            createData(data);
        }
        public boolean isNull(){
            return TextUtils.isEmpty(mData);
        }

        public void createData(String data) {
            TextUtils.replace(data,new String[]{"\\n"},new String[]{""});
            mData = data;
            MLog.log("createData:" + mData);
        }

        public String getData() {
            return mData;
        }

        /**
         * Reads the Cmd tag text and converts it with SCUtils.int2Str. onReadData dispatches on
         * this value.
         */
        public int getCmd() {
            String cmd = SCUtils.subStr(mData, "<Cmd>", "</Cmd>");

            return SCUtils.int2Str(cmd);
        }
        /**
         * Reads the Status tag the same way. handlerConnection uses it as the camera mode, and
         * onReadData forwards it to the record-time listener.
         */
        public int getStatus(){
            String st = SCUtils.subStr(mData,"<Status>","</Status>");

            return SCUtils.int2Str(st);
        }

        public String getName() {
            return SCUtils.subStr(mData, "<NAME>", "</NAME>");
        }

        public String getFpath() {
            return SCUtils.subStr(mData, "<FPATH>", "</FPATH>");
        }

        public String getValue() {
            return SCUtils.subStr(mData, "<Value>", "</Value>");
        }

        public String getString() {
            return SCUtils.subStr(mData, "<String>", "</String>");
        }

        /**
         * Splits on line feeds, keeps only the lines that start with "<String>", and returns their
         * inner text in order. Example: "<String>A</String>\n<String>B</String>" gives {"A","B"}.
         * A line with leading spaces before the tag is skipped.
         */
        public String[] getStrings() {
            String[] strings = mData.split("\\n");

            if (strings == null || strings.length == 0) {
                return null;
            }

            List<String> list = new ArrayList<>();

            for (String string : strings) {

                if (string.startsWith("<String>")) {
                    list.add(SCUtils.subStr(string, "<String>", "</String>"));
                }
            }

            // When no line matches, the result is an empty array rather than null.
            return list.toArray(new String[list.size()]);
        }
    }

    /****************************************************************************/
    private static DriveRecorder instance;
    /**
     * One client is shared by every request in this class, both the blocking execute() calls and
     * the enqueue() calls.
     */
    private final OkHttpClient mHttpClient;
    /**
     * The mode this class last set or read. changeCameraModel compares against it and skips the
     * request when the mode already matches. The camera itself is never re-queried through this
     * field.
     */
    private int mCameraModel;
    /**
     * Set to true by release() so that onConnectFail stops reconnecting. handlerConnection sets it
     * back to false when it opens a new socket.
     */
    private Boolean isShutDownSocket = false;


    /**
     * When true, postRun with checkProgress set waits one second before posting.
     */
    private boolean isResume;
    /**
     * Guards connection() against overlapping attempts. It is set before the worker starts and
     * cleared once the retry loop ends.
     */
    private boolean _isConnection;
    /**
     * Only one listener is held at a time. Adding another replaces it, and release() clears it.
     */
    private RecodeTimeListener mRecodeTimeListener;

    private DriveRecorder() {
        mHttpClient = new OkHttpClient();
        mCameraInfo = new SCameraInfo();
    }

    /**
     * Creates the instance lazily. The second check inside the lock stops two threads that both
     * saw null from each building their own instance.
     */
    public static DriveRecorder getInstance() {
        if (instance == null) {
            synchronized (DriveRecorder.class) {
                if (instance == null) {
                    instance = new DriveRecorder();
                }
            }
        }

        return instance;
    }


    /**
     * Replaces any earlier listener, since only the latest one receives record-time updates.
     */
    public void addRecordeTimeListener(RecodeTimeListener responseDelivery) {
        mRecodeTimeListener = responseDelivery;
    }

    @Override
    public void onConnected() {
    }

    /**
     * Synchronized on the same monitor as release() and the socket block in handlerConnection. A
     * reconnect therefore cannot interleave with a release. There is no retry limit: each failure
     * on a socket that has not been shut down builds a new SocketHelper and starts it again.
     */
    @Override
    public synchronized void onConnectFail() {
        if (!isShutDownSocket) {
            Log.d(TAG, "failed>>rrrr>>isShutDownSocket");
            if (mSocketHelper != null) {
                mSocketHelper.release();
            }
            mSocketHelper = new SocketHelper(LY_IP, LY_PORT, 10000);
            mSocketHelper.addSocketListener(this);
            mSocketHelper.startSocket();
        }
    }

    /**
     * Only messages whose Cmd is 2020 are acted on. Their Status value goes to the record-time
     * listener through SCUtils.syncRun, and every other message is only logged.
     */
    @Override
    public void onReadData(String json) {
        MLog.log("onReadData:" + json);

        if (TextUtils.isEmpty(json)) {
            return;
        }

        final LyDataPack lyDataPack = new LyDataPack(json);
        final int status = lyDataPack.getStatus();

        int cmd = lyDataPack.getCmd();

        if (cmd == 2020) {
            // The listener is checked again inside the runnable, because release() may clear it
            // before the posted runnable runs.
            if (mRecodeTimeListener == null) {
                return;
            }

            SCUtils.syncRun(new Runnable() {
                @Override
                public void run() {
                    if (mRecodeTimeListener != null) {
                        mRecodeTimeListener.onRecordeTime(status);
                    }
                }
            });
        }
    }

    @Override
    public void onDisconnect() {

    }




    /**
     * Returns at once, without calling the callback, while another attempt is still running.
     * Otherwise a worker thread sends GET_VERSION up to RECONNECTIONCOUNT times. On the first
     * reply with a non-empty String tag, it fills mCameraInfo and calls handlerConnection on that
     * same thread. Only then is the callback posted with CODE_SUCCESS and mCameraInfo; otherwise
     * it gets CODE_ERROR.
     */
    public void connection(ISCameraCallBack callback) {
        isConnection = false;
        if(_isConnection){
            Log.d(TAG,"已经在连接了，不要重复发起连接");
            return;
        }
        _isConnection = true;
        // The request is built once and reused on every retry.
        String url = getRequestUrl(new Command().setCmd(LyCmd.GET_VERSION));

        MLog.logD(TAG, url);

        final Request request = new Request.Builder().url(url).build();

        new Thread(new Runnable() {
            @Override
            public void run() {

                String result = null;
                int times = 0;

                // Retries follow one another with no delay. A reply that is missing, not
                // successful, or lacks a String value counts as one failed attempt.
                while (times < RECONNECTIONCOUNT) {
                    try {
                        Response response = mHttpClient.newCall(request).execute();
                        if (response != null && response.isSuccessful()) {
                            Log.d("CONNECTION:",""+response.networkResponse().code());
                            String value = response.body().string();
                            if(!TextUtils.isEmpty(value)){
                                LyDataPack dataPack = new LyDataPack(value);
                                // The first String value decides success. If it is empty, the loop
                                // moves on to another attempt.
                                result = dataPack.getString();
                                Log.d("CONNECTION:",value);
                                if (!TextUtils.isEmpty(result)) {
                                    String[] strings = dataPack.getStrings();
                                    String cameraVersion = dataPack.getString();
                                    // With two or more strings, the version is the first two
                                    // joined by "-", and any third string becomes the firmware
                                    // version. Example: {"A","B","C"} gives version "A-B" and
                                    // firmware "C". With fewer strings, the single String value is
                                    // kept as the version.
                                    if (strings != null && strings.length >= 2) {
                                        cameraVersion = strings[0] + "-" + strings[1];
                                        //设置固件版本号
                                        if (strings.length > 2) {
                                            mCameraInfo.setFwVersion(strings[2]);
                                        }
                                    }

                                    mCameraInfo.setCameraVersions(strings);
                                    mCameraInfo.setCameraVersion(cameraVersion);
                                    // Only four exact version strings update
                                    // Constant.CAMERA_MODEL. Any other version leaves that field
                                    // unchanged.
                                    if(TextUtils.equals(mCameraInfo.getCameraVersion(),"658-SJDASH")){
                                        Constant.CAMERA_MODEL = "658-SJDASH";
                                    }else if(TextUtils.equals(mCameraInfo.getCameraVersion(),"660-SJM30")){
                                        Constant.CAMERA_MODEL = "660-SJM30";
                                    }else if(TextUtils.equals(mCameraInfo.getCameraVersion(),"658-SJDASH_IPS")){
                                        Constant.CAMERA_MODEL = "658-SJDASH_IPS";
                                    }else if(TextUtils.equals(mCameraInfo.getCameraVersion(),"660-SJM30M")){
                                        Constant.CAMERA_MODEL = "660-SJM30M";
                                    }
                                    //相机连接成功 配置sokcet设置
                                    handlerConnection();
                                    // By the time this break runs, handlerConnection has finished,
                                    // so the callback below sees the mode and settings already
                                    // loaded.
                                    break;
                                }

                            }
                        }
                        times++;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An exception ends the loop at once, without using the remaining
                        // attempts.
                        break;
                    }
                }

                // Cleared before the callback is posted, so the callback can itself start a new
                // connection.
                _isConnection = false;

                // Success depends only on the version reply. Failures of the mode or settings
                // requests in handlerConnection do not change this code.
                final int code = TextUtils.isEmpty(result) ? CODE_ERROR : CODE_SUCCESS;
                isConnection = code == CODE_SUCCESS ? true : false;

                SCUtils.syncRun(new Runnable() {
                    @Override
                    public void run() {
                        callback.callBack(code, mCameraInfo);
                    }
                });
            }
        }).start();
    }

    /**
     * Runs on connection's worker thread and blocks there. It reopens the socket under the
     * instance lock, then reads the mode with GET_MODEL, then reads all settings with
     * GET_ALLSETTING_VALUE. When a request returns null, its step is skipped.
     */
    private void handlerConnection() {

        synchronized (this) {
            // Clearing the shutdown flag lets onConnectFail reconnect again for this new socket.
            isShutDownSocket = false;
            // The previous helper is released before it is replaced, so only the newest socket
            // stays open.
            if (mSocketHelper != null) {
                mSocketHelper.release();
            }
            mSocketHelper = new SocketHelper(LY_IP, LY_PORT, 10000);
            mSocketHelper.addSocketListener(this);
            mSocketHelper.startSocket();
        }
        Request request;

        String url2 = getRequestUrl(new Command().setCmd(LyCmd.GET_MODEL));
        request = new Request.Builder().url(url2).build();
        String result = request(request, "获取相机模式");

        if (!TextUtils.isEmpty(result)) {
            // The current mode comes from the Status tag of the GET_MODEL reply.
            int model = new LyDataPack(result).getStatus();

            mCameraInfo.setCameraModel(model);
            // Playback (2) is held in mCameraModel only until the camera is switched to record
            // mode below, with no callback.
            if (model != CAMERA_MODEL_PLAYBACK) {
                mCameraModel = model;
            }
            //回放模式时切换到录像模式
            if (model == CAMERA_MODEL_PLAYBACK) {
                // mCameraModel is set to playback first so that changeCameraModel's equality check
                // does not return early, and the MODE_CHANGE request is actually sent.
                mCameraModel = model;
                changeCameraModel(CAMERA_MODEL_RECORD, null);
            }
        }

        String url = getRequestUrl(new Command().setCmd(LyCmd.GET_ALLSETTING_VALUE));
        request = new Request.Builder().url(url).build();
        result = request(request, "获取默认设置");

        if (!TextUtils.isEmpty(result)) {
            // The result maps each Cmd code to its Status text. It is null if the XML cannot be
            // parsed, and the settings are then left as they were.
            Map<String, String> settingValue = parseParamsValue(result);
            if (settingValue != null) {
                mCameraInfo.setSettingValue(settingValue);
            }
        }
    }

    /**
     * Marks the socket as shut down so later failures do not reconnect, then drops the socket and
     * the record-time listener. The HTTP client and mCameraInfo are kept, and a later connection()
     * call opens a new socket.
     */
    public synchronized void release() {
        isShutDownSocket = true;
        if (mSocketHelper != null) {
            mSocketHelper.release();
        }
        mSocketHelper = null;
        mRecodeTimeListener = null;
    }

    /**
     * 0:摄像模式（拍照）
     * 1:摄像模式（录像）
     * 2:回放模式
     */
    public void changeCameraModel(final int model, final ISCameraCallBack<SCResponse> callback) {
        //已经是当前模式
        if (mCameraModel == model) {
            // checkProgress is true for every mode except playback. So when isResume is set,
            // success is delayed one second on the calling thread.
            postRun(callback, CODE_SUCCESS, null, model != CAMERA_MODEL_PLAYBACK);
            return;
        }

        // Both mCameraModel and the info model are updated before the request goes out. onFailure
        // leaves them as set, so a later call with the same mode returns at once.
        mCameraModel = model;
        mCameraInfo.setCameraModel(model);

        String url = getRequestUrl(new Command().setCmd(LyCmd.MODE_CHANGE).setPar("" + model));

        MLog.logD(TAG, url);

        final Request request = new Request.Builder().url(url)
                .build();
        // Runs asynchronously. A transport failure reports CODE_ERROR, while any HTTP reply,
        // whatever its status code, counts as success.
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                SCUtils.syncRun(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.callBack(CODE_ERROR, null);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // The body is closed without being read, because the reply content is not used.
                response.body().close();
                postRun(callback, CODE_SUCCESS, null, model != CAMERA_MODEL_PLAYBACK);
            }
        });
    }

    /**
     * Makes recording match toggle: false means stopped, true means recording. It first reads
     * RECORD_TIME, where 1 means recording. If the camera is already in the wanted state, it
     * reports success with SCResponse("isRecoed") and sends nothing. Otherwise it sends RECORD and
     * reports the camera's reply. The settings operations use it to stop recording before a change
     * and start it again afterwards.
     */
    public void take(final boolean toggle, final ISCameraCallBack<SCResponse> callback) {
        String url = getRequestUrl(new Command().setCmd(LyCmd.RECORD_TIME));
        MLog.logD(TAG, url);

        mHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {

                if (callback == null) {
                    return;
                }

                postRun(callback, CODE_ERROR, null);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                LyDataPack lyDataPack = new LyDataPack(response.body().string());

                // A Value of "error" returns without calling the callback at all. Callers waiting
                // on take() then never continue.
                if("error".equals(lyDataPack.getValue())){
                    return;
                }
                int value;
                try {
                    // A non-numeric Value, for example "abc", is reported as CODE_ERROR.
                    value = Integer.parseInt(lyDataPack.getValue());
                } catch (NumberFormatException e) {
                    postRun(callback, CODE_ERROR, null);
                    return;
                }
                MLog.logD(TAG, "urlRecodeTime>>" + "vaule>>" + value + ">>toggle" + toggle);
                //关闭录像
                if(!toggle){
                    //1 录音中
                    //0 停止录音中
                    if(value != 1){
                        if (callback == null) {
                            return;
                        }
                        SCResponse result = new SCResponse("isRecoed");
                        postRun(callback, CODE_SUCCESS, result);
                    }else{
                        Command command = new Command();
                        command.setCmd(LyCmd.RECORD);
                        // Inside this branch toggle is false, so par is always "0", which stops
                        // recording.
                        command.setPar(!toggle ? "0" : "1");
                        String url = getRequestUrl(command);
                        MLog.logD(TAG, url);
                        Request request = new Request.Builder().url(url).build();

                        mHttpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {

                                if (callback == null) {
                                    return;
                                }

                                postRun(callback, CODE_ERROR, null);
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                String rest = response.body().string();
                                MLog.logD(TAG, "LyCmd.RECORD>>" + rest);
                                if (callback == null) {
                                    return;
                                }
                                // The raw reply is wrapped and reported as CODE_SUCCESS whatever
                                // its state code, so callers must check it themselves.
                                SCResponse result = new SCResponse(rest);

                                postRun(callback, CODE_SUCCESS, result);
                            }
                        });
                    }
                }else{
                    //开启录像
                    //1 录音中
                    //0 停止录音中
                    if(value == 1){
                        if (callback == null) {
                            return;
                        }
                        SCResponse result = new SCResponse("isRecoed");
                        postRun(callback, CODE_SUCCESS, result);
                    }else{
                        Command command = new Command();
                        command.setCmd(LyCmd.RECORD);
                        // Inside this branch toggle is true, so par is always "1", which starts
                        // recording.
                        command.setPar(!toggle ? "0" : "1");
                        String url = getRequestUrl(command);
                        MLog.logD(TAG, url);
                        Request request = new Request.Builder().url(url).build();

                        mHttpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {

                                if (callback == null) {
                                    return;
                                }

                                postRun(callback, CODE_ERROR, null);
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                String rest = response.body().string();
                                MLog.logD(TAG, "LyCmd.RECORD>>" + rest);
                                if (callback == null) {
                                    return;
                                }
                                SCResponse result = new SCResponse(rest);

                                postRun(callback, CODE_SUCCESS, result);
                            }
                        });
                    }
                }
            }
        });
    }


    /*************************相机功能相关**********************************/

    public void formatCameraSDCard(final ISCameraCallBack<SCResponse> callback) {

        // Stops recording, sends FORMATSDCARD with par 1, and then restarts recording on both the
        // success and failure paths. Only the success or error code is reported; the reply object
        // is not passed on.
        final Command command = new Command().setCmd(LyCmd.FORMATSDCARD).setPar("1");

        take(false, new ISCameraCallBack<SCResponse>() {
            @Override
            public void callBack(int code, SCResponse result) {
                if (code == CODE_SUCCESS) {

                    Log.e("haha", ">>>>>>>>>>>>>>>" + getRequestUrl(command));

                    Request request = new Request.Builder().url(getRequestUrl(command))
                            .build();


                    mHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            // Recording is restarted even when the format request fails, so the
                            // camera is not left stopped.
                            take(true, null);
                            postRun(callback, CODE_ERROR, null);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            take(true, null);
                            String s = response.body().string();

                            SCResponse result = new SCResponse(s);

                            // Success requires state code 0. Any other code maps to CODE_ERROR.
                            postRun(callback, result.getStateCode() == 0 ? CODE_SUCCESS : CODE_ERROR, null);
                        }
                    });
                } else {
                    // When stopping the recording fails, the format request is never sent.
                    postRun(callback, CODE_ERROR, null);
                }
            }
        });

    }

    public void reSetCamera(final ISCameraCallBack<SCResponse> callback) {
        // Follows the same stop, send, restart sequence as formatCameraSDCard, but sends RESET
        // with par 1.
        final Command command = new Command().setCmd(LyCmd.RESET).setPar("1");

        take(false, new ISCameraCallBack<SCResponse>() {
            @Override
            public void callBack(int code, SCResponse result) {
                if (code == CODE_SUCCESS) {
                    Request request = new Request.Builder().url(getRequestUrl(command))
                            .build();

                    mHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            take(true, null);

                            postRun(callback, CODE_ERROR, null);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {

                            take(true, null);

                            String s = response.body().string();
                            SCResponse result = new SCResponse(s);

                            postRun(callback, result.getStateCode() == 0 ? CODE_SUCCESS : CODE_ERROR, null);
                        }
                    });

                } else {
                    postRun(callback, CODE_ERROR, null);
                }
            }
        });
    }

    public void capture(final ISCameraCallBack<SCResponse> callback) {
        // Runs a blocking request on its own thread and does not stop recording first. It reports
        // CODE_SUCCESS only when the HTTP reply succeeds and the state code is 0, and it never
        // passes a result object.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Sends the literal command code 2017, which is not one of the LyCmd
                    // constants.
                    String url = getRequestUrl(new Command().setCmd(2017));

                    Response response = mHttpClient.newCall(new Request.Builder().url(url).build()).execute();

                    if (response.isSuccessful()) {
                        SCResponse result = new SCResponse(response.body().string());
                        if (result.getStateCode() == 0) {
                            postRun(callback, CODE_SUCCESS, null);
                        } else {
                            postRun(callback, CODE_ERROR, null);
                        }
                    } else {
                        postRun(callback, CODE_ERROR, null);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    postRun(callback, CODE_ERROR, null);
                }
            }
        }).start();
    }


    /**
     * @return 返回相机当前的模式
     */
    public int getCameraModel() {
        // Returns the locally tracked mode without asking the camera.
        return mCameraModel;
    }

    /**
     * Sends any prebuilt command asynchronously. Any HTTP reply is reported as CODE_SUCCESS with
     * its body wrapped in an SCResponse, and only transport failures report CODE_ERROR.
     */
    public void sendCommand(Command command, final ISCameraCallBack<SCResponse> callback) {
        String url = getRequestUrl(command);
        mHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                SCUtils.syncRun(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.callBack(CODE_ERROR, null);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Response response) throws IOException {

                // With no callback, the body is not read at all.
                if (callback == null) {
                    return;
                }

                final SCResponse result = new SCResponse(response.body().string());


                SCUtils.syncRun(new Runnable() {
                    @Override
                    public void run() {
                        callback.callBack(CODE_SUCCESS, result);
                    }
                });
            }
        });
    }


    /**
     * Blocking helper used only from handlerConnection on connection's worker thread. It returns
     * the body of a 2xx reply. Any other status, or any exception, gives null.
     */
    private String request(Request request, String tag) {
        String result = null;
        try {
            Response response = mHttpClient.newCall(request).execute();
            if (response != null && response.isSuccessful()) {
                result = response.body().string();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * mediaType 1 selects .mov or .mp4 files whose names lack "eve", 2 selects the same extensions
     * with "eve", and 3 selects .jpg files. Other values select nothing. Each listed file is
     * marked downloaded when its local copy exists.
     */
    public void getCameraMediaFile(final String localPath, final int mediaType, final ISCameraCallBack<List<FileBean>> callBack) {

        LYCameraFileList fileList = new LYCameraFileList();
        String s = "";

        if (mediaType == 3) {
            s = "PHOTO";
        } else {
            s = "MOVIE";
        }

        fileList.getFileList(mediaType, mCameraInfo.getCameraVersion(), new LYCameraFileList.OnFileListCallBack() {
            @Override
            public void onFileListCallBack(List<FileBean> fileBeans) {
                String name;
                List<FileBean> newFileList = new ArrayList<>();
                if (fileBeans != null && fileBeans.size() > 0) {

                    for (FileBean fileBean : fileBeans) {
                        // Every returned bean gets type 0 for photo requests and 1 otherwise,
                        // including beans that are then filtered out.
                        fileBean.setType(mediaType == 3 ? 0 : 1);
                        // Names are lowercased so the extension and "eve" checks ignore case.
                        // Example: "EVE0001.MP4" is kept for mediaType 2.
                        name = fileBean.getName().toLowerCase();
                        //Normal
                        if (mediaType == 1 && (name.endsWith(".mov") || name.endsWith(".mp4")) && !name.contains("eve")) {
                            newFileList.add(fileBean);
                        } else if (mediaType == 2 && (name.endsWith(".mov") || name.endsWith(".mp4")) && name.contains("eve")) {
                            newFileList.add(fileBean);
                        } else if (mediaType == 3 && name.endsWith(".jpg")) {
                            newFileList.add(fileBean);
                        }
                        String localFilepath = "";
                        if (mediaType == 1 || mediaType == 2) {
                            // For video types, the local path is the camera's file name under
                            // localPath, passed through StrUtils.replaceMOV.
                            localFilepath = StrUtils.replaceMOV(localPath + "/" + fileBean.getName());
                        }
                        if (FileUtils.fileExists(localFilepath)) {
                            //已经下载
                            fileBean.setDown(true);
                        }
                    }
                }

                // A null list means the listing failed and gives CODE_ERROR. An empty list, or one
                // where nothing matches, succeeds with an empty list.
                if (fileBeans != null) {
                    postRun(callBack, CODE_SUCCESS, newFileList);
                } else {
                    postRun(callBack, CODE_ERROR, null);
                }
            }
        });
    }


    /**
     * The optional one-second sleep happens on the calling thread, before the post. The null check
     * on the callback happens inside the posted runnable. So postRun(null, ..., true) acts only as
     * a delay that posts a no-op.
     */
    private void postRun(final ISCameraCallBack callBack, final int code, final Object obj, boolean checkProgress) {
        if (checkProgress && isResume) {

            SystemClock.sleep(1000);
        }
        SCUtils.syncRun(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.callBack(code, obj);
                }
            }
        });
    }

    /**
     * Same as the overload above, but never waits.
     */
    private void postRun(final ISCameraCallBack callBack, final int code, final Object obj) {
        postRun(callBack, code, obj, false);
    }


    /**
     * Fetches all settings asynchronously. A transport failure is only logged, and an empty reply
     * also produces no callback. When parsing fails, the callback still gets CODE_SUCCESS, with a
     * null map.
     */
    public void getPreferences(final ISCameraCallBack<Map<String, String>> callback) {
        String url = getRequestUrl(new Command().setCmd(LyCmd.GET_ALLSETTING_VALUE));
        final Request request = new Request.Builder()
                .url(url)
                .build();
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                MLog.log("请求相机默认设置失败" + e.getMessage());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                String result = parseResponseString(response);

                if (!TextUtils.isEmpty(result)) {
                    MLog.log("设置：" + result);
                    Map<String, String> data = parseParamsValue(result);
                    postRun(callback, CODE_SUCCESS, data);
                }
            }
        });
    }

    public void setting(String cmd, String par, final ISCameraCallBack<SCResponse> callback) {
        // The URL is built up front from the caller's raw code and parameter strings.
        final String url = getRequestUrl(new Command().setCmd(cmd).setPar(par));
        MLog.logD(TAG, "setting" + url);
        // Stops recording, sends the setting, and reports CODE_SUCCESS with the reply whatever its
        // state code.
        take(false, new ISCameraCallBack<SCResponse>() {
            @Override
            public void callBack(int code, SCResponse result) {
                if (code == CODE_SUCCESS) {
                    Request request = new Request.Builder().url(url)
                            .build();

                    mHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Request request, IOException e) {
                            postRun(callback, CODE_ERROR, null);
                        }

                        @Override
                        public void onResponse(Response response) throws IOException {
                            SCResponse result = new SCResponse(response.body().string());

                            postRun(callback, CODE_SUCCESS, result);

                            // When the state code is 0, the OkHttp thread waits two seconds before
                            // the delayed no-op post below.
                            if (result.getStateCode() == 0) {
                                SystemClock.sleep(2000);
                            }

                            postRun(null, CODE_SUCCESS, null, true);
                        }
                    });
                } else {
                    // Called directly on the thread that delivered take's result, not through
                    // postRun.
                    callback.callBack(CODE_ERROR, null);
                }
            }
        });
    }

    public void setCameraWifi(final String ssid, final String pass, final ISCameraCallBack<SCResponse> callBack) {
        // Stops recording, then runs a chain of blocking requests on a new thread: WIFI_NAME, then
        // WIFI_PASSWORD, then SAVE_SETTING. Each step needs HTTP success and state code 0 before
        // the next one runs. Any break in the chain, or an IOException, ends in a single
        // CODE_ERROR post. Recording is restarted only on the full success path.
        take(false, new ISCameraCallBack<SCResponse>() {
            @Override
            public void callBack(int code, SCResponse result) {
                if (code == CODE_SUCCESS) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                String url = getRequestUrl(new Command().setCmd(LyCmd.WIFI_NAME).setStr(StrUtils.getUTF8String(ssid)));

                                Response response = mHttpClient.newCall(new Request.Builder().url(url).build()).execute();

                                if (response.isSuccessful()) {
                                    // Waits 500 ms after the name request succeeds, before its
                                    // reply is read and the password is sent.
                                    SystemClock.sleep(500);

                                    SCResponse result = new SCResponse(response.body().string());

                                    if (result.getStateCode() == 0) {
                                        url = getRequestUrl(new Command().setCmd(LyCmd.WIFI_PASSWORD).setStr(StrUtils.getUTF8String(pass)));

                                        response = mHttpClient.newCall(new Request.Builder().url(url).build()).execute();

                                        if (response.isSuccessful()) {

                                            result = new SCResponse(response.body().string());

                                            if (result.getStateCode() == 0) {
                                                //保存wifi 账号密码
                                                url = getRequestUrl(new Command().setCmd(LyCmd.SAVE_SETTING));

                                                response = mHttpClient.newCall(new Request.Builder().url(url).build()).execute();

                                                if (response.isSuccessful()) {

                                                    // Recording is restarted before the SAVE_SETTING
                                                    // reply is read. Success is then reported with that
                                                    // reply whatever its state code.
                                                    take(true, null);

                                                    result = new SCResponse(response.body().string());

                                                    postRun(callBack, CODE_SUCCESS, result);

                                                    // Returning here skips the CODE_ERROR post at the
                                                    // end of the method.
                                                    return;
                                                }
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
                } else {
                    postRun(callBack, CODE_ERROR, null);
                }
            }
        });
    }

    public void synchronizeTime() {
        // The phone's current time is formatted as date and time joined by "_". Splitting on "_"
        // gives the date (yyyy-MM-dd) for SET_DATA and the time (HH:mm:ss) for SET_TIME.
        String dateTime = StrUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd_HH:mm:ss");

        String[] split = dateTime.split("_");
        final String date = split[0];
        final String time = split[1];

        // Fire-and-forget: there is no callback and recording is not stopped. SET_TIME is sent
        // only when the SET_DATA reply has state code 0.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = getRequestUrl(new Command().setCmd(LyCmd.SET_DATA).setStr(date));

                try {
                    Response response = mHttpClient.newCall(new Request.Builder().url(url).build()).execute();

                    if (response.isSuccessful()) {
                        SCResponse result = new SCResponse(response.body().string());
                        if (result.getStateCode() == 0) {
                            url = getRequestUrl(new Command().setCmd(LyCmd.SET_TIME).setStr(time));
                            // The body is closed unread, because the reply is not used.
                            mHttpClient.newCall(new Request.Builder().url(url).build()).execute().body().close();
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //设置车牌号
    public void setCarNum(final String num, final ISCameraCallBack<SCResponse> callBack){
        // Same shape as setCameraWifi, with a single SETUP_CARNUM step followed by SAVE_SETTING.
        // Any failed step gives one CODE_ERROR post, and recording is restarted only on success.
        take(false, new ISCameraCallBack<SCResponse>() {
            @Override
            public void callBack(int code, SCResponse result) {
                if (code == CODE_SUCCESS) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String url = getRequestUrl(new Command().setCmd(LyCmd.SETUP_CARNUM).setStr(num));
                            try {
                                Response response = mHttpClient.newCall(new Request.Builder().url(url).build()).execute();
                                if (response.isSuccessful()) {
                                    SCResponse result = new SCResponse(response.body().string());
                                    if (result.getStateCode() == 0) {
                                        //保存设置
                                        url = getRequestUrl(new Command().setCmd(LyCmd.SAVE_SETTING));
                                        response = mHttpClient.newCall(new Request.Builder().url(url).build()).execute();
                                        if (response.isSuccessful()) {
                                            take(true, null);
                                            result = new SCResponse(response.body().string());
                                            postRun(callBack, CODE_SUCCESS, result);
                                            return;
                                        }
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            postRun(callBack, CODE_ERROR, null);
                        }
                    }).start();
                } else {
                    postRun(callBack, CODE_ERROR, null);
                }
            }
        });
    }

    public void deleteMediaFile(final String path,final ISCameraCallBack<Integer> callBack) {
        // An empty path returns without calling the callback.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Turns the file's URL into a camera-side path. The LY_HOST prefix becomes "A:\" and
        // forward slashes become backslashes. Example: LY_HOST + "DCIM/a.mp4" becomes
        // "A:\DCIM\a.mp4". The result is then passed through StrUtils.getUTF8String.
        String temp = path.replace(LY_HOST, "A:\\");

        temp = temp.replace("/", "\\");

        temp = StrUtils.getUTF8String(temp);

        final Command command = new Command().setCmd(LyCmd.DELETE_FILE).setStr(temp);
        mHttpClient.newCall(new Request.Builder().url(getRequestUrl(command)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                postRun(callBack,CODE_ERROR,null);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                final SCResponse result = new SCResponse(response.body().string());

                // Any HTTP reply is reported as CODE_SUCCESS, with the camera's state code as the
                // Integer result, so the caller must check that value.
                postRun(callBack,CODE_SUCCESS,result.getStateCode());
            }
        });
    }

    /**
     * Blocking form of the method above, so it must run off the main thread. It returns
     * SCResponse.isSuccess for a 2xx reply. An empty path, any other status, or an IOException
     * gives false.
     */
    public boolean deleteMediaFile(final String path) {
        if (!TextUtils.isEmpty(path)) {
            String temp = path.replace(LY_HOST, "A:\\");

            temp = temp.replace("/", "\\");

            temp = StrUtils.getUTF8String(temp);

            Command command = new Command().setCmd(LyCmd.DELETE_FILE).setStr(temp);

            try {
                Response response = mHttpClient.newCall(new Request.Builder().url(getRequestUrl(command)).build()).execute();

                if (response.isSuccessful()) {
                    SCResponse result = new SCResponse(response.body().string());

                    return result.isSuccess();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /***************************************************************************************/

    private String parseResponseString(Response response) {
        // Returns the body of a 2xx reply. Any other case, or a read error, gives null.
        if (response != null && response.isSuccessful()) {
            try {
                return response.body().string();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Example: new Command().setCmd(3001).setPar("1") gives HTTP_URL + "&cmd=3001&par=1". A null
     * command gives the bare base URL.
     */
    private String getRequestUrl(Command command) {
        String url;
        if (command == null) {
            url = HTTP_URL;
        } else {
            url = HTTP_URL + command.getCommand();
        }
        return url;
    }

    /**
     * Walks the XML with a pull parser. It remembers the text of each Cmd tag and stores the next
     * Status text under it. Example: <Cmd>A</Cmd><Status>2</Status> gives {A=2}. A repeated Cmd
     * overwrites the earlier entry, and a Status seen before any Cmd is stored under the key "".
     * Empty input or any parse exception returns null.
     */
    public Map<String, String> parseParamsValue(String xml) {
        if (TextUtils.isEmpty(xml)) {
            return null;
        }

        XmlPullParser parser = Xml.newPullParser();
        String cmdName = "";
        Map<String, String> paramMap = null;

        try {
            parser.setInput(new ByteArrayInputStream(xml.getBytes()), "utf-8");
            int type = parser.getEventType();

            while (type != XmlPullParser.END_DOCUMENT) {

                switch (type) {
                    case XmlPullParser.START_DOCUMENT:
                        // The map is created at START_DOCUMENT, so a parse that never reaches a
                        // tag still returns an empty map rather than null.
                        paramMap = new HashMap<String, String>();
                        break;
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals("Cmd")) {
                            // nextText moves the parser onto the closing tag, so the next() below
                            // steps past it.
                            cmdName = parser.nextText();
                        } else if (parser.getName().equals("Status")) {
                            String temp = parser.nextText();

                            if(TextUtils.isEmpty(temp)){
                                // An empty Status is stored as "0".
                                temp = "0";
                            }

                            paramMap.put(cmdName, temp);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                type = parser.next();
            }
            return paramMap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
