/*
 * Plays a recorded video through VlcRtspPlayer while an AMap view follows the GPS samples recorded
 * with it. The samples come from the static LocalMediaPreViewActivity.gpsModel array, and each is
 * keyed by its second-level timestamp. Once the player reports its buffer ready, the whole track
 * is converted to map coordinates. A main-thread handler then ticks each second: it adds
 * mPlayer.getDuration() to the first sample's time, shows that date, and looks up the sample for
 * that second to update speed, coordinates, marker and polyline. Stop or error ends the ticking, a
 * map touch pauses camera following for five seconds, and the fullscreen toggle hides the map and
 * title.
 */
package com.pelvino.driverecorder.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.gpsparser.GPSModel;
import com.pelvino.driverecorder.mediaplayer.UniversalMediaControllerV2;
import com.pelvino.driverecorder.protocol.NetWorkRequest.SNetListener;
import com.pelvino.driverecorder.protocol.NetWorkRequest.SNetWorkRequest;
import com.pelvino.driverecorder.ui.widget.VlcRtspPlayer;
import com.pelvino.driverecorder.utils.Android15Utils;
import com.pelvino.driverecorder.utils.BarUtils;
import com.pelvino.driverecorder.utils.CountryUtils;
import com.pelvino.driverecorder.utils.DateUtils;
import com.pelvino.driverecorder.utils.DisplayUtils;
import com.pelvino.driverecorder.utils.MLog;
import com.pelvino.driverecorder.utils.NetUtil;
import com.pelvino.driverecorder.utils.ToastTool;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.videolan.libvlc.util.VLCVideoLayout;

