/*
 * Drives one Wi-Fi dash camera over two channels. The first is HTTP GET requests, built by
 * appending a Command's cmd, par and str parameters to a fixed custom URL. The second is a socket
 * kept by SocketHelper, whose pushed packets arrive in onReadData. connection() reads the version
 * on a worker thread, then handlerConnection() opens the socket, reads the mode, loads the
 * settings menu and current values into the shared SCameraInfo, and reads the recording state.
 * Many public operations enqueue one OkHttp call and hand results back through postRun, which
 * forwards them via SCUtils.syncRun. Several write operations stop recording with take(false),
 * send the change, send SAVE_SETTING and then may restart recording.
 */
package com.pelvino.driverecorder.camera;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.pelvino.driverecorder.app.Config;
import com.pelvino.driverecorder.app.DriveApp;
import com.pelvino.driverecorder.camera.params.JFCameraSettingItem;
import com.pelvino.driverecorder.camera.params.SettingItem;
import com.pelvino.driverecorder.factory.Constant;
import com.pelvino.driverecorder.http.OkHttpCustomUtil;
import com.pelvino.driverecorder.model.FileBean;
import com.pelvino.driverecorder.model.MessageEvent;
import com.pelvino.driverecorder.ui.camera.SCamera;
import com.pelvino.driverecorder.ui.fragment.CameraControlFragment;
import com.pelvino.driverecorder.utils.EventBusUtils;
import com.pelvino.driverecorder.utils.MLog;
import com.pelvino.driverecorder.utils.StrUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ScheduledExecutorService;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParser;

/**
 * Holds the state every request reads or changes. mCameraInfo is filled during connection and then
 * rewritten by settings calls, socket packets and take(). mEvents and the two single listeners
 * receive socket-driven updates. Calls that use OkHttp's blocking execute() stay on worker or
 * OkHttp threads here. The exception is deleteMediaFile, which blocks whichever thread calls it.
 */
public class LYCamera implements ISCamera, SocketHelper.SocketListener {
    private static final String TAG = "LYCamera";
    /**
     * Base HTTP address, with its host taken from Config.cameraHost. The trailing slash matters,
     * because deleteMediaFile strips this exact prefix from file URLs.
     */
    public final static String LY_HOST = "http://" + Config.cameraHost("192.168.1.254") + "/";
    /**
     * Same host without a scheme, used for the socket opened in handlerConnection and
     * onConnectFail.
     */
    public final static String LY_IP = Config.cameraHost("192.168.1.254");
    public final static int LY_PORT = 3333;
    public final static String URL_VIDEO = "rtsp://192.168.1.254:554/xxx.mp4";
    /**
     * Every request URL starts here; getRequestUrl appends the Command parameters, each with a
     * leading '&'.
     */
    private static final String HTTP_URL = LY_HOST + "?custom=1";
    // 重连次数
    private static final int RECONNECTIONCOUNT = 3;
    private static final int REFRESH_VIDEO_TIME = 1000;
    private SCGpsStateCallback mGpsStateListener;
    /**
     * The single SCameraInfo, created in the constructor and never replaced. getCameraInfo returns
     * this same object, so callers see every later change made by the connection, settings and
     * socket handlers.
     */
    private SCameraInfo mCameraInfo;
    /**
     * Last mode this object set or read. changeCameraModel compares against it to skip a request
     * when the mode is unchanged.
     */
    private int mCameraModel;
    /**
     * Checked by the four-argument postRun to decide whether to sleep one second before posting a
     * result.
     */
    private boolean isResume;
    /**
     * Listeners notified from onReadData. addEventListener keeps duplicates out, and onRelease
     * empties the list.
     */
    private LinkedList<ISCEvent> mEvents;
    /**
     * Receives the status of socket packets whose Cmd is 2020; onRelease clears it.
     */
    private RecodeTimeListener mRecodeTimeListener;
    private SocketHelper mSocketHelper;
    /**
     * Gates onConnectFail's reconnect. handlerConnection sets it false, and the first failure sets
     * it true before reconnecting, so each connection gets one automatic retry. onRelease sets it
     * true so no retry starts after release.
     */
    private Boolean isShutDownSocket = false;
    /**
     * True while a connection() attempt is running. A second call made during that time returns at
     * once and never invokes its callback.
     */
    private boolean _isConnection;
    /**
     * Connected flag. It is set from connection's outcome and by onConnected, and cleared by
     * onDisconnect, which posts its event only when the flag was true.
     */
    private boolean isConnection;
    private ScheduledExecutorService executor;

    @Override
    public String getVideoPlayUrl() {
        return URL_VIDEO;
    }

    @Override
    public int getCameraModel() {
        return mCameraModel;
    }

       /**
        * Only creates the shared info object and listener list; no network work happens until
        * connection() is called.
        */
       public LYCamera()
    {
        mCameraInfo = new SCameraInfo();
        mEvents = new LinkedList<>();
    }

    /**
     * Shared client from OkHttpCustomUtil; every HTTP call in this class, blocking or enqueued,
     * goes through it.
     */
    private final OkHttpClient mHttpClient = OkHttpCustomUtil.getInstance();

