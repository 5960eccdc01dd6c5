/*
 * Plays a recorded drive video through a VLC-based player beside a Google map, and keeps a date
 * and time line, speed, latitude, longitude and a red track in step with playback. onCreate reads
 * the GPS records left in LocalMediaPreViewActivity.gpsModel, converts their coordinates and
 * speed, and indexes them both by list position and by a year-month-day-hour-minute-second key.
 * Once the player reports start or buffer-ready, a main-thread Handler ticks every second, turns
 * the player time plus the first record's time into that key, and looks up the matching record to
 * update the views and redraw the track up to it. Map listeners track zoom and user gestures so
 * that automatic recentering pauses while the user pans.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.amap.api.maps.CoordinateConverter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.gpsparser.GPSModel;
import com.pelvino.driverecorder.mediaplayer.UniversalMediaControllerV2;
import com.pelvino.driverecorder.protocol.NetWorkRequest.SNetListener;
import com.pelvino.driverecorder.protocol.NetWorkRequest.SNetWorkRequest;
import com.pelvino.driverecorder.ui.widget.VlcRtspPlayer;
import com.pelvino.driverecorder.utils.Android15Utils;
import com.pelvino.driverecorder.utils.BarUtils;
import com.pelvino.driverecorder.utils.DateUtils;
import com.pelvino.driverecorder.utils.DisplayUtils;
import com.pelvino.driverecorder.utils.JMSFramework;
import com.pelvino.driverecorder.utils.MLog;
import com.pelvino.driverecorder.utils.NetUtil;
import com.pelvino.driverecorder.utils.ToastTool;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.videolan.libvlc.util.VLCVideoLayout;

public class OutSeaPlayVideoActivityV2 extends AppCompatActivity implements OnMapReadyCallback, View.OnClickListener {
    /**
     * Starts this screen with the video location under the "path" extra, which onCreate reads back
     * into path; the GPS records are not passed here but read from
     * LocalMediaPreViewActivity.gpsModel.
     */
    public static void startActivity(Context context, String path) {
        Intent intent = new Intent(context, OutSeaPlayVideoActivityV2.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }
    private static final String TAG = "PlayVideoActivity";
    public static final int GET_PLAY_TIME = 1;
    public static final int GET_POINTS = 2;
    /**
     * Static, so it outlives one instance: set true when playback stops or fails, and the next
     * startGetPlayTime clears the drawn track and resets it to false.
     */
    public static boolean PLAY_END = false;

    TextView latTv, lonTv;
    TextView speedTv, dateTv;
    TextView speedTv2;

    FrameLayout mVideoLayout;
    VLCVideoLayout mVideoView;
    UniversalMediaControllerV2 mMediaController;
    private GoogleMap aMap;

    private boolean isFullscreen;
    private int cachedHeight;
    private String path;
    /**
     * Time of the first GPS record as returned by DateUtils.getTime; each tick adds the player's
     * time to it to find the record for the frame on screen.
     */
    private long initTime = 0;
    private WindowInsetsControllerCompat mWindowInsetsControllerCompat;
    /**
     * Records keyed by parseString(GPSModel); two records from the same second share a key, so the
     * later one replaces the earlier here while mGPSModelList keeps both.
     */
    private Map<String, GPSModel> gpsModelMap = new HashMap<String, GPSModel>();
    /**
     * Records in input order; each record's id is its index here, which getPoints uses to rebuild
     * the track up to that record.
     */
    private List<GPSModel> mGPSModelList = new ArrayList<>();
    /**
     * Converted track coordinates drawn as one polyline; refilled on each matched tick by
     * getPoints and drawMap.
     */
    private List<LatLng> points = new ArrayList<>();

    private Polyline polyline;
    private LatLng latTemp;

    private GetCoordinate getCoordinate;
    private VlcRtspPlayer mPlayer;
    TextView mTitleTv;
    /**
     * Bound to the main looper so it can touch views and the map. GET_PLAY_TIME reschedules itself
     * every 1000 ms until removed in onPlayStop, onError, onDestroy or startGetPlayTime;
     * GET_POINTS redraws the map after getPoints refills points.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case GET_PLAY_TIME:
                    if (mPlayer != null) {
                        long playTime = mPlayer.getDuration() + initTime;
                        changeBootomView(playTime);
                    }
                    // The next tick is queued even when mPlayer is null, so the loop keeps running
                    // until its messages are removed.
                    Message message = handler.obtainMessage(GET_PLAY_TIME);
                    handler.sendMessageDelayed(message, 1000);
                    break;
                case GET_POINTS:
                    setUpMap(0);
                    break;
            }

            super.handleMessage(msg);
        }
    };

    FrameLayout titleFramelayout;
    private SupportMapFragment mMapFragment;
    ImageView mapBiaozhun; // 地图-标准风格
    ImageView mapWeixing; // 地图-卫星风格
    ImageView iv_normal;

    /**
     * Zoom used when recentering; onCameraChange keeps it equal to the map's current zoom so
     * following the car does not undo a user's zoom.
     */
    float mCurrentZoom = 18f;
    float defaultZoom = 18f;
    /**
     * True after a user gesture moves the camera; while true, addMark leaves the camera where the
     * user put it.
     */
    private boolean isScroll = false;

    /**
     * Posted 5 s after a gesture; taps the reset-zoom button in code, which clears isScroll and
     * returns to defaultZoom, so the map resumes following the car.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            iv_normal.performClick();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playvideo_outseav2);
        NetUtil.unBindNetWork(this);
        mWindowInsetsControllerCompat = new WindowInsetsControllerCompat(getWindow(),getWindow().getDecorView());
        mVideoLayout = findViewById(R.id.video_layout);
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
        DisplayUtils.setStatusBarIconDark(this,true);
        checkNetInfo();
        mTitleTv.setText(R.string.satellite_positioning);
        path = getIntent().getStringExtra("path");

        BarUtils.transparentStatusBar(this);
        BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.iv_back));
        BarUtils.setNavBarColor(this,getColor(R.color.color_454E55));

        Android15Utils.setNaviBarCompat(dateTv);
        // 初始化地图
        mMapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later through onMapReady; until then aMap is null and the click handlers
        // and setUpMap return early.
        mMapFragment.getMapAsync(this);

        // The first record is the time base; gpsModel must be non-null and non-empty here or this
        // line throws.
        initTime = DateUtils.getTime(parseString(LocalMediaPreViewActivity.gpsModel[0]));
        /**
         * 解析校准GPS数据
         */
        for (int i = 0; i < LocalMediaPreViewActivity.gpsModel.length; i++) {
            GPSModel model = LocalMediaPreViewActivity.gpsModel[i];
            // id records the position in mGPSModelList so getPoints can take every record before
            // it.
            model.id = i;
            // JMSFramework converts the raw latitude (flag 0) and longitude (flag 1) in place; the
            // converted values are what the views show and what convert receives.
            model.Latitude = (float) JMSFramework.changetoLatLon(model.Latitude, 0);
            model.Longitude = (float) JMSFramework.changetoLatLon(model.Longitude, 1);
            // Speed is scaled by 1.852 once here; every later read shows this scaled value.
            model.Speed = model.Speed * 1.852f;
            // The key has the same layout as the string changeBootomView gets from
            // DateUtils.getDate, so a playback second finds its record.
            gpsModelMap.put(parseString(model), model);
            mGPSModelList.add(model);
            Log.d("changeBootomView", parseString(model));
        }
        initVideo();
        initEvent();
        mapBiaozhun.setSelected(true);
    }

    /**
     * Sends one unsigned request; the reply is ignored and only a failure matters, shown as a
     * toast asking for a network connection.
     */
    private void checkNetInfo() {
        SNetWorkRequest<String> sNetWorkRequest = new SNetWorkRequest<>(new SNetListener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastTool.showShort(OutSeaPlayVideoActivityV2.this, getResources().getString(R.string.conn_net));
            }
        });
        sNetWorkRequest.url("https://timeserver.example:9099/api/commons/timestamp").unSign().send();
    }

    /**
     * Pads values below 10 to two digits: 7 gives "07", 12 stays "12".
     */
    private String parseString(int s) {
        String parse = s + "";
        if (s < 10) {
            return "0" + parse;
        }
        return parse;
    }

    /**
     * Concatenates year, month, day, hour, minute and second, each padded by parseString(int);
     * with a four-digit year this gives a 14-character key.
     */
    private String parseString(GPSModel model) {
        String s = parseString(model.Year) + parseString(model.Month)
                + parseString(model.Day) + parseString(model.Hour)
                + parseString(model.Minute) + parseString(model.Second);
        return s;
    }

    /**
     * 开始更新时间和地图
     */
    private void startGetPlayTime() {
        // Removing any pending tick first keeps a single self-repeating GET_PLAY_TIME loop, even
        // though both onStart and onBufferReady call this.
        handler.removeMessages(GET_PLAY_TIME);
        Message message = handler.obtainMessage(GET_PLAY_TIME);
        handler.sendMessageDelayed(message, 1000);
        // After a stop or error the previous track is cleared before the new run draws again.
        if (PLAY_END) {
            playFinsh();
        }
        PLAY_END = false;
    }

    private void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initVideo() {
        // Handed to the player as its cache and reused below as the delay in milliseconds before
        // ticking starts; one device model gets a larger value.
        int cache = 300;
        if (Build.MODEL.equals("Pixel 8")){
            cache = 1300;
        }
        // Sizing is posted to run after layout, so the video area has a measured width.
        setVideoAreaSize();
        mPlayer = new VlcRtspPlayer(this, mVideoView, this.path, cache, true);
        mPlayer.setMediaController(mMediaController);
        // Effectively final copy so the anonymous listener can read it.
        int finalCache =  cache;
        mPlayer.setIStateListener(new VlcRtspPlayer.IStateListener() {
            @Override
            public void onStart() {
                // The map fragment's start and pause follow the player's start and pause here, in
                // addition to the activity lifecycle.
                mMapFragment.onStart();
                startGetPlayTime();
            }

            @Override
            public void onPlaying() {

            }

            @Override
            public void onPause() {
                mMapFragment.onPause();
            }

            @Override
            public void onPlayStop() {
                handler.removeMessages(GET_PLAY_TIME);
                PLAY_END = true;
            }

            @Override
            public void onError() {
                handler.removeMessages(GET_PLAY_TIME);
                PLAY_END = true;
            }

            @Override
            public void onBufferReady() {
                // Delays the first tick by the cache length, 300 or 1300 ms.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startGetPlayTime();
                    }
                }, finalCache);
            }

            @Override
            public void onFullScreen() {
                onScaleChange();
            }
        });
        mPlayer.playByUrl(this.path);
        mMediaController.setTitle(R.string.satellite_positioning);

    }

    /**
     * Toggles: entering fullscreen hides the system bars and title frame and locks reverse
     * landscape; otherwise normalVideo restores portrait. switchTitleBar runs after isFullscreen
     * is updated, so the action bar shows only when not fullscreen.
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
            titleFramelayout.setVisibility(View.GONE);
            isFullscreen = true;
        } else {
            normalVideo();
        }

        switchTitleBar(!isFullscreen);
    }

    /**
     * Restores the portrait layout using cachedHeight from setVideoAreaSize; if that posted sizing
     * has not run yet, cachedHeight is still 0.
     */
    private void normalVideo() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mWindowInsetsControllerCompat.show(WindowInsetsCompat.Type.systemBars());
        ViewGroup.LayoutParams lp = mVideoLayout.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = cachedHeight;
        mVideoLayout.setLayoutParams(lp);
        titleFramelayout.setVisibility(View.VISIBLE);
        isFullscreen = false;
    }

    /**
     * 切换标题栏的显示状态，非全屏时显示，全屏时隐藏。
     * @param landscape
     *            为 true 时显示标题栏
     */
    private void switchTitleBar(boolean landscape) {
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {

            if (landscape) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves fullscreen; only a back press in portrait mode finishes the activity.
        if(isFullscreen){
            normalVideo();
        }else {
            super.onBackPressed();
        }
    }

    /**
     * Keeps a 720:405 shape: a 720 px wide layout gets 405 px, a 1080 px one gets 607 px after
     * truncation.
     */
    private void setVideoAreaSize() {
        mVideoLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = mVideoLayout.getWidth();
                int height = (int) (width * 405f/720f);
                cachedHeight = (int) (width * 405f/720f);
                ViewGroup.LayoutParams lp = mVideoLayout.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = height;
                mVideoLayout.setLayoutParams(lp);

            }
        });

    }

    /**
     * Adds 1000 ms before formatting, then reads the string as a four-digit year followed by
     * two-digit month, day, hour, minute and second, the same layout as the gpsModelMap keys.
     * Seconds with no record update only the date line; speed, coordinates and map keep their
     * previous values.
     */
    private void changeBootomView(long time) {
        String date = DateUtils.getDate((time + 1000));
        MLog.log("date:" + date);
        String day = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
        String clock = date.substring(8, 10) + ":" + date.substring(10, 12) + ":" + date.substring(12, 14);
        /**
         * 更新底部时间和经纬度
         */
        dateTv.setText("DATE:  " + day + "  TIME:  " + clock);
        GPSModel model = gpsModelMap.get(date);
        if (model != null) {
            // DecimalFormat(".00") drops the leading zero, so 0.25 formats as ".25" and is shown
            // as "0.25"; 3.1 shows "3.10".
            if(getFolat(model.Speed).startsWith(".")){
                speedTv.setText("0" + getFolat(model.Speed));
            }else {
                speedTv.setText(getFolat(model.Speed));
            }

            Log.d("LAT",model.Latitude + "");
            Log.d("LON",model.Longitude + "");
            latTv.setText("LAT：" + model.Latitude);
            lonTv.setText("LON：" + model.Longitude);

            // The track is redrawn only when a record matched this second.
            drawMap(model);
        }
    }


    private void playFinsh() {
        points.clear();
    }


    /**
     * The style buttons switch between normal and satellite and mark the chosen one selected; the
     * reset button clears isScroll and zooms to defaultZoom without moving the centre, which the
     * next tick recentres. All three do nothing before onMapReady.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_map_biaozhun) { // 地图风格-标准
            if (aMap == null) {
                return;
            }
            aMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            mapBiaozhun.setSelected(true);
            mapWeixing.setSelected(false);
        } else if (id == R.id.iv_map_weixing) { // 地图风格-卫星
            if (aMap == null) {
                return;
            }
            aMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            mapBiaozhun.setSelected(false);
            mapWeixing.setSelected(true);
        } else if (id == R.id.iv_normal) { // 恢复默认缩放级别
            if (aMap == null) {
                return;
            }
            isScroll = false;
            aMap.moveCamera(CameraUpdateFactory.zoomTo(defaultZoom));
        }
    }

    /**
     * Hides the zoom buttons and installs two listeners: reason 1 (REASON_GESTURE) sets isScroll
     * and schedules the reset runnable, any other reason clears isScroll; every camera change
     * stores the zoom in mCurrentZoom.
     */
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        aMap = googleMap;
        aMap.moveCamera(CameraUpdateFactory.zoomTo(mCurrentZoom));
        // 获取 UiSettings 对象
        UiSettings uiSettings = aMap.getUiSettings();
        // 设置缩放按钮是否显示，默认展示
        uiSettings.setZoomControlsEnabled(false);
        aMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int i) {
                if (i == 1) { // 手势操作地图，设置 isScroll 改变新位置不会移动地图中心点
                    isScroll = true;
                    iv_normal.postDelayed(runnable, 5000);
                } else
                    isScroll = false;
            }
        });
        aMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                mCurrentZoom = cameraPosition.zoom;
            }
        });
    }

    /**
     * 保留两位小数
     */
    private String getFolat(Float value) {
        // Formats with exactly two fraction digits and no forced integer digit.
        return new DecimalFormat(".00").format(value);
    }

    /**
     * 绘制轨迹
     */
    private void drawMap(GPSModel model) {
        // Rebuilds the track from all earlier records, then appends the current record's converted
        // position last so addMark puts the car there.
        getPoints(model);
        LatLng temp = new LatLng(model.Latitude, model.Longitude);
        LatLng coord = convert(temp, CoordinateConverter.CoordType.GPS);
        points.add(coord);
        setUpMap(model.Angle);
    }

    // 生成轨迹坐标点
    private void getPoints(GPSModel model) {
        // Clears points, converts every record before model.id in order, then queues GET_POINTS.
        // Calling run() directly executes the loop on the calling thread, so points is complete
        // when drawMap appends the current position. For a record with id 3, records 0, 1 and 2
        // are added.
        points.clear();
        int index = model.id;
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < index; i++) {
                    GPSModel model1 = mGPSModelList.get(i);
                    LatLng temp = new LatLng(model1.Latitude, model1.Longitude);
                    LatLng coord = convert(temp, CoordinateConverter.CoordType.GPS);
                    points.add(coord);
                }
                handler.sendEmptyMessage(GET_POINTS);
            }
        }).run();

    }

    /**
     * Drops the old polyline and every overlay, then adds the car marker and one red 10 px line
     * through points. Before onMapReady it returns, leaving points for the next draw.
     */
    private void setUpMap(float angle) {
        if (polyline != null)
            polyline.remove();
        if (aMap == null) {
            return;
        }
        aMap.clear(); // 清除地图上的覆盖物
        addMark(angle);
        polyline = aMap.addPolyline(new PolylineOptions()
                .addAll(points)
                .width(10)
                .color(Color.RED));

    }

    // 在轨迹终点添加车辆标记
    private void addMark(float angle) {
        // The car sits on the last point; the camera follows it at the current zoom with zero tilt
        // and bearing unless isScroll is set.
        latTemp = points.get(points.size() - 1);
        if (aMap == null) {
            return;
        }
        if (!isScroll) {
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latTemp, mCurrentZoom, 0.0f, 0.0f)));

        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latTemp);
        markerOptions.draggable(false);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.car)));
        aMap.addMarker(markerOptions);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Removing the tick messages, the reset runnable and all other handler callbacks stops delayed
     * work from touching views after destroy.
     */
    @Override
    public void onDestroy() {
        handler.removeMessages(GET_PLAY_TIME);
        iv_normal.removeCallbacks(runnable);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        // Starting this activity again needs gpsModel to be filled anew, or onCreate throws. A
        // screen recreated by a configuration change reads it again.
        if (isFinishing()) {
            LocalMediaPreViewActivity.gpsModel = null;
        }
    }


    /**
     * Builds a new AMap CoordinateConverter per call, converts from the given type, and copies the
     * result into a Google Maps LatLng so the converted point can be drawn on the Google map.
     */
    private LatLng convert(LatLng sourceLatLng, CoordinateConverter.CoordType coordType) {
        // 初始化CoordinateConverter
        CoordinateConverter converter = new CoordinateConverter(this);
        // CoordType.GPS 待转换坐标类型
        converter.from(coordType);
        // 执行转换操作
        com.amap.api.maps.model.LatLng latLng = converter.coord(new com.amap.api.maps.model.LatLng(sourceLatLng.latitude, sourceLatLng.longitude)).convert();
        return new LatLng(latLng.latitude, latLng.longitude);
    }

    public void setGetCoordinate(GetCoordinate getCoordinate) {
        this.getCoordinate = getCoordinate;
    }


    public interface GetCoordinate {
        void callBack(float lat, float lon, float speed);

        void finish();
    }
}