public class PlayVideoActivityV2 extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "PlayVideoActivity";

    /**
     * Toggled only by onScaleChange and normalVideo; onBackPressed reads it so that back leaves
     * fullscreen before it leaves the screen.
     */
    private boolean isFullscreen = false;

    /**
     * Time of the first GPS sample as returned by DateUtils.getTime; each tick adds the player's
     * getDuration() to it.
     */
    private long initTime = 0L;
    private VlcRtspPlayer mPlayer;
    UniversalMediaControllerV2 mMediaController;
    FrameLayout mVideoLayout;
    VLCVideoLayout mVideoView;
    private String path;

    TextView mTitleTv;
    /**
     * Portrait video height in pixels, set by setVideoAreaSize's posted runnable and reused by
     * normalVideo; it stays 0 until that runnable has run.
     */
    private int cachedHeight;
    TextView speedTv, speedTv2;

    /**
     * Set by the player's stop and error callbacks and cleared when startGetPlayTime rebuilds the
     * track.
     */
    public static boolean PLAY_END = false;
    private WindowInsetsControllerCompat mWindowInsetsControllerCompat;
    /**
     * Converted position of the sample matched on the latest tick, where addMark places the marker
     * and centres the camera.
     */
    private LatLng currentMarkLatlng;
    public final static int GET_PLAY_TIME = 1;
    public final static int GET_POINTS = 2;
    /**
     * Maps the 14-character timestamp key built by parseString(GPSModel) to its sample, for the
     * per-second lookup in changeBootomView.
     */
    private final Map<String, GPSModel> gpsModelMap = new HashMap<>();
    /**
     * All samples in their original order; the track polyline is built from this list, not from
     * the map.
     */
    private final List<GPSModel> mGPSModelList = new ArrayList<>();

    private AMap aMap;
    private Polyline polyline;
    /**
     * Converted coordinates of the full track, filled only inside startGetPlayTime and drawn by
     * addLine.
     */
    private final List<LatLng> points = new ArrayList<>();
    MapView mapView;
    TextView latTv, lonTv;
    /**
     * True while the user is dragging the map; addMark stops moving the camera until the recenter
     * runnable or an iv_normal click clears it.
     */
    private boolean isScroll = false;
    /**
     * Zoom kept from the last finished camera change, so recentering on each tick keeps the user's
     * chosen zoom.
     */
    float mCurrentZoom = 18f;
    /**
     * Zoom restored by the recenter button.
     */
    float defaultZoom = 18f;
    ImageView mapBiaozhun, mapWeixing;

    ImageView iv_normal;

    /**
     * The view hidden in fullscreen; onCreate points it at the map view.
     */
    View mBottomLayout;
    TextView dateTv;

    /**
     * The path extra is read in onCreate and handed to the player as its URL.
     */
    public static void startActivity(Context context, String path) {
        Intent intent = new Intent(context, PlayVideoActivityV2.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    FrameLayout titleFramelayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playvideov2);
        NetUtil.unBindNetWork(this);
        mWindowInsetsControllerCompat = new WindowInsetsControllerCompat(getWindow(), getWindow().getDecorView());
        mVideoLayout = findViewById(R.id.video_layout);
        mapView = findViewById(R.id.map_layout);
        mTitleTv = findViewById(R.id.tv_title);
        mVideoView = findViewById(R.id.layout_video);
        mMediaController = findViewById(R.id.media_controller);
        speedTv = findViewById(R.id.speed_tv);
        speedTv2 = findViewById(R.id.speed_tv2);
        latTv = findViewById(R.id.lat_tv);
        lonTv = findViewById(R.id.lon_tv);
        dateTv = findViewById(R.id.date_tv);
        titleFramelayout = findViewById(R.id.title_framelayout);
        mapBiaozhun = findViewById(R.id.iv_map_biaozhun);
        mapWeixing = findViewById(R.id.iv_map_weixing);
        iv_normal = findViewById(R.id.iv_normal);
        mapBiaozhun.setOnClickListener(this);
        mapWeixing.setOnClickListener(this);
        iv_normal.setOnClickListener(this);
        DisplayUtils.setStatusBarIconDark(this, true);
        // The request result only logs or shows a toast; no state of this screen depends on it.
        checkNetInfo();
        mTitleTv.setText(R.string.satellite_positioning);
        path = getIntent().getStringExtra("path");
        // Fullscreen hides this view, so the map disappears while the video fills the screen.
        mBottomLayout = mapView;
        DisplayUtils.setStatusBarIconDark(this, true);
        BarUtils.transparentStatusBar(this);
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.iv_back));
        BarUtils.setNavBarColor(this, getColor(R.color.color_454E55));
        Android15Utils.setNaviBarCompat(dateTv);
        //把解析的点初始化到本地
        for (int i = 0; i < LocalMediaPreViewActivity.gpsModel.length; i++) {
            GPSModel gpsModel = LocalMediaPreViewActivity.gpsModel[i];
            gpsModel.id = i;
            // The samples are shared objects, so this scaling changes the array the preview screen
            // holds, not copies of it.
            gpsModel.Speed = gpsModel.Speed * 1.852f;
            // Keys only resolve to the second, so two samples in the same second share a key: the
            // later one replaces the earlier in the map, while the list keeps both for the track.
            gpsModelMap.put(parseString(gpsModel), gpsModel);
            mGPSModelList.add(gpsModel);
        }
        // Anchors the playback clock. Element 0 is read without a length check, so an empty array
        // throws here.
        initTime = DateUtils.getTime(parseString(LocalMediaPreViewActivity.gpsModel[0]));
        // initMap creates aMap, which the handler's GET_POINTS message later clears and draws on;
        // it runs here before the player even exists.
        initMap(savedInstanceState);
        initVideo();
        initEvent();
        mapBiaozhun.setSelected(true);
    }

    /**
     * Success only logs the response body. Any Volley error, such as no connection, shows the
     * conn_net string as a short toast.
     */
    private void checkNetInfo() {
        new SNetWorkRequest<>(new SNetListener<String>() {
            @Override
            public void onResponse(String response) {
                MLog.log("on response:" + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastTool.showShort(PlayVideoActivityV2.this, getResources().getString(R.string.conn_net));
            }
        }).url("https://camera-service.example:9099/api/commons/timestamp").unSign().send();
    }

    private void initMap(Bundle savedInstanceState) {
        // mapView.onCreate must run before getMap. The lifecycle overrides below forward the
        // remaining lifecycle calls to the map view.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        // Only the exact value "cn" selects Chinese labels; any other value, including null, gives
        // English.
        if ("cn".equals(CountryUtils.getLanguage())) {
            aMap.setMapLanguage(AMap.CHINESE);
        } else {
            aMap.setMapLanguage(AMap.ENGLISH);
        }

        aMap.moveCamera(CameraUpdateFactory.zoomTo(mCurrentZoom));
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {

            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Stored at the end of each zoom or pan gesture, so addMark reuses it instead of
                // snapping back to the default.
                mCurrentZoom = cameraPosition.zoom;
            }
        });

        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A new touch cancels any pending recenter, so the five-second timer
                        // restarts from the last release.
                        iv_normal.removeCallbacks(runnable);
                        isScroll = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isScroll = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        // Five seconds after the finger lifts, the runnable clicks iv_normal,
                        // which clears isScroll and lets the camera follow the car again.
                        iv_normal.postDelayed(runnable, 5 * 1000);
                        break;
                }
            }
        });

    }


    /**
     * Pads values below 10 to two digits, so 7 gives "07" and 12 stays "12".
     */
    private String parseString(int data) {
        String returnData = String.valueOf(data);
        if (data < 10) {
            returnData = "0" + data;
        }
        return returnData;
    }

    /**
     * Builds year, then two-digit month, day, hour, minute and second. This is the same form that
     * changeBootomView slices and looks up, so both sides must change together.
     */
    private String parseString(GPSModel gpsModel) {
        String data = "";
        data += parseString(gpsModel.Year);
        data += parseString(gpsModel.Month);
        data += parseString(gpsModel.Day);
        data += parseString(gpsModel.Hour);
        data += parseString(gpsModel.Minute);
        data += parseString(gpsModel.Second);
        return data;
    }

    private void startGetPlayTime() {
        points.clear();
        // Built on the main thread, where the map drawing reads points.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // PLAY_END is static, so it is shared with every instance of this screen. A stop
                // or error flagged before this run is reset here, before the track is built, so a
                // replay or the next video keeps its whole track.
                if (PLAY_END) {
                    playFinsh();
                }
                PLAY_END = false;
                // Every sample is converted whatever the playback position, so the polyline always
                // shows the whole recorded route.
                for (int i = 0; i < mGPSModelList.size(); i++) {
                    GPSModel gpsModel = mGPSModelList.get(i);

                    LatLng sourceLatLng = new LatLng(gpsModel.Latitude, gpsModel.Longitude);
                    LatLng desLatLng = convert(sourceLatLng);
                    points.add(desLatLng);
                }

                // Removing any queued tick first keeps a single once-per-second loop running when
                // the buffer-ready callback fires more than once.
                handler.removeMessages(GET_PLAY_TIME);
                Message message = handler.obtainMessage(GET_PLAY_TIME);
                handler.sendMessageDelayed(message, 1000);
            }
        });
    }

    private void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    private void initVideo() {
        // Delay in milliseconds before the track is built after buffering, and also passed to the
        // player constructor; one device model gets the longer value.
        int cha = 300;
        if (Build.MODEL.equals("Pixel 8")) {
            cha = 1300;
        }
        setVideoAreaSize();
        String rtspUrl = path;
        mPlayer = new VlcRtspPlayer(this, mVideoView, rtspUrl, cha, true);
        mPlayer.setMediaController(mMediaController);
        int finalCha = cha;
        mPlayer.setIStateListener(new VlcRtspPlayer.IStateListener() {
            @Override
            public void onPlayStop() {
                // Removing the queued tick stops the per-second loop, so the clock, speed and
                // marker freeze at their last values.
                handler.removeMessages(GET_PLAY_TIME);
                PLAY_END = true;
            }

            @Override
            public void onBufferReady() {
                // The track and the tick loop start only after the finalCha delay, so no tick runs
                // before points holds the converted route.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startGetPlayTime();
                    }
                }, finalCha);
            }

            @Override
            public void onFullScreen() {
                // The player's fullscreen button toggles between fullscreen and portrait layouts.
                onScaleChange();
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onPlaying() {

            }

            @Override
            public void onError() {
                handler.removeMessages(GET_PLAY_TIME);
                PLAY_END = true;
            }

            @Override
            public void onStart() {

            }
        });
        // The same path is given to the constructor and to playByUrl.
        mPlayer.playByUrl(rtspUrl);

        mMediaController.setTitle(R.string.satellite_positioning);
    }

    /**
     * Toggles the layout: entering fullscreen hides system bars, the map and the title and locks
     * reverse landscape, while leaving delegates to normalVideo.
     */
    private void onScaleChange() {
        if (!isFullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
            mWindowInsetsControllerCompat.hide(WindowInsetsCompat.Type.systemBars());
            ViewGroup.LayoutParams lp = mVideoLayout.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoLayout.setLayoutParams(lp);
            mBottomLayout.setVisibility(View.GONE);
            titleFramelayout.setVisibility(View.GONE);
            isFullscreen = true;
        } else {
            normalVideo();
        }
        // Runs after the toggle, so the action bar is hidden exactly when isFullscreen is now
        // true.
        switchTitleBar(!isFullscreen);
    }

    private void switchTitleBar(boolean show) {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            if (show) {
                supportActionBar.show();
            } else {
                supportActionBar.hide();
            }
        }
    }

    /**
     * Restores portrait with the cached 16:9 height and shows the map and title again; both the
     * back handler and the fullscreen toggle use it.
     */
    private void normalVideo() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mWindowInsetsControllerCompat.show(WindowInsetsCompat.Type.systemBars());
        ViewGroup.LayoutParams lp = mVideoLayout.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = cachedHeight;
        mVideoLayout.setLayoutParams(lp);
        mBottomLayout.setVisibility(View.VISIBLE);
        titleFramelayout.setVisibility(View.VISIBLE);
        isFullscreen = false;
    }


    @Override
    public void onBackPressed() {
        // In fullscreen, back only returns to the portrait layout, and a second press leaves the
        // screen.
        if (isFullscreen) {
            normalVideo();
        } else {
            super.onBackPressed();
        }
    }


    private void setVideoAreaSize() {
        // Posting waits for layout, because the width is 0 before the view has been measured.
        mVideoLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = mVideoLayout.getWidth();
                // 405/720 is 9/16, a 16:9 box; for example, a width of 1080 gives 1080 × 405 / 720
                // = 607.5, truncated to 607.
                cachedHeight = (int) (width * 405.0F / 720.0F);
                ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
                videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = cachedHeight;
                mVideoLayout.setLayoutParams(videoLayoutParams);
            }
        });
    }

    /**
     * Bound to the main looper, so its messages may update views and the map directly, and the
     * runnables posted through it run in order with the ticks.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_PLAY_TIME:
                    // initTime came from DateUtils.getTime, so this sum must be in the unit
                    // DateUtils.getDate expects for the lookup key to line up.
                    long currentTime = initTime + mPlayer.getDuration();
                    changeBootomView(currentTime);
                    // The tick reschedules itself every 1000 ms until onPlayStop, onError, a new
                    // startGetPlayTime or onDestroy removes it.
                    Message next = handler.obtainMessage(GET_PLAY_TIME);
                    handler.sendMessageDelayed(next, 1000);

                    break;
                case GET_POINTS:
                    Log.e("地图绘制", "添加marker");
                    // Queued by getPoints during a tick, so the map redraw runs as its own message
                    // right after that tick finishes.
                    setUpMap();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void changeBootomView(long time) {
        MLog.log("time" + time);

        String date = DateUtils.getDate(time);
        MLog.log("date:" + date);
        // The date string must have at least 14 characters, or substring throws; its first 14
        // characters are split into the displayed parts.
        String year = date.substring(0, 4);
        String month = date.substring(4, 6);
        String day = date.substring(6, 8);
        String hour = date.substring(8, 10);
        String min = date.substring(10, 12);
        String second = date.substring(12, 14);
        String datetxt = year + "-" + month + "-" + day;
        String timetxt = hour + ":" + min + ":" + second;

        dateTv.setText("DATE:  " + datetxt + "  TIME:  " + timetxt);

        // The whole date string is the key, so a hit needs getDate to return exactly the form
        // parseString(GPSModel) builds. A second with no sample gives null, and the speed,
        // coordinates and marker keep their previous values.
        GPSModel gpsModel = gpsModelMap.get(date);
        if (gpsModel != null) {
            LatLng desLatLng = convert(new LatLng(gpsModel.Latitude, gpsModel.Longitude));
            MLog.logE("摄像头播放", "=====speed===" + getFolat(gpsModel.Speed));
            // The ".00" pattern has no integer digit, so zero formats as ".00". Any text starting
            // with "." gets a leading "0", so zero shows "0.00". For example, 12.3 formats as
            // "12.30".
            if (getFolat(gpsModel.Speed).startsWith(".")) {
                speedTv.setText("0" + getFolat(gpsModel.Speed));
            } else {
                speedTv.setText(getFolat(gpsModel.Speed));
            }
            // Shows the converted map coordinates, not the raw GPS values stored in the sample.
            latTv.setText("LAT：" + desLatLng.latitude + "");
            lonTv.setText("LON：" + desLatLng.longitude + "");
            MLog.log("LAT"+desLatLng.latitude);
            MLog.log("LON"+desLatLng.longitude);
            drawMap(gpsModel);
        }

    }

    /**
     * Used when a stop or error was flagged before the track is rebuilt.
     */
    private void playFinsh() {
        points.clear();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_map_biaozhun) {
            // The two map-type buttons act as a pair, and the selected state marks the active
            // type.
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            mapBiaozhun.setSelected(true);
            mapWeixing.setSelected(false);
        } else if (id == R.id.iv_map_weixing) {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
            mapBiaozhun.setSelected(false);
            mapWeixing.setSelected(true);
        } else if (id == R.id.iv_normal) {
            // Clears the drag flag so addMark follows the car again, then zooms to the default;
            // the camera-change listener then stores that zoom in mCurrentZoom.
            isScroll = false;
            aMap.moveCamera(CameraUpdateFactory.zoomTo(defaultZoom));
        }
    }

    private String getFolat(Float f) {
        // Always gives exactly two decimals. The Float is unboxed when formatted, so null throws.
        DecimalFormat decimalFormat = new DecimalFormat(".00");
        return decimalFormat.format(f);
    }

    //定位点
    private void drawMap(GPSModel gpsModel) {
        // Only delegates to getPoints, which records the position and queues the redraw.
        getPoints(gpsModel);
    }

    private void getPoints(GPSModel gpsModel) {
        //绘制轨迹
        int position = gpsModel.id;
        LatLng localLatLng = new LatLng(gpsModel.Latitude, gpsModel.Longitude);
        //将GPS设备采集的原始GPS坐标转换成高德坐标
        currentMarkLatlng = convert(localLatLng);
        // Sending a message instead of calling setUpMap directly puts the redraw after the current
        // tick on the main looper.
        handler.sendEmptyMessage(GET_POINTS);
    }

    private void setUpMap() {
        // Clearing removes the previous marker and polyline, so each redraw leaves exactly one car
        // marker and one track line.
        aMap.clear();
        // The marker is placed first so the camera moves before the track is added.
        addMark();
        addLine();
    }

    private void addLine() {
        // points holds the whole converted route, so the full track is drawn again on every
        // redraw.
        polyline = aMap.addPolyline(new PolylineOptions()
                .addAll(points)
                .width(10)
                .color(Color.RED));
    }

    private void addMark() {
        // While the user is dragging, the marker still moves but the camera stays where the user
        // left it.
        if (!isScroll)
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(currentMarkLatlng, mCurrentZoom, 0, 0)));
        MarkerOptions options = new MarkerOptions();
        options.position(currentMarkLatlng);
        options.draggable(false);
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.car)));
        Marker marker = aMap.addMarker(options);
        // The car icon is always drawn unrotated.
        marker.setRotateAngle(0);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        // Only the map view is resumed in this method.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        // The player is released and stopped before the activity pauses.
        mPlayer.onMediaRelease();
        mPlayer.stop();
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view save its own state alongside the activity's.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        iv_normal.removeCallbacks(runnable);
        // Removes the pending tick, the GET_POINTS redraw and any delayed start posted after
        // buffering, so none of them runs after destroy.
        handler.removeCallbacksAndMessages(null);
        // This drops the shared samples that onCreate read, so they are not kept after the screen
        // closes. A screen recreated by a configuration change reads them again.
        if (isFinishing()) {
            LocalMediaPreViewActivity.gpsModel = null;
        }
    }

    /**
     * 坐标转换
     *
     * @param sourceLatLng 内部数据待转换的坐标，LatLng 类型
     * @return 转换后的高德坐标系坐标
     */
    private LatLng convert(LatLng sourceLatLng) {
        // 初始化Converter
        CoordinateConverter converter = new CoordinateConverter(this);
        // CoordType.GPS 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.GPS);
        // sourceLatLng待转换坐标
        converter.coord(sourceLatLng);
        // 执行转换操作
        LatLng desLatLng = converter.convert();
        // Called once for each sample when the track is built and again for each matched second,
        // and builds a fresh converter every time.
        return desLatLng;
    }

    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Performing a click routes through onClick's iv_normal branch, so the auto-recenter
            // and the button share one code path.
            iv_normal.performClick();
        }
    };

    public void setGetCoordinate(GetCoordinate getCoordinate) {
    }

    public interface GetCoordinate {
        void callBack(float lat, float lon, float speed);

        void finish();
    }

}