    @Override
    public void connection(final ISCameraCallBack<SCameraInfo> callBack) {
        // Cleared first, so the connected flag stays false until this attempt finishes with a
        // version.
        isConnection = false;
        if (_isConnection)
        {
            Log.d(TAG, "已经在连接了，不要重复发起连接");
            return;
        }
        // Set before the worker starts so that concurrent calls are rejected; the worker resets it
        // after the loop, whatever the outcome.
        _isConnection = true;
        String url = getRequestUrl(new Command().setCmd(LyCmd.GET_VERSION));
        MLog.logD(TAG, url);
        final Request request = new Request.Builder()
                .url(url)
                .build();

        // All network work below is blocking, which is why it runs on its own thread rather than
        // the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String cameraVersion = null;
                // Tries are back to back, with no delay between them.
                for (int i = 0; i < RECONNECTIONCOUNT; i++) {
                    try {
                        Response response = mHttpClient.newCall(request).execute();
                        if (null != response && response.isSuccessful()) {
                            String resuls = response.body().string();
                            if (!TextUtils.isEmpty(resuls)) {
                                // The whole reply is kept so that both the single String tag and
                                // the list of String lines can be read from it.
                                LyDataPack lyDataPack = new LyDataPack(resuls);
                                cameraVersion = lyDataPack.getString();
                                MLog.logE("摄像头版本","版本返回参数===="+resuls);
                                if (!TextUtils.isEmpty(cameraVersion)) {
                                    String[] strings = lyDataPack.getStrings();
                                    String versionName = cameraVersion;
                                    // When the version contains the marker tested here, it is
                                    // split on every dot. Part 0 becomes the camera version and
                                    // part 1 the firmware, so a value shaped MODEL.FW gives MODEL
                                    // and FW. Without a dot, the firmware is set to an empty
                                    // string.
                                    if (versionName.contains("SJM60")){

                                        if (versionName.contains(".")) {
                                            String[] s = versionName.split("\\.");
                                            mCameraInfo.setCameraVersion(s[0]);
                                            mCameraInfo.setFwVersion(s[1]);
                                        }else {
                                            mCameraInfo.setCameraVersion(versionName);
                                            mCameraInfo.setFwVersion("");
                                        }


                                    }else {

                                        // Other cameras send several String lines. The first two
                                        // are joined with '-' to form the version, and a third, if
                                        // present, becomes the firmware. For lines P, Q, R the
                                        // version is P-Q and the firmware R. With fewer than two
                                        // lines, the single String value stays as the version.
                                        if (strings != null && strings.length >= 2) {
                                            versionName = strings[0] + "-" + strings[1];
                                            if (strings.length > 2) {
                                                mCameraInfo.setFwVersion(strings[2]);
                                            }
                                        }
                                        // The raw lines are stored as read, alongside the joined
                                        // version.
                                        mCameraInfo.setCameraVersions(strings);
                                        mCameraInfo.setCameraVersion(versionName);

                                    }



                                    // Constant.CAMERA_MODEL is a global that is set only for the
                                    // exact version strings listed; any other version leaves its
                                    // previous value in place.
                                    if (TextUtils.equals(mCameraInfo.getCameraVersion(), "658-SJDASH")) {
                                        Constant.CAMERA_MODEL="658-SJDASH";
                                    } else if (TextUtils.equals(mCameraInfo.getCameraVersion(), "660-SJM30")) {
                                        Constant.CAMERA_MODEL="660-SJM30";
                                    } else if (TextUtils.equals(mCameraInfo.getCameraVersion(), "658-SJDASH_IPS")) {
                                        Constant.CAMERA_MODEL="658-SJDASH_IPS";
                                    } else if (TextUtils.equals(mCameraInfo.getCameraVersion(), "660-SJM30M")) {
                                        Constant.CAMERA_MODEL="660-SJM30M";
                                    } else if (TextUtils.equals(mCameraInfo.getCameraVersion(), "SJM60")) {
                                        Constant.CAMERA_MODEL="SJM60";
                                    } else if (TextUtils.equals(mCameraInfo.getCameraVersion(), "670-M60")) {
                                        Constant.CAMERA_MODEL="670-M60";
                                    }
                                    // Runs on this worker thread, so the callback waits until the
                                    // socket is started, the mode is read and the recording state
                                    // is fetched. Settings loading continues asynchronously after
                                    // that.
                                    handlerConnection();
                                    // Success leaves the retry loop and skips the remaining tries.
                                    break;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An exception is not retried; the attempt ends with whatever version was
                        // read so far.
                        break;
                    }
                }
                _isConnection = false;
                // Failure is an empty version or the literal text "error"; the outcome also
                // becomes the connected flag.
                int rcode = (TextUtils.isEmpty(cameraVersion) || cameraVersion.equals("error")) ?
                        CODE_ERROR : 0;
                isConnection = rcode == 0;
                final int reCode = rcode;
                // The callback is posted through SCUtils.syncRun rather than run on the worker
                // thread.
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
     * Completes a connection on the caller's thread. It opens the socket, reads the current mode,
     * starts loading the settings menu and current values, then reads whether the camera is
     * recording. The mode and recording reads are blocking calls through request(). The settings
     * load is asynchronous and finishes later in getResolutionV2 or initCameraData, which store
     * the menu in mCameraInfo.
     */
    private void handlerConnection() {
        //建立socket连接
        isShutDownSocket = false;
        // Opens a socket to the same host on LY_PORT; this object receives its connect, fail,
        // disconnect and data events.
        mSocketHelper = new SocketHelper(LY_IP, LY_PORT, 10000);
        mSocketHelper.addSocketListener(this);
        mSocketHelper.startSocket();

        String model = getRequestUrl(new Command().setCmd(LyCmd.GET_MODEL));
        // A null or empty reply skips the block below, so mCameraModel and the info's mode keep
        // their previous values.
        String modelResp = request(new Request.Builder().url(model).build(), "获取相机模式");
        if (!TextUtils.isEmpty(modelResp)) {
            LyDataPack dataPack = new LyDataPack(modelResp);
            int mcameraModel = dataPack.getStatus();
            mCameraInfo.setCameraModel(mcameraModel);
            // Mode 2 is held in mCameraModel only until the camera is asked to switch to mode 1.
            if (mcameraModel != CAMERA_MODEL_PLAYBACK)
                mCameraModel = mcameraModel;
            // Storing playback mode first makes changeCameraModel see a different current mode, so
            // it really sends MODE_CHANGE to switch the camera to recording. Its callback is null,
            // so the result is not checked.
            if (mcameraModel == CAMERA_MODEL_PLAYBACK) {
                mCameraModel = mcameraModel;
                changeCameraModel(CAMERA_MODEL_RECORD, null);
            }
        }
        MLog.logE("摄像头", "===摄像头类型:" + mCameraInfo.getCameraVersion()+"===="+"固件版本:"+mCameraInfo.getFwVersion());
        // A null or empty firmware becomes an empty string before it is used to pick the parameter
        // definition.
        String finalFwVersion = (mCameraInfo.getFwVersion() == null || mCameraInfo.getFwVersion().isEmpty()) ? "" : mCameraInfo.getFwVersion();

        // Cameras where SCamera.isM60() is true also fetch the full settings list, so their
        // language options can be rebuilt from what the camera reports. Other cameras only read
        // current values.
        if (SCamera.isM60()) {
            getAllSettingsV2(new ISCameraCallBack<List<SettingItem>>() {
                @Override
                public void callBack(int error, final List<SettingItem> mSettings) {
                    MLog.log("摄像头json路径", "finalFwVersion====="+finalFwVersion);
                    // error is non-zero only when the settings XML failed to parse. An HTTP
                    // failure or an empty reply never reaches this callback, and an empty list
                    // here loads nothing.
                    if (error == 0) {
                        if (!mSettings.isEmpty())
                        {
                            CameraParamPresenter presenter=new CameraParamPresenter(DriveApp.getContext());

                            // The presenter chooses the menu definition by camera version and
                            // firmware. A null result means none matched, and the rest of this
                            // block is skipped.
                            CameraParamModel params = presenter.getParams(mCameraInfo.getCameraVersion(), finalFwVersion);

                            if (params!=null)
                            {
                                List<JFCameraSettingItem> mDates =presenter.parseCameraParams(params);

                                List<JFCameraSettingItem.Items> items=null;

                                // If several menu entries carry this cmd, only the last one's
                                // option list is the one rewritten.
                                for (int i1 = 0; i1 < mDates.size(); i1++) {
                                    JFCameraSettingItem jfCameraSettingItem = mDates.get(i1);
                                    //因为有语言设置命令是3008，所以需要加这个判断
                                    if ("3008".equals(jfCameraSettingItem.cmd))
                                    {
                                        items=   jfCameraSettingItem.list;
                                    }
                                }



                                if (items!=null)
                                {
                                    // The menu's language options are replaced by the camera's own
                                    // ids, in the order reported. Each option's command is its
                                    // index as text, and its label is looked up in
                                    // Constant.LANGUAGEMAP. Reported ids [a, b] become option "0"
                                    // labelled with a's entry and option "1" labelled with b's
                                    // entry.
                                    for (int i1 = 0; i1 < mSettings.size(); i1++) {

                                        if ("3008".equals(mSettings.get(i1).cmd))
                                        {
                                            items.clear();

                                            for (int i = 0; i < mSettings.get(i1).items.size(); i++) {
                                                JFCameraSettingItem.Items items1=new JFCameraSettingItem.Items();
                                                items1.command=i+"";
                                                items1.value= Constant.LANGUAGEMAP.get(mSettings.get(i1).items.get(i));
                                                items.add(items1);
                                            }
                                        }
                                    }
                                }

                                // Current values are merged only after the menu is built. Each
                                // entry whose cmd appears in the map with a non-empty value takes
                                // that value as paramValue, and then the resolution options are
                                // fetched.
                                getPreferencesV2(new ISCameraCallBack<Map<String, String>>() {
                                    @Override
                                    public void callBack(int error, Map<String, String> data) {
                                        if (error == 0) {
                                            for (JFCameraSettingItem mldata:mDates) {
                                                if (data.containsKey(""+mldata.cmd)) {
                                                    String s = data.get("" + mldata.cmd);
                                                    if (!TextUtils.isEmpty(s)) {
                                                        mldata.paramValue = s;
                                                    }
                                                }
                                            }
                                            // Stores the finished menu in mCameraInfo, but only
                                            // once the resolution names arrive.
                                            getResolutionV2(mDates);
                                        }
                                    }
                                });

                            }
                        }
                    }else
                    {
                        // When the settings list could not be parsed, the menu is still built from
                        // the definition, just without the language rebuild.
                        CameraParamPresenter presenter=new CameraParamPresenter(DriveApp.getContext());

                        MLog.logE("摄像头", "===摄像头类型:" + mCameraInfo.getCameraVersion()+"===="+"固件版本:"+mCameraInfo.getFwVersion());
                        CameraParamModel params = presenter.getParams(mCameraInfo.getCameraVersion(), finalFwVersion);

                        if (params!=null)
                        {
                            List<JFCameraSettingItem> mDates =presenter.parseCameraParams(params);
                            getPreferencesV2(new ISCameraCallBack<Map<String, String>>() {
                                @Override
                                public void callBack(int error, Map<String, String> data) {
                                    if (error == 0) {
                                        for (JFCameraSettingItem mldata:mDates) {
                                            if (data.containsKey(""+mldata.cmd)) {
                                                String s = data.get("" + mldata.cmd);
                                                if (!TextUtils.isEmpty(s)) {
                                                    mldata.paramValue = s;
                                                }
                                            }
                                        }
                                        getResolutionV2(mDates);
                                    }
                                }
                            });
                        }
                    }
                }
            });
        }else {

            // Here the menu is built only after the current values arrive. initCameraData copies
            // them from SCamera.getCamera()'s info, which getPreferencesV2 has just filled when
            // that camera is this object.
            getPreferencesV2(new ISCameraCallBack<Map<String, String>>() {
                @Override
                public void callBack(int error, final Map<String, String> data) {
                    if (error == 0) {
                        CameraParamPresenter presenter=new CameraParamPresenter(DriveApp.getContext());

                        CameraParamModel params = presenter.getParams(mCameraInfo.getCameraVersion(), finalFwVersion);


                        if (params!=null)
                        {
                            List<JFCameraSettingItem> mDates =presenter.parseCameraParams(params);

                            // No resolution step on this path; the menu goes straight into
                            // mCameraInfo.
                            initCameraData(mDates);
                        }
                    }
                }
            });



        }
        try {
            // Waits 300 ms before the recording-state query. An interrupt becomes a
            // RuntimeException, which connection's catch handles by ending its retry loop.
            Thread.sleep(300);
        } catch (InterruptedException e) {

            throw new RuntimeException(e);
        }


        // The recording state is read synchronously, so it is known before connection reports its
        // result.
        String cameraRecode = getRequestUrl(new Command().setCmd(LyCmd.RECORD_TIME));
        String cameraRecodeResp = request(new Request.Builder().url(cameraRecode).build(), "获取录像时间");
        if (!TextUtils.isEmpty(cameraRecodeResp)) {
            LyDataPack dataPack = new LyDataPack(cameraRecodeResp);
            // A RECORD_TIME value above zero means recording; an empty reply leaves the flag as it
            // was.
            int time = SCUtils.int2Str(dataPack.getValue());

            MLog.log("获取录像时间>>>>>"+time);
            mCameraInfo.setRecorde((time > 0));
        }
    }

    /**
     * Fills menu entries with current values and stores the list in mCameraInfo. Values come from
     * the info of SCamera.getCamera(), which is not necessarily this object. With no current
     * camera, or a null value map, nothing is stored. Only entries with a non-empty option list
     * get a value, taken from the map key equal to their cmd.
     */
    private void initCameraData(List<JFCameraSettingItem> mDates) {
        List<JFCameraSettingItem> cameraSettingItems = new ArrayList<>();
        ISCamera camera = SCamera.getCamera();
        if (camera != null) {
            Map<String, String> finalCurCameraSettingValue = camera.getCameraInfo().getSettingValue();
            if (finalCurCameraSettingValue != null)
                cameraSettingItems.addAll(mDates);

            if (finalCurCameraSettingValue != null) {
                int indexGPS = -1;
                for (int j = 0; j < cameraSettingItems.size(); j++) {
                    JFCameraSettingItem jfCameraSettingItem = cameraSettingItems.get(j);
                    // The index of the cmd "9037" entry is noted only while the info says GPS is
                    // hidden. If that cmd occurs twice, the later index wins.
                    if (mCameraInfo.isShowGps()==false&&jfCameraSettingItem.cmd!=null&&jfCameraSettingItem.cmd.equals("9037"))
                    {
                        indexGPS=j;
                    }
                    if (jfCameraSettingItem.list != null && !jfCameraSettingItem.list.isEmpty()) {
                        for (Map.Entry<String, String> valueFinal : finalCurCameraSettingValue.entrySet()) {
                            String cmd = valueFinal.getKey();
                            String value = valueFinal.getValue();
                            if (cmd.equals(jfCameraSettingItem.cmd)) {
                                jfCameraSettingItem.paramValue = value;
                            }
                        }
                    }
                }
                // The entry is dropped only for the two version strings tested here; other cameras
                // keep it even when GPS is hidden. Removal happens after the loop, so the index
                // found above still points at the right entry.
                if (TextUtils.equals(mCameraInfo.getCameraVersion(), "SJM60")||TextUtils.equals(mCameraInfo.getCameraVersion(), "670-M60")) {
                    if (mCameraInfo.isShowGps()==false&&indexGPS!=-1)
                    {
                        cameraSettingItems.remove(indexGPS);
                    }
                }
                // Replaces the info's menu with this list in one call, after all values are set.
                mCameraInfo.setSettingValueByList(cameraSettingItems);
            }
        }
    }

    /**
     * Replaces the options of the entry at index 1 with the camera's resolution names, removes the
     * hidden GPS entry, and stores the list. The list must hold at least two entries, and that
     * entry's option list must not be null. Options are numbered by position, and the one whose
     * number equals the current paramValue becomes the default. Names [A, B, C] with paramValue
     * "1" give commands 0, 1 and 2, with 1 marked default. If getResolution never calls back,
     * nothing is stored.
     */
    private void getResolutionV2(List<JFCameraSettingItem> mDales) {
        getResolution(new ISCameraCallBack<List<String>>() {
            @Override
            public void callBack(int error, List<String> data) {
                if (error == 0) {
                    JFCameraSettingItem jfCameraSettingItem = mDales.get(1);
                    List<JFCameraSettingItem.Items> items = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        JFCameraSettingItem.Items item = new JFCameraSettingItem.Items();
                        item.value = data.get(i);
                        item.command = "" + i;
                        if (("" + i).equals(jfCameraSettingItem.paramValue)) {
                            item.isDefault = true;
                            jfCameraSettingItem.paramValue = "" + i;
                        } else {
                            item.isDefault = false;
                        }
                        items.add(item);
                    }
                    // The option list is cleared and refilled in place, so anything holding the
                    // same list object sees the new options.
                    jfCameraSettingItem.list.clear();
                    jfCameraSettingItem.list.addAll(items);
                    int indexGPS=-1;
                    // Same hidden-GPS rule as initCameraData: the last "9037" entry is noted, and
                    // it is removed only for the two version strings checked below.
                    for (int i1 = 0; i1 < mDales.size(); i1++) {
                        JFCameraSettingItem jfCameraSettingItem1 = (JFCameraSettingItem) mDales.get(i1);
                        if (mCameraInfo.isShowGps()==false&&jfCameraSettingItem1.cmd!=null&&jfCameraSettingItem1.cmd.equals("9037"))
                        {
                            indexGPS=i1;
                        }
                    }
                    if (TextUtils.equals(mCameraInfo.getCameraVersion(), "SJM60")||TextUtils.equals(mCameraInfo.getCameraVersion(), "670-M60")) {
                        if (mCameraInfo.isShowGps()==false&&indexGPS!=-1)
                        {
                            mDales.remove(indexGPS);
                        }
                    }
                    mCameraInfo.setSettingValueByList(mDales);
                }
            }
        });
    }


    /**
     * Sends any Command asynchronously and wraps the reply text in an SCResponse. A network
     * failure gives CODE_ERROR with null; any HTTP reply, even a non-2xx one, gives 0.
     */
    public void sendCommand(Command command, final ISCameraCallBack<SCResponse> callback) {
        String url = getRequestUrl(command);
        mHttpClient.newCall(new Request.Builder().url(url)
                .build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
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
            public void onResponse(Call call, Response response) throws IOException {
                // With no callback, the response is closed unread so its connection is released.
                if (callback == null) {
                    response.close();
                    return;
                }
                final SCResponse it = new SCResponse(response.body().string());
                SCUtils.syncRun(new Runnable() {
                    @Override
                    public void run() {
                        callback.callBack(0, it);
                    }
                });
            }
        });
    }


    @Override
    public void stopRtsp(boolean key, final ISCameraCallBack<SCResponse> callBack) {
        Command command = new Command();
        command.setCmd(LyCmd.LIVE_VIEW);
        command.setPar( key ? "1":"0" );
        String url = getRequestUrl(command);
        MLog.logD(TAG, url);
        mHttpClient.newCall(new Request.Builder().url(url)
                .build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callBack == null)
                    return;
                postRun(callBack, CODE_ERROR, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read before the null check, so the response is consumed even when
                // nobody listens.
                String value = response.body().string();
                if (callBack == null)
                    return;
                SCResponse lyResponse = new SCResponse(value);
                postRun(callBack, 0, lyResponse);
            }
        });
    }

    /**
     * Blocking GET used during connection setup. It returns the body text only for a 2xx reply and
     * null otherwise. Exceptions are printed and also give null, so callers treat null or empty as
     * no data.
     */
    private String request(Request request, String mlog) {
        String reuslt = null;

        try {
            Response response = mHttpClient.newCall(request).execute();
            if (null != response && response.isSuccessful()) {
                reuslt = response.body().string();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reuslt;
    }

    /**
     * Returns the body text for a 2xx reply. A null or unsuccessful response, or an I/O error
     * while reading, gives null.
     */
    private String parseResponseString(Response response) {
        if (response != null && response.isSuccessful()) {
            try {
                String str = response.body().string();

                return str;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Appends the command's parameters to HTTP_URL. Keys are sorted by Command's TreeMap, so
     * setCmd(3001).setPar("1") yields HTTP_URL + "&cmd=3001&par=1" whatever the call order. A null
     * command yields HTTP_URL alone.
     */
    private String getRequestUrl(Command command) {
        return command != null ? HTTP_URL + command.getCommand() : HTTP_URL;
    }

    /**
     * Turns a settings-value reply into a map from command to status by pairing each Status
     * element with the latest Cmd before it. An empty Status is stored as "0", and a repeated Cmd
     * overwrites the earlier value. A Status seen before any Cmd is stored under the empty key.
     * Empty input or any parse error returns null.
     */
    public Map<String, String> parseParamsValue(String xmlData) {
        if (TextUtils.isEmpty(xmlData))
            return null;

        XmlPullParser xmlPullParser = Xml.newPullParser();
        try {
            xmlPullParser.setInput(new ByteArrayInputStream(xmlData.getBytes()), "utf-8");

            int eventType = xmlPullParser.getEventType();
            String cmd = "";
            Map<String, String> mapKeyValue = null;
            do {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // The loop starts from getEventType() before calling next(), so
                        // START_DOCUMENT is seen first and the map exists before any Status is
                        // stored.
                        mapKeyValue = new HashMap<>();
                        break;
                    case XmlPullParser.START_TAG:
                        if (xmlPullParser.getName().equals("Cmd")) {
                            // nextText leaves the parser on the element's end tag, so the loop's
                            // next() continues after it.
                            cmd = xmlPullParser.nextText();
                        } else if (xmlPullParser.getName().equals("Status")) {
                            String value = xmlPullParser.nextText();
                            if (TextUtils.isEmpty(value)) {
                                value = "0";
                            }
                            // For input
                            // <Cmd>X</Cmd><Status>1</Status><Cmd>Y</Cmd><Status></Status> the map
                            // becomes {X=1, Y=0}.
                            mapKeyValue.put(cmd, value);
                        }
                        break;
                    case XmlPullParser.END_TAG:

                        break;
                }
                eventType = xmlPullParser.next();
            } while (eventType != XmlPullParser.END_DOCUMENT);

            return mapKeyValue;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void getCameraMediaFile(ISCameraCallBack<Map<String, List<FileBean>>> callBack) {

    }

    @Override
    public void getCameraMediaFile(String type, int numbers, final ISCameraCallBack<List<FileBean>> callBack) {

        final LYCameraFileList cameraFileList = new LYCameraFileList();
        cameraFileList.getFileList(numbers, mCameraInfo.getCameraVersion(), new LYCameraFileList.OnFileListCallBack() {
            @Override
            public void onFileListCallBack(List<FileBean> fileBeans) {
                //查询存储卡内的文件在不在传下来的列表中
                Map<String, Uri> data = new HashMap<>();
                Uri uri;
                // From Android Q on, the primary external volume's content URI is queried; earlier
                // versions use the legacy external URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    uri = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                } else {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                }
                ContentResolver resolver = DriveApp.getContext().getContentResolver();
                // Local media are found by a LIKE pattern on the DATA column. The map is keyed by
                // display name, so local files sharing a name keep only the last URI.
                Cursor cursor = resolver.query(uri, new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME}, MediaStore.Audio.Media.DATA + " LIKE ? ", new String[]{"%DCIM/SJCAMCAR%"}, null);


                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        int idIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                        int nameIndex = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                        if (idIndex >= 0 && nameIndex >= 0) {
                            int id = cursor.getInt(idIndex);
                            String name = cursor.getString(nameIndex);
                            Uri mediaUri = Uri.withAppendedPath(uri, "" + id);
                            data.put(name, mediaUri);
                            MLog.log("id=" + id + "|name=" + name + "|mediaUri=" + mediaUri);
                        }
                    }
                    cursor.close();
                }


                Uri uri2;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    uri2 = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY);
                } else {
                    uri2 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                // Images are scanned the same way and added to the same map, so an image and a
                // video with the same display name share one key.
                Cursor cursor2 = resolver.query(uri2, new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME}, MediaStore.Audio.Media.DATA + " LIKE ? ", new String[]{"%DCIM/SJCAMCAR%"}, null);

                if (cursor2 != null) {
                    while (cursor2.moveToNext()) {
                        int idIndex = cursor2.getColumnIndex(MediaStore.Audio.Media._ID);
                        int nameIndex = cursor2.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME);
                        if (idIndex >= 0 && nameIndex >= 0) {
                            int id = cursor2.getInt(idIndex);
                            String name = cursor2.getString(nameIndex);
                            Uri mediaUri = Uri.withAppendedPath(uri, "" + id);
                            data.put(name, mediaUri);
                            MLog.log("id=" + id + "|name=" + name + "|mediaUri=" + mediaUri);
                        }
                    }
                    cursor2.close();
                }



                List<FileBean> fileBeans2 = new ArrayList<>();
                if (fileBeans != null && !fileBeans.isEmpty()) {
                    for (FileBean f : fileBeans) {
                        // Type 0 marks results of a photo query (numbers 3); every other query
                        // marks type 1.
                        f.setType(numbers == 3 ? 0 : 1);
                        String lowerCase = f.getName().toLowerCase();
                        // The downloaded mark is an exact, case-sensitive match of the camera file
                        // name against local display names.
                        f.setDown(data.containsKey(f.getName()));

                        if (numbers == 1 || (numbers == 4 && (lowerCase.endsWith(".mov") || lowerCase.endsWith(".mp4")) && !lowerCase.contains("eve"))) {
                            fileBeans2.add(f);
                        } else if (numbers == 2 && (lowerCase.endsWith(".mov") || lowerCase.endsWith(".mp4"))) {
                            if (SCamera.isM60()) {
                                fileBeans2.add(f);
                            } else {
                                if (lowerCase.contains("eve")) {
                                    fileBeans2.add(f);
                                }
                            }
                        } else if (numbers == 3 && lowerCase.endsWith(".jpg")) {
                            fileBeans2.add(f);
                        }
                    }
                }

                // A null list from the camera means failure. A non-null list, even an empty one,
                // succeeds with the filtered result.
                if (fileBeans != null) {
                    postRun(callBack, 0, fileBeans2);
                } else {
                    postRun(callBack, CODE_ERROR, null);
                }
            }
        });
    }

    @Override
    public boolean deleteMediaFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            String newPath = path.replace(LY_HOST, "A:\\").replace("/", "\\");
            MLog.log("newPath:" + newPath);
            String path2 = StrUtils.getUTF8String(newPath);
            Command command = new Command().setCmd(LyCmd.DELETE_FILE).setStr(path2);
            try {
                Response response = mHttpClient.newCall(new Request.Builder().url(getRequestUrl(command)).build())
                        .execute();
                if (response.isSuccessful()) {
                    SCResponse scResponse = new SCResponse(response.body().string());
                    return scResponse.isSuccess();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public void changeCameraModel(int model, final ISCameraCallBack<SCResponse> callback) {
        MLog.logD(TAG, "changeCameraModel:" + mCameraModel + "||||" + model);
        if (mCameraModel == model) {
            postRun(callback, 0, null, model != CAMERA_MODEL_PLAYBACK);
            return;
        }
        mCameraModel = model;
        mCameraInfo.setCameraModel(model);
        Command command = new Command();
        command.setCmd(LyCmd.MODE_CHANGE).setPar("" + model);
        String url = getRequestUrl(command);
        MLog.logD(TAG, url);
        mHttpClient.newCall(new Request.Builder().url(url)
                .build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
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
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
                postRun(callback, 0, null, model != CAMERA_MODEL_PLAYBACK);
            }
        });
    }

    @Override
    public void getSdCardStatus(final ISCameraCallBack<SDCardInfo> callBack) {
        Command command = new Command();
        command.setCmd(LyCmd.GET_CARD_STATUS);
        mHttpClient.newCall(new Request.Builder().url(getRequestUrl(command)).build())
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        LyDataPack lyDataPack = new LyDataPack(response.body().string());
                        try {
                            int sdcardStatus = Integer.parseInt(lyDataPack.getValue());
                            SDCardInfo cardInfo = new SDCardInfo();
                            if (mCameraInfo.getCameraVersion().contains("SJM60")) {
                                if (sdcardStatus == 0) {
                                    cardInfo.disk_status = 0;
                                } else if (sdcardStatus == 1) {
                                    cardInfo.disk_status = 3;
                                } else {
                                    cardInfo.disk_status = sdcardStatus;
                                }
                            } else {
                                cardInfo.disk_status = sdcardStatus;
                            }
                            // The disk status is filled in even when Status marks an error, so
                            // callers should check the code first.
                            int code = lyDataPack.getStatus() != 0 ? CODE_ERROR : 0;
                            postRun(callBack, code, cardInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void synchronizeTime() {
        // Formatting once and splitting at the underscore gives a date and a time taken from the
        // same instant.
        final String[] dateTimes = StrUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd_HH:mm:ss").split("_");
        final String date = dateTimes[0];
        final String time = dateTimes[1];
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = getRequestUrl(new Command().setCmd(LyCmd.SET_DATA).setStr(date));
                try {
                    Response response = mHttpClient.newCall(new Request.Builder().url(url).build()).execute();
                    if (response.isSuccessful()) {
                        SCResponse scResponse = new SCResponse(response.body().string());
                        if (scResponse.getStateCode() == 0) {
                            String url2 = getRequestUrl(new Command().setCmd(LyCmd.SET_TIME).setStr(time));
                            // The time reply is closed without being read.
                            mHttpClient.newCall(new Request.Builder().url(url2).build()).execute().close();
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    @Override
    public void syncCameraClock() {
        final String[] dateTimes = StrUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd_HH:mm:ss").split("_");
        final String date = dateTimes[0];
        final String time = dateTimes[1];
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = getRequestUrl(new Command().setCmd(LyCmd.SET_DATA).setStr(date));
                try {
                    Response response = mHttpClient.newCall(new Request.Builder().url(url).build()).execute();
                    if (response.isSuccessful()) {
                        SCResponse scResponse = new SCResponse(response.body().string());
                        if (scResponse.getStateCode() == 0) {
                            String url2 = getRequestUrl(new Command().setCmd(LyCmd.SET_TIME).setStr(time));
                            mHttpClient.newCall(new Request.Builder().url(url2).build()).execute().close();
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    @Override
    public boolean isMultiLens() {
        return SCamera.isM60();
    }

    /**
     * One GPS poll. It sends GET_GPS_STATUS and forwards the String tag to the GPS listener
     * through SCUtils.syncRun. A network failure removes the pending mGpsRun, which stops polling
     * until startGpsState is called again.
     */
    private void gpsStatus() {
        Command command = new Command();
        command.setCmd(LyCmd.GET_GPS_STATUS);
        String url = getRequestUrl(command);
        mHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                SCUtils.removeSyncRun(mGpsRun);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Checked again inside the posted runnable, because addGpsStateListener may set it
                // to null before the runnable runs.
                if (mGpsStateListener != null) {
                    if (null != response && response.isSuccessful()) {
                        String value = response.body().string();
                        if (!TextUtils.isEmpty(value)) {
                            LyDataPack pack = new LyDataPack(value);
                            final String gpsInfo = pack.getString();
                            SCUtils.syncRun(new Runnable() {
                                @Override
                                public void run() {
                                    if (mGpsStateListener != null)
                                        mGpsStateListener.gpsStateCallback(gpsInfo);
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    @Override
    public void startGpsState() {
        // Starts polling; mGpsRun reschedules itself every second.
        SCUtils.syncRun(mGpsRun);
    }

    @Override
    public void stopGpsState() {
        // Removes the pending poll. A request already in flight may still deliver one more result.
        SCUtils.removeSyncRun(mGpsRun);
    }

    /**
     * Fetches every setting with its allowed ids; used only during connection. It also decides
     * whether GPS is shown. The callback gets 0 with the parsed items, or CODE_ERROR with whatever
     * items were parsed before a parse error. An HTTP failure or an empty reply produces no
     * callback at all.
     */
    private void getAllSettingsV2(final ISCameraCallBack<List<SettingItem>> callback) {
        String url = getRequestUrl(new Command().setCmd(LyCmd.GET_ALL_SETTINGS).setStr("all"));
        final Request request = new Request.Builder().url(url).build();
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MLog.log("请求相机所有设置失败" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String dataXml = parseResponseString(response);
                MLog.logE("摄像头参数111", "返回设置参数:" + dataXml);
                // For the version string tested first, GPS is shown only if the raw reply contains
                // 9037 anywhere, and an empty reply leaves the flag as it was. Every other version
                // shows GPS only when its version equals the second string tested.
                if (mCameraInfo != null) {
                    if (mCameraInfo.getCameraVersion().equals("670-M60"))
                    {
                        if (!TextUtils.isEmpty(dataXml))
                        {
                            MLog.logE("摄像头参数11", "======是否包含9037" + dataXml.contains("9037"));
                            //组成的id中是否包含9037
                            mCameraInfo.setShowGps(dataXml.contains("9037"));
                        }
                    }else
                    {
                        mCameraInfo.setShowGps(mCameraInfo.getCameraVersion().equals("SJM60"));
                    }
                }
                List<SettingItem> mSettings = new ArrayList<>();
                if (!TextUtils.isEmpty(dataXml)) {
                    XmlPullParser xmlPullParser = Xml.newPullParser();
                    try {
                        xmlPullParser.setInput(new ByteArrayInputStream(dataXml.getBytes()), "utf-8");
                        int eventType = xmlPullParser.getEventType();
                        SettingItem items = null;
                        List<String> IdItem = null;
                        // Each Item element starts a new entry. A Cmd text fills the current
                        // entry, and each Id text is appended to its id list; a Cmd or Id before
                        // the first Item is ignored. On </Item> the entry is kept only if it has
                        // at least one id, so <Item><Cmd>X</Cmd><Id>a</Id><Id>b</Id></Item> gives
                        // cmd X with ids [a, b].
                        do {
                            switch (eventType) {
                                case XmlPullParser.START_DOCUMENT:
                                    break;
                                case XmlPullParser.START_TAG:
                                    //<Cmd><Id><Enable><Caption><Items><Item>
                                    if (xmlPullParser.getName().equals("Item")) {
                                        items = new SettingItem();
                                        IdItem = new ArrayList<>();
                                    } else if (xmlPullParser.getName().equals("Cmd")) {
                                        // next() moves onto the element's text. An empty element
                                        // returns END_TAG instead and sets nothing.
                                        if (xmlPullParser.next() == XmlPullParser.TEXT) {
                                            if (items != null) {
                                                items.cmd = xmlPullParser.getText();
                                            }
                                        }
                                    } else if (xmlPullParser.getName().equals("Id")) {
                                        if (xmlPullParser.next() == XmlPullParser.TEXT) {
                                            if (IdItem != null) {
                                                IdItem.add(xmlPullParser.getText());
                                            }
                                        }
                                    }
                                    break;
                                case XmlPullParser.END_TAG:
                                    if (xmlPullParser.getName().equals("Item")) {
                                        if (IdItem != null && !IdItem.isEmpty()) {
                                            items.items = IdItem;
                                            mSettings.add(items);
                                        }
                                    }
                                    break;
                            }
                            eventType = xmlPullParser.next();
                        } while (eventType != XmlPullParser.END_DOCUMENT);
                        for (int i = 0; i < mSettings.size(); i++) {
                            MLog.log(mSettings.get(i));
                        }
                        postRun(callback, 0, mSettings);
                    } catch (Exception e) {
                        e.printStackTrace();
                        postRun(callback, CODE_ERROR, mSettings);
                    }
                }
            }
        });
    }

    @Override
    public void getAllSettings(final ISCameraCallBack<List<SettingItem>> callback) {
        String url = getRequestUrl(new Command().setCmd(LyCmd.GET_ALL_SETTINGS).setStr("all"));
        final Request request = new Request.Builder().url(url).build();
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MLog.log("请求相机所有设置失败" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String dataXml = parseResponseString(response);
                if (mCameraInfo != null) {
                    if (mCameraInfo.getCameraVersion().equals("670-M60"))
                    {
                        if (!TextUtils.isEmpty(dataXml))
                        {
                            MLog.logE("摄像头参数11","返回设置参数:"+dataXml+"======是否包含9037"+dataXml.contains("9037"));
                            //组成的id中是否包含9037
                            mCameraInfo.setShowGps(dataXml.contains("9037"));
                        }
                    }else
                    {
                        mCameraInfo.setShowGps(mCameraInfo.getCameraVersion().equals("SJM60"));
                    }
                }
                List<SettingItem> mSettings = new ArrayList<>();
                if (!TextUtils.isEmpty(dataXml)) {
                    XmlPullParser xmlPullParser = Xml.newPullParser();
                    try {
                        xmlPullParser.setInput(new ByteArrayInputStream(dataXml.getBytes()), "utf-8");
                        int eventType = xmlPullParser.getEventType();
                        SettingItem items = null;
                        List<String> IdItem = null;
                        do {
                            switch (eventType) {
                                case XmlPullParser.START_DOCUMENT:
                                    break;
                                case XmlPullParser.START_TAG:
                                    //<Cmd><Id><Enable><Caption><Items><Item>
                                    if (xmlPullParser.getName().equals("Item")) {
                                        items = new SettingItem();
                                        IdItem = new ArrayList<>();
                                    } else if (xmlPullParser.getName().equals("Cmd")) {
                                        if (xmlPullParser.next() == XmlPullParser.TEXT) {
                                            if (items != null) {
                                                items.cmd = xmlPullParser.getText();
                                            }
                                        }
                                    } else if (xmlPullParser.getName().equals("Id")) {
                                        if (xmlPullParser.next() == XmlPullParser.TEXT) {
                                            if (IdItem != null) {
                                                IdItem.add(xmlPullParser.getText());
                                            }
                                        }
                                    }
                                    break;
                                case XmlPullParser.END_TAG:
                                    if (xmlPullParser.getName().equals("Item")) {
                                        if (IdItem != null && !IdItem.isEmpty()) {
                                            items.items = IdItem;
                                            mSettings.add(items);
                                        }
                                    }
                                    break;
                            }
                            eventType = xmlPullParser.next();
                        } while (eventType != XmlPullParser.END_DOCUMENT);
                        for (int i = 0; i < mSettings.size(); i++) {
                            MLog.log(mSettings.get(i));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Posted after the catch, so parse errors still report success.
                postRun(callback, 0, mSettings);
            }
        });
    }

    @Override
    public void getResolution(final ISCameraCallBack<List<String>> callback) {
        String url = getRequestUrl(new Command().setCmd(3030));
        final Request request = new Request.Builder().url(url).build();
        mHttpClient.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                MLog.log("请求相机分辨率失败" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String dataXml = parseResponseString(response);
                if (!TextUtils.isEmpty(dataXml)) {
                    XmlPullParser xmlPullParser = Xml.newPullParser();
                    try {
                        xmlPullParser.setInput(new ByteArrayInputStream(dataXml.getBytes()), "utf-8");
                        int eventType = xmlPullParser.getEventType();
                        List<String> strings = new ArrayList<>();
                        do {
                            switch (eventType) {
                                case XmlPullParser.START_DOCUMENT:
                                    break;
                                case XmlPullParser.START_TAG:
                                    if (xmlPullParser.getName().equals("Name")) {
                                        strings.add(xmlPullParser.nextText());
                                    }
                                    break;
                                case XmlPullParser.END_TAG:

                                    break;
                            }
                            eventType = xmlPullParser.next();
                        } while (eventType != XmlPullParser.END_DOCUMENT);

                        postRun(callback, 0, strings);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void getPreferences(final ISCameraCallBack<Map<String, String>> callback) {
        String url = getRequestUrl(new Command().setCmd(LyCmd.GET_ALLSETTING_VALUE));
        final Request req = new Request.Builder().url(url).build();
        mHttpClient.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MLog.log("请求相机默认设置失败" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = parseResponseString(response);
                if (!TextUtils.isEmpty(s)) {
                    Map<String, String> data = parseParamsValue(s);
                    postRun(callback, 0, data);
                }
            }

        });
    }

    /**
     * Reads current setting values and stores them in mCameraInfo before calling back, so later
     * readers such as initCameraData see them. An empty reply, a null parse result or any
     * exception reports CODE_ERROR; only an HTTP failure goes unreported.
     */
    public void getPreferencesV2(final ISCameraCallBack<Map<String, String>> callback) {
        String url = getRequestUrl(new Command().setCmd(LyCmd.GET_ALLSETTING_VALUE));
        MLog.logE("摄像头" ,"===url==="+url);
        final Request req = new Request.Builder().url(url).build();
        mHttpClient.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                MLog.log("请求相机默认设置失败" + e.getMessage());
            }
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String s = parseResponseString(response);
                    if (!TextUtils.isEmpty(s)) {
                        MLog.logE("摄像头参数000","===返回====="+s);
                        Map<String, String> data = parseParamsValue(s);
                        if (data == null) {
                            postRun(callback, CODE_ERROR, null);
                            return;
                        }
                        mCameraInfo.setSettingValue(data);
                        postRun(callback, 0, data);
                    }else
                    {
                        postRun(callback, CODE_ERROR, null);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    postRun(callback, CODE_ERROR, null);
                }
            }

        });
    }

    @Override
    public void setting(String cmd, String par, final ISCameraCallBack<SCResponse> callback) {
        final String url = getRequestUrl(new Command().setCmd(cmd).setPar(par));
        MLog.logD(TAG, "`setting`" + url);
        if (SCamera.isM60()) {
            mHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    postRun(callback, CODE_ERROR, null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    SCResponse scResponse = new SCResponse(response.body().string());
                    if (scResponse.getStateCode() == 0) {
                        // remove then put leaves par stored under cmd, adding the key if it was
                        // absent.
                        mCameraInfo.getSettingValue().remove(cmd);
                        mCameraInfo.getSettingValue().put(cmd, par);
                    }
                    // SAVE_SETTING is always sent after the setting, accepted or not. The callback
                    // fires only if the save call itself is HTTP-successful, with the setting's
                    // reply. On a failed save it never fires.
                    String url = getRequestUrl(new Command().setCmd(LyCmd.SAVE_SETTING));
                    // Runs on OkHttp's callback thread, so this blocking save holds that thread
                    // until the camera replies.
                    Response response1 = mHttpClient.newCall(new Request.Builder().url(url).build()).execute();
                    if (response1.isSuccessful()) {
                        response1.close();
                        postRun(callback, 0, scResponse);
                    }
                }
            });
        } else {
            // Recording must be off before a setting is sent on these cameras. If stopping fails,
            // the change is not sent and the caller gets CODE_ERROR.
            take(false, new ISCameraCallBack<SCResponse>() {
                @Override
                public void callBack(int error, SCResponse data) {
                    if (error == 0) {
                        mHttpClient.newCall(new Request.Builder().url(url)
                                .build()).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                postRun(callback, CODE_ERROR, null);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                SCResponse lyResponse = new SCResponse(response.body().string());
                                // The callback fires once, with the setting's reply.
                                postRun(callback, 0, lyResponse);
                                if (lyResponse.getStateCode() == 0) {
                                    // After an accepted change the thread waits two seconds before
                                    // saving; a rejected change is saved at once.
                                    SystemClock.sleep(2000);
                                }
                                String url = getRequestUrl(new Command().setCmd(LyCmd.SAVE_SETTING));
                                Response response1 = mHttpClient.newCall(new Request.Builder().url(url).build()).execute();
                                if (response1.isSuccessful()) {
                                    response1.close();
                                    // Recording restarts only when the save call gets a 2xx reply,
                                    // and the restart's result is not checked.
                                    take(true, null);
                                }
                            }
                        });
                    } else {
                        // Called directly, not through postRun, so it runs on whatever thread
                        // delivered take's result.
                        callback.callBack(CODE_ERROR, null);
                    }
                }
            });
        }
    }


    @Override
    public void setCameraWifi(String name, String psw, final ISCameraCallBack<SCResponse> callback) {
        take(false, new ISCameraCallBack<SCResponse>() {
            @Override
            public void callBack(int error, SCResponse data) {
                if (error == 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The name and password pass through StrUtils.getUTF8String before
                                // going into the str parameter.
                                String url = getRequestUrl(new Command().setCmd(LyCmd.WIFI_NAME).setStr(StrUtils.getUTF8String(name)));
                                Response response1 = mHttpClient.newCall(new Request.Builder().url(url)
                                        .build()).execute();
                                if (response1.isSuccessful()) {
                                    SystemClock.sleep(500);
                                    SCResponse r = new SCResponse(response1.body().string());
                                    if (r.getStateCode() == 0) {
                                        String urlPsw = getRequestUrl(new Command().setCmd(LyCmd.WIFI_PASSWORD)
                                                .setStr(StrUtils.getUTF8String(psw)));
                                        Response response2 = mHttpClient.newCall(new Request.Builder().url(urlPsw)
                                                .build()).execute();
                                        if (response2.isSuccessful()) {
                                            SCResponse r2 = new SCResponse(response2.body().string());
                                            if (r2.getStateCode() == 0) {
                                                String urlSave = getRequestUrl(new Command().setCmd(LyCmd.SAVE_SETTING));
                                                Response response3 = mHttpClient.newCall(new Request.Builder().url(urlSave).build()).execute();
                                                if (response3.isSuccessful()) {
                                                    // The restart is asynchronous and is not waited for
                                                    // before the save reply is reported.
                                                    take(true, null);
                                                    SCResponse scResponse = new SCResponse(response3.body().string());
                                                    postRun(callback, 0, scResponse);
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            postRun(callback, CODE_ERROR, null);
                        }
                    }).start();
                } else {
                    postRun(callback, CODE_ERROR, null);
                }
            }
        });
    }


    @Override
    public void take(boolean isRecode, final ISCameraCallBack<SCResponse> callBack) {
        if (SCamera.isM60()) {
            Command command = new Command();
            command.setCmd(LyCmd.RECORD);
            command.setPar(isRecode ? "1" : "0");
            final String url = getRequestUrl(command);
            MLog.logD(TAG, url);
            MLog.logE("摄像头录制","====url===="+url+"=====是否录制===="+isRecode);
            mHttpClient.newCall(new Request.Builder().url(url)
                    .build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    MLog.log("录像指令失败:" + e.toString());
                    if (callBack == null)
                        return;
                    postRun(callBack, CODE_ERROR, null);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String value = response.body().string();
                    MLog.logD(TAG, "LyCmd.RECORD>>" + value);
                    // Set to the requested state on any HTTP reply, whatever the reply's state
                    // code.
                    mCameraInfo.setRecorde(isRecode);
                    if (callBack == null)
                        return;
                    SCResponse lyResponse = new SCResponse(value);
                    postRun(callBack, 0, lyResponse);
                }
            });
            return;
        }

        final Command command2 = new Command();
        command2.setCmd(LyCmd.RECORD_TIME);
        String url2 = getRequestUrl(command2);
        MLog.logD(TAG, url2);
        mHttpClient.newCall(new Request.Builder().url(url2).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LyDataPack pack = new LyDataPack(response.body().string());
                if ("error".equals(pack.getValue())) return;

                int vaule = SCUtils.int2Str(pack.getValue());
                MLog.logD(TAG, "urlRecodeTime>>vaule>>" + vaule + ">>toggle" + isRecode);

                // Example: isRecode false with value 1 sends RECORD with par 0, while isRecode
                // false with value 0 sends nothing. This path leaves mCameraInfo's recording flag
                // alone; onReadData updates it from socket status packets.
                if (!isRecode) {
                    if (vaule == 1) {
                        final Command command = new Command();
                        command.setCmd(LyCmd.RECORD);
                        command.setPar(isRecode ? "1" : "0");
                        final String url = getRequestUrl(command);
                        MLog.logD(TAG, url);
                        mHttpClient.newCall(new Request.Builder().url(url)
                                .build()).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                if (callBack == null)
                                    return;
                                postRun(callBack, CODE_ERROR, null);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                String value = response.body().string();
                                MLog.logD(TAG, "LyCmd.RECORD>>" + value);
                                if (callBack == null)
                                    return;
                                SCResponse lyResponse = new SCResponse(value);
                                postRun(callBack, 0, lyResponse);
                            }
                        });
                    } else {
                        if (callBack == null)
                            return;
                        SCResponse lyResponse = new SCResponse("isRecoed");
                        postRun(callBack, 0, lyResponse);
                    }
                } else {
                    // Mirror case: isRecode true sends RECORD with par 1 only when the value is
                    // not 1.
                    if (vaule != 1) {
                        final Command command = new Command();
                        command.setCmd(LyCmd.RECORD);
                        command.setPar(isRecode ? "1" : "0");
                        final String url = getRequestUrl(command);
                        MLog.logD(TAG, url);
                        mHttpClient.newCall(new Request.Builder().url(url)
                                .build()).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                if (callBack == null)
                                    return;
                                postRun(callBack, CODE_ERROR, null);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                String value = response.body().string();
                                MLog.logD(TAG, "LyCmd.RECORD>>" + value);
                                if (callBack == null)
                                    return;
                                SCResponse lyResponse = new SCResponse(value);
                                postRun(callBack, 0, lyResponse);
                            }
                        });
                    } else {
                        if (callBack == null)
                            return;
                        SCResponse lyResponse = new SCResponse("isRecoed");
                        postRun(callBack, 0, lyResponse);
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if (callBack == null)
                    return;
                postRun(callBack, CODE_ERROR, null);
            }
        });
    }


    @Override
    public void capture(final ISCameraCallBack<SCResponse> callback) {
        Command command = new Command();
        command.setCmd(LyCmd.SNAP_SHOT);
        String url = getRequestUrl(command);
        MLog.logD(TAG, url);
        mHttpClient.newCall(new Request.Builder().url(url)
                .build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback == null)
                    return;
                postRun(callback, CODE_ERROR, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                SCResponse lyResponse = new SCResponse(response.body().string());
                if (lyResponse.getStateCode() == 0) {
                    postRun(callback, 0, null);
                } else {
                    postRun(callback, CODE_ERROR, null);
                }
            }
        });
    }

    @Override
    public void getLensStatus(final ISCameraCallBack<SCResponse> callBack) {
        Command c = new Command().setCmd(LyCmd.GET_LENS_STATUS);
        mHttpClient.newCall(new Request.Builder().url(getRequestUrl(c)).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postRun(callBack, CODE_ERROR, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                SCResponse lyResponse = new SCResponse(response.body().string());
                postRun(callBack, 0, lyResponse);
            }
        });
    }

    @Override
    public void changeLens(int status, final ISCameraCallBack<SCResponse> callBack) {
        Command command = new Command();
        command.setCmd(LyCmd.CHANGE_LENS_LIVE);
        command.setPar("" + status);
        String url = getRequestUrl(command);
        MLog.logD(TAG, url);
        mHttpClient.newCall(new Request.Builder().url(url)
                .build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callBack == null)
                    return;
                postRun(callBack, CODE_ERROR, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String value = response.body().string();
                MLog.logD(TAG, "LyCmd.CHANGE_SENSOR_LIVE>>" + value);
                if (callBack == null)
                    return;
                SCResponse lyResponse = new SCResponse(value);
                postRun(callBack, 0, lyResponse);
            }
        });
    }

    /**
     * @param callBack 获取车牌号
     */
    @Override
    public void getLicensePlate(final ISCameraCallBack<String> callBack) {
        // Picks 6005 when the current value of setting 3008 is "6", and 6004 otherwise. The value
        // map from getSettingValue must not be null.
        int cmd;
        if (!getCameraInfo().getSettingValue().isEmpty() && getCameraInfo().getSettingValue().containsKey("3008")
                && "6".equals(getCameraInfo().getSettingValue().get("3008"))) {
            cmd = 6005;
        } else {
            cmd = 6004;
        }
        Command command = new Command();
        command.setCmd(cmd);
        String url = getRequestUrl(command);
        MLog.logD(TAG, url);
        int finalCmd = cmd;
        mHttpClient.newCall(new Request.Builder().url(url)
                .build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callBack == null)
                    return;
                postRun(callBack, CODE_ERROR, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String value = response.body().string();
                if (callBack == null)
                    return;
                LyDataPack pack = new LyDataPack(value);
                // A 6004 reply gives the String tag as it is. A 6005 reply prefixes it with
                // Constant.ZH_PLATE indexed by the Status number, which must be a valid index or
                // this callback throws.
                if (finalCmd == 6004) {
                    postRun(callBack, 0, pack.getString());
                } else {
                    int state = pack.getStatus();
                    String state_txt = Constant.ZH_PLATE[state];
                    postRun(callBack, 0, state_txt + pack.getString());
                }
            }
        });

    }

    /**
     * @param licensePlate 设置车牌号
     * @param callBack
     */
    @Override
    public void setLicensePlate(final String licensePlate, final ISCameraCallBack<SCResponse> callBack) {
        // Stops recording, then on a new thread sends SETUP_CARNUM and SAVE_SETTING. The callback
        // gets 0 with the save reply only when both succeed. A rejected plate, failed save or I/O
        // error gives no callback, while a failed stop reports CODE_ERROR. Recording is not
        // restarted here.
        MLog.logE("摄像头命令---车牌号水印","发送的水印===="+licensePlate);
        take(false, new ISCameraCallBack<SCResponse>() {
            @Override
            public void callBack(int error, SCResponse data) {
                if (error == 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // For the version string tested, recording is started again before the
                            // plate is sent when CameraControlFragment.isRecord is set. That take
                            // call is asynchronous and not waited for.
                            if (TextUtils.equals(SCamera.getCamera().getCameraInfo().
                                    getCameraVersion(), "SJM60") && CameraControlFragment.isRecord) {
                                take(true, null);

                            }
                            String urlCarNum = getRequestUrl(new Command().setCmd(LyCmd.SETUP_CARNUM).setStr(licensePlate));

                            try {
                                Response carNumResponse = mHttpClient.newCall(new Request.Builder().url(urlCarNum)
                                        .build()).execute();
                                if (carNumResponse.isSuccessful()) {
                                    SCResponse r2 = new SCResponse(carNumResponse.body().string());
                                    if (r2.getStateCode() == 0) {
                                        String urlSave = getRequestUrl(new Command().setCmd(LyCmd.SAVE_SETTING));
                                        Response saveResponse = mHttpClient.newCall(new Request.Builder().url(urlSave).build()).execute();
                                        if (saveResponse.isSuccessful()) {
                                            SCResponse scResponse = new SCResponse(saveResponse.body().string());
                                            postRun(callBack, 0, scResponse);
                                        }
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                } else {
                    postRun(callBack, CODE_ERROR, null);
                }
            }
        });
    }

    /**
     * 设置车牌号水印
     */
    public void setLicensePlate(final int num, final String code, final ISCameraCallBack<SCResponse> callback) {
        // Single-request form: SETUP_CARNUM_V2 with num as par and code as str, so num 5 and code
        // ABCDE give &cmd=6001&par=5&str=ABCDE. Recording is not stopped. State code 0 reports the
        // reply; any other state reports CODE_ERROR with null.
        Command command = new Command();
        command.setCmd(LyCmd.SETUP_CARNUM_V2);
        command.setPar(num + "");
        command.setStr(code);
        final String url = getRequestUrl(command);
        MLog.logD(TAG, url);
        mHttpClient.newCall(new Request.Builder().url(url)
                .build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback == null)
                    return;
                postRun(callback, CODE_ERROR, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String value = response.body().string();
                MLog.logD(TAG, "LyCmd.SETUP_CARNUM_V2>>" + value);
                if (callback == null)
                    return;
                SCResponse lyResponse = new SCResponse(value);
                if (lyResponse.getStateCode() == 0) {
                    postRun(callback, 0, lyResponse);
                } else {
                    postRun(callback, CODE_ERROR, null);
                }
            }
        });
    }

    /**
     * 恢复出厂设置
     *
     * @param callBack
     */
    @Override
    public void reSetCamera(final ISCameraCallBack<SCResponse> callBack) {
        // Factory reset with par "1", sent only after recording is stopped. Whatever the reset's
        // outcome, recording is then restarted. For the version string tested it returns to
        // CameraControlFragment.isRecord; every other version always starts recording. The
        // callback gets only a code, with null data.
        final Command command = new Command().setCmd(LyCmd.RESET).setPar("1");
        //如果是正在录制，先停止录制
        take(false, new ISCameraCallBack<SCResponse>() {
            @Override
            public void callBack(int error, SCResponse data) {
                if (error == 0) {
                    mHttpClient.newCall(new Request.Builder().url(getRequestUrl(command))
                            .build()).enqueue(new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            if (TextUtils.equals(mCameraInfo.getCameraVersion(), "SJM60")) {
                                take(CameraControlFragment.isRecord, null);
                            } else {
                                take(true, null);
                            }
                            postRun(callBack, CODE_ERROR, null);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            if (TextUtils.equals(mCameraInfo.getCameraVersion(), "SJM60")) {
                                take(CameraControlFragment.isRecord, null);
                            } else {
                                take(true, null);
                            }
                            SCResponse lyResponse = new SCResponse(response.body().string());
                            postRun(callBack, lyResponse.getStateCode() == 0 ? 0 : CODE_ERROR, null);
                        }
                    });
                } else {
                    postRun(callBack, CODE_ERROR, null);
                }
            }
        });
    }

    /**
     * 格式化sd卡
     */
    @Override
    public void formatCameraSDCard(final ISCameraCallBack<SCResponse> callBack) {
        // Same stop-then-send pattern with FORMATSDCARD and par "1", but recording is not
        // restarted afterwards. The result is 0 only for state code 0, always with null data.
        final Command command = new Command().setCmd(LyCmd.FORMATSDCARD).setPar("1");
        //如果是正在录制，先停止录制
        take(false, new ISCameraCallBack<SCResponse>() {
            @Override
            public void callBack(int error, SCResponse data) {
                if (error == 0) {
                    Log.e("haha", ">>>>>>>>>>>>>>>" + getRequestUrl(command));
                    mHttpClient.newCall(new Request.Builder().url(getRequestUrl(command))
                            .build()).enqueue(new Callback() {

                        @Override
                        public void onFailure(Call call, IOException e) {
                            postRun(callBack, CODE_ERROR, null);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            SCResponse lyResponse = new SCResponse(response.body().string());
                            postRun(callBack, lyResponse.getStateCode() == 0 ? 0 : CODE_ERROR, null);
                        }
                    });
                } else {
                    postRun(callBack, CODE_ERROR, null);
                }
            }
        });
    }

    /**
     * Polling loop: each run sends one GPS request and reschedules itself 1000 ms later through
     * SCUtils.syncRun, without waiting for the previous reply. stopGpsState or a failed request
     * removes the pending run.
     */
    private final Runnable mGpsRun = new Runnable() {
        @Override
        public void run() {
            gpsStatus();
            SCUtils.syncRun(this, 1000);
        }
    };

    @Override
    public void onRelease() {
        isShutDownSocket = true;
        if (mSocketHelper != null)
        {
            mSocketHelper.release();
        }
        mSocketHelper = null;
        mRecodeTimeListener = null;
        mEvents.clear();
    }

    @Override
    public boolean isRecording() {
        return mCameraInfo == null ? false : mCameraInfo.isRecorde();
    }

    @Override
    public void onConnected() {
        // A socket connect also counts as connected, so a later onDisconnect posts its event.
        isConnection = true;
    }

    @Override
    public void onConnectFail() {
        if (!isShutDownSocket) {
            isShutDownSocket = true;
            Log.d(TAG, "failed>>rrrr>>isShutDownSocket");
            if (mSocketHelper != null)
                mSocketHelper.release();
            mSocketHelper = new SocketHelper(LY_IP, LY_PORT, 10000);
            mSocketHelper.addSocketListener(this);
            mSocketHelper.startSocket();
        }
    }

    @Override
    public void onDisconnect() {
        if (isConnection) {
            isConnection = false;
            MLog.logE("相机媒体库==wifi==break", "===============断开连接");
            EventBusUtils.post(new MessageEvent(16, null));
        }
    }

    @Override
    public void onReadData(final String data) {
        MLog.log("onReadData:" + data);
        if (TextUtils.isEmpty(data))
            return;
        final LyDataPack pack = new LyDataPack(data);
        final int status = pack.getStatus();

        if (pack.getCmd() == 2020) {
            // Checked here to avoid posting, and again inside the runnable, because onRelease may
            // clear it in between.
            if (this.mRecodeTimeListener == null)
                return;
            SCUtils.syncRun(new Runnable() {
                @Override
                public void run() {
                    if (mRecodeTimeListener != null)
                        mRecodeTimeListener.onRecordeTime(status);
                }
            });
        } else if (pack.getCmd() == 3020) {
            SCUtils.syncRun(new Runnable() {
                @Override
                public void run() {
                    int event = -1;
                    switch (status) {
                        case 10:
                            event = 3;
                            break;
                        case 9:
                            MLog.logE("摄像头录制", "LyCamera=====停止录制");
                            mCameraInfo.setRecorde(false);
                            event = 2;
                            break;
                        case 8:
                            MLog.logE("摄像头录制", "LyCamera=====开始录制");
                            mCameraInfo.setRecorde(true);
                            event = 1;
                            break;
                    }

                    // Statuses other than 8, 9 and 10 produce no event; listeners are skipped when
                    // the list is empty.
                    if (mEvents.isEmpty() || event == -1)
                        return;
                    final int e = event;
                    mEvents.forEach(en -> en.onSCEvent(e));
                }
            });
        } else {
            SCUtils.syncRun(new Runnable() {
                @Override
                public void run() {
                    // Only settings already in the value map are updated. For a packet with Cmd N
                    // and Status S, entry "N" becomes S and listeners receive N itself as the
                    // event number.
                    if (mCameraInfo.getSettingValue().containsKey("" + pack.getCmd())) {
                        mCameraInfo.getSettingValue().replace("" + pack.getCmd(), "" + status);
                        if (mEvents.isEmpty())
                            return;
                        mEvents.forEach(en -> en.onSCEvent(pack.getCmd()));
                    }
                }
            }, 500);

        }
    }


    /**
     * Sends every result through SCUtils.syncRun. When sleep is requested and isResume is true,
     * the calling thread sleeps one second before posting. A null callback is skipped.
     */
    private void postRun(final ISCameraCallBack callBack, final int code,
                         final Object object, boolean sleep) {
        if (sleep && isResume)
            SystemClock.sleep(1000);
        SCUtils.syncRun(new Runnable() {
            @Override
            public void run() {
                if (callBack != null)
                    callBack.callBack(code, object);
            }
        });
    }

    /**
     * Posts without the optional one-second delay.
     */
    private void postRun(ISCameraCallBack c, int code, Object data) {
        postRun(c, code, data, false);
    }

    @Override
    public void inMediaLib(ISCameraCallBack<SCResponse> c) {

    }

    @Override
    public void outMediaLib(ISCameraCallBack<SCResponse> c) {

    }

    @Override
    public void addGpsStateListener(SCGpsStateCallback callback) {
        // Only one GPS listener is kept; a new call replaces the previous one, and null stops
        // delivery.
        this.mGpsStateListener = callback;
    }

    @Override
    public void addRecordeTimeListener(RecodeTimeListener listener) {
        // Only one record-time listener is kept; a new call replaces the previous one.
        this.mRecodeTimeListener = listener;
    }

    @Override
    public void addEventListener(ISCEvent event) {
        // Membership is tested with equals, so adding the same listener twice still notifies it
        // once per event.
        if (!mEvents.contains(event))
            mEvents.add(event);
    }

    @Override
    public void removeEventListener(ISCEvent event) {
        mEvents.remove(event);
    }

    @Override
    public SCameraInfo getCameraInfo() {
        return mCameraInfo;
    }

    @Override
    public int getCameraChip() {
        return 1;
    }

    @Override
    public void getSettingMenus(ISCameraCallBack<List<JFCameraSettingItem>> callback) {

    }


    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }


    @Override
    public void deleteMediaFile(String path, ISCameraCallBack<Integer> c) {

    }


    /**
     * Command numbers placed in the cmd parameter through Command.setCmd.
     */
    public interface LyCmd {
        public static final int MODE_CHANGE = 3001;                //模式转换{0:录像模式，1:回放模式，2:待机模式}
        public static final int WIFI_NAME = 3003;                //wifi名称
        /**
         * Same number as WIFI_PASSWORD, so the two names build identical requests.
         */
        public static final int SETUP_WIFI = 3004;
        public static final int WIFI_PASSWORD = 3004;        //wifi密码
        public static final int SET_DATA = 3005;            //日期设置 yyyy-mm-dd
        public static final int SET_TIME = 3006;            //时间设置 hh:mm:ss
        public static final int SHUTDOWN = 3007;            //关机
        public static final int RESET = 3011;                //恢复出厂设置
        public static final int GET_VERSION = 3012;            //获取版本
        public static final int GET_ALLSETTING_VALUE = 3014;//获取所有设置及当前值
        public static final int GET_CAMERA_MEDIA_FILES = 3015;        //获取文件列表
        public static final int FORMATSDCARD = 3010;
        public static final int GET_MODEL = 3016;            //获取相机模式
        public static final int GET_DISK_SPACE = 3017;        //获取sd卡容量
        public static final int GET_BATTERY = 3019;            //获取电池信息
        public static final int GET_CARD_STATUS = 3024;        //获取sd卡状态{0:不存在，1:正在扫描，2:正常，3：损坏}
        public static final int SAVE_SETTING = 3021;//保存设置
        public static final int GET_ALL_SETTINGS = 3031;//获取所有设置
        public static final int SETUP_CARNUM = 3034;//设置车牌号   value:4~12个字母或数字
        public static final int GET_GPS_STATUS = 6002;//获取Gps信息
        public static final int GET_LENS_STATUS = 6003;//获取镜头参数 /?custom=1&cmd=6003
        public static final int CHANGE_LENS_LIVE = 3028;//镜头参数<TPar> BSP_MSG_REAR_LIVEIEW(1) / BSP_MSG_MAIN_LIVEIEW(2)
        public static final int DELETE_FILE = 4003;//删除文件
        /**
         * 摄像头录像控制
         */
        public static final int RECORD = 2001;
        public static final int RECORD_TIME = 2016;
        public static final int LIVE_VIEW = 2015;                //查询是否在回放页面0: 实况(BSP_MSG_REAR_LIVEIEW)
        public static final int SNAP_SHOT = 2017; // 抓拍

        public static final int CAPTURE = 1001;

        public static final int LICENSE_PLATE_SWITCH = 6006;//车牌号启用开关,0:关，1:开

        //新车牌号水印的命令，需要下面参数可以写字母，汉字,加上五字母水印和开关(5代表五字母水印)
        public static final int SETUP_CARNUM_V2 = 6001;
    }

    /**
     * Wraps one HTTP reply or socket packet and reads single tags by plain substring search
     * through SCUtils.subStr, not with an XML parser. Numeric getters convert the found text
     * through SCUtils.int2Str.
     */
    public static class LyDataPack {
        private String mData;

        public LyDataPack(String data) {
            MLog.logD(TAG, "LyDataPack:" + data);
            createData(data);
        }

        public LyDataPack() {
        }

        public boolean isNull() {
            return TextUtils.isEmpty(mData);
        }

        public void createData(String data) {
            TextUtils.replace(data, new String[]{"\\n"}, new String[]{""});
            mData = data;
            MLog.log("createData:" + mData);
        }

        public int getCmd() {
            return SCUtils.int2Str(SCUtils.subStr(mData, "<Cmd>", "</Cmd>"));
        }

        public int getStatus() {
            return SCUtils.int2Str(SCUtils.subStr(mData, "<Status>", "</Status>"));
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
         * Reads each line that starts with <String>, in order.
         * "<String>P</String>\n<String>Q</String>" gives [P, Q]. Lines with leading spaces or
         * other tags are skipped, and mData must not be null.
         */
        public String[] getStrings() {
            String[] _data = mData.split("\\n");
            if (_data == null || _data.length == 0)
                return null;
            List<String> result = new ArrayList<>();
            for (String val : _data) {
                if (!val.startsWith("<String>"))
                    continue;
                result.add( SCUtils.subStr(val, "<String>", "</String>"));
            }
            return (String[]) result.toArray(new String[result.size()]);
        }
        public String getData() {
            return mData;
        }
    }

    /**
     * Builds the query part of a request. Parameters live in a TreeMap, so the output order is
     * always cmd, par, str, whatever order the setters ran in. Setting the same key again replaces
     * its value.
     */
    public static class Command {

        private String cmd_;
        private String str_;
        private String par_;
        private Command command_;

        private TreeMap<String, String> param;

        public Command() {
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

        /**
         * Each entry becomes '&key=value' with no URL encoding, so values must already be usable
         * in a query string. An empty map gives an empty string.
         */
        public String getCommand() {
            StringBuilder cmd = new StringBuilder();
            int size = param.size();
            if (size == 0)
                return "";
            for (Map.Entry<String, String> entry : param.entrySet())
                cmd.append("&" + entry.getKey() + "=" + entry.getValue());
            return cmd.toString();
        }
    }

}
