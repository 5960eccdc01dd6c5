/*
 * Plays a recorded video clip beside a Google map and, about once a second during playback, shows
 * the GPS record whose timestamp matches the playing moment. onCreate reads the shared
 * LocalMediaPreViewActivity.gpsModel array, converts each record's coordinates and speed, and
 * indexes the records both by list position and by a padded timestamp key. The video's start
 * callback begins a handler loop that adds the play position to the first record's time and
 * updates the date, speed and coordinate labels. Each tick also redraws the trail from the first
 * record to the current one, with a car marker at its end. The map follows the car unless the user
 * drags it, and snaps back five seconds after a drag.
 */
package com.pelvino.driverecorder.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps.CoordinateConverter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.gpsparser.GPSModel;
import com.pelvino.driverecorder.mediaplayer.UniversalMediaController;
import com.pelvino.driverecorder.mediaplayer.UniversalVideoView;
import com.pelvino.driverecorder.protocol.NetWorkRequest.SNetListener;
import com.pelvino.driverecorder.protocol.NetWorkRequest.SNetWorkRequest;
import com.pelvino.driverecorder.utils.DateUtils;
import com.pelvino.driverecorder.utils.DisplayUtils;
import com.pelvino.driverecorder.utils.JMSFramework;
import com.pelvino.driverecorder.utils.MLog;
import com.pelvino.driverecorder.utils.ToastTool;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the video view's callback, the map-ready callback and the click listener for the map
 * buttons, so these events share the fields below.
 */
public class OutSeaPlayVideoActivity extends AppCompatActivity implements UniversalVideoView.VideoViewCallback, OnMapReadyCallback, View.OnClickListener {

    /**
     * 回调实时更新地图中的经纬度等信息
     */
    public interface GetCoordinate {
        void finish();

        void callBack(float latitude, float longitude, float speed);
    }

    private static final String TAG = "PlayVideoActivity";

    FrameLayout mVideoLayout;
    UniversalMediaController mMediaController;
    UniversalVideoView mVideoView;
    FrameLayout titleFramelayout; //标题bar

    ImageView mapBiaozhun, mapWeixing,//标准地图 卫星地图
            iv_normal;//正常比例尺
    TextView mTitleTv; // title文本
    TextView speedTv;
    TextView speedTv2;
    TextView latTv;
    TextView lonTv;
    TextView dateTv;

    private GoogleMap aMap;
    private GetCoordinate getCoordinate;

    private String path;

    /**
     * Video area height in the small-screen layout, computed once the layout has a width;
     * onScaleChange restores it when leaving full screen.
     */
    private int cachedHeight;
    private boolean isFullscreen;

    public static final int GET_PLAY_TIME = 1; //获取播放时间
    public static final int GET_POINTS = 2;
    /**
     * Time of the first GPS record from DateUtils.getTime; the handler adds the player position to
     * it to get the moment being shown.
     */
    private long initTime = 0;


    /**
     * Records keyed by the concatenated padded fields from parseString(GPSModel); two records in
     * the same second share a key, so the later one wins here while the list keeps both.
     */
    private Map<String, GPSModel> gpsModelMap = new HashMap<>();
    /**
     * Kept in array order, so a record's id equals its index here; getPoints relies on that to
     * take every record before the current one.
     */
    private List<GPSModel> mGPSModelList = new ArrayList<>();

    /**
     * Trail in converted coordinates, rebuilt from scratch on each tick by getPoints and drawMap.
     */
    private List<LatLng> points = new ArrayList<>();

    private SupportMapFragment mMapFragment;

    private Polyline polyline;
    /**
     * Set by the completion listener and consumed by the next startGetPlayTime, so replaying after
     * the end starts with an empty trail; being static, it is shared by every instance of this
     * screen.
     */
    public static boolean PLAY_END = false;

    /**
     * Tracks the camera zoom through the camera-change listener, so following the car keeps the
     * user's zoom; defaultZoom is what the reset button returns to.
     */
    float mCurrentZoom = 18f;
    float defaultZoom = 18f;
    /**
     * True after a user gesture moves the map; while set, addMark stops moving the camera onto the
     * car.
     */
    private boolean isScroll = false;


    /**
     * Only the video path travels in the intent; the GPS records come from the static
     * LocalMediaPreViewActivity.gpsModel array, which must be filled and non-empty beforehand,
     * since onCreate reads its first entry.
     */
    public static void startActivity(Context context, String path) {
        Intent intent = new Intent(context, OutSeaPlayVideoActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_playvideo_outsea);
        unBindNetWork();
        mVideoLayout = (FrameLayout) findViewById(R.id.video_layout);

        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mVideoView = (UniversalVideoView) findViewById(R.id.videoView);
        mMediaController = (UniversalMediaController) findViewById(R.id.media_controller);
        speedTv = (TextView) findViewById(R.id.speed_tv);
        speedTv2 = (TextView) findViewById(R.id.speed_tv2);
        latTv = (TextView) findViewById(R.id.lat_tv);
        lonTv = (TextView) findViewById(R.id.lon_tv);

        dateTv = (TextView) findViewById(R.id.date_tv);
        titleFramelayout = (FrameLayout) findViewById(R.id.title_framelayout);
        mapBiaozhun = (ImageView) findViewById(R.id.iv_map_biaozhun);
        mapWeixing = (ImageView) findViewById(R.id.iv_map_weixing);
        iv_normal = (ImageView) findViewById(R.id.iv_normal);
        mapBiaozhun.setOnClickListener(this);
        mapWeixing.setOnClickListener(this);
        iv_normal.setOnClickListener(this);

        //显示黑色字体
        DisplayUtils.setStatusBarIconDark(this, true);
        // Runs after unBindNetWork, so the reachability check goes over the default network.
        checkNetInfo();
        mTitleTv.setText(R.string.satellite_positioning);
        path = getIntent().getStringExtra("path");

        //加载地图
        mMapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mMapFragment.getMapAsync(this);

        // The first record's timestamp is the moment that play position zero corresponds to.
        initTime = DateUtils.getTime(parseString((LocalMediaPreViewActivity.gpsModel[0])));
        for (int i = 0; i < LocalMediaPreViewActivity.gpsModel.length; i++) {
            GPSModel gpsModel = LocalMediaPreViewActivity.gpsModel[i];
            gpsModel.id = i;
            // Latitude and longitude are overwritten in place through JMSFramework.changetoLatLon,
            // so the shared array holds the converted values afterwards.
            gpsModel.Latitude = (float) JMSFramework.changetoLatLon(gpsModel.Latitude, 0);
            gpsModel.Longitude = (float) JMSFramework.changetoLatLon(gpsModel.Longitude, 1);
            // Speed is scaled by the fixed factor 1.825 before display; getFolat then prints it
            // with two decimals.
            gpsModel.Speed *= 1.825F;
            gpsModelMap.put(parseString(gpsModel), gpsModel);
            mGPSModelList.add(gpsModel);
            Log.d("changeBootomView", parseString((gpsModel)));
        }
        // initVideo comes after the records are loaded because playback's start callback begins
        // reading them.
        initVideo();
        initEvent();
        mapBiaozhun.setSelected(true);
    }

    /**
     * 当前网络进行解绑
     */
    private void unBindNetWork() {
        // Passing null clears any process-wide network binding, so later requests, including
        // checkNetInfo and map loading, use the system default network.
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        if (manager != null) {
            manager.bindProcessToNetwork(null);
        }
    }

    private void checkNetInfo() {
        // Sends an unsigned request only to see whether the server answers; the response body is
        // ignored and any Volley error shows the connect-to-network toast.
        SNetWorkRequest<String> sNetWorkRequest = new SNetWorkRequest<>(new SNetListener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastTool.showShort(OutSeaPlayVideoActivity.this, OutSeaPlayVideoActivity.this.getResources().getString(R.string.conn_net));
            }
        });
        String url = "https://api.dashcam.example:9099/api/commons/timestamp";
        sNetWorkRequest.url(url).unSign().send();
    }

    /**
     * Pads values below 10 to two digits, so 7 gives "07" while 12 and larger values come back
     * unchanged.
     */
    private String parseString(int data) {
        String result = String.valueOf(data);
        if (data < 10)
            result = "0" + result;
        return result;
    }

    /**
     * Concatenates year, month, day, hour, minute and second after padding, e.g. hour 9, minute 5,
     * second 30 end in "090530"; changeBootomView looks records up by a string in the same layout,
     * so both must stay in step.
     */
    private String parseString(GPSModel gpsModel) {
        return parseString(gpsModel.Year)
                + parseString(gpsModel.Month)
                + parseString(gpsModel.Day)
                + parseString(gpsModel.Hour)
                + parseString(gpsModel.Minute)
                + parseString(gpsModel.Second);
    }

    /**
     * Bound to the main looper, so the tick can update views and the map directly.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_PLAY_TIME:
                    // Example: 3500 ms into the clip gives initTime plus 3500, which
                    // changeBootomView shifts by one more second before the lookup.
                    long time = initTime + mVideoView.getCurrentPosition();
                    changeBootomView(time);
                    // Message code 1 is GET_PLAY_TIME, so each tick schedules the next one a
                    // second later until the completion listener or onDestroy removes it.
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000);
                    break;
                // Queued by getPoints after it rebuilds the trail; redraws with angle 0.
                case GET_POINTS:
                    //绘制地图
                    setUpMap(0);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void startGetPlayTime() {
        // Dropping any pending tick first keeps a single loop running even when the player reports
        // start again, such as on resume after pause.
        handler.removeMessages(GET_PLAY_TIME);
        Message message = handler.obtainMessage(1);
        handler.sendMessageDelayed(message, 1000);

        // When the previous run reached the end, the old trail is cleared before the new loop
        // draws again.
        if (PLAY_END) {
            playFinsh();
        }
        PLAY_END = false;
    }

    private void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OutSeaPlayVideoActivity.this.onBackPressed();
            }
        });
    }

    private void initVideo() {
        mVideoView.setMediaController(mMediaController);
        setVideoAreaSize();
        mVideoView.setVideoViewCallback(this);
        mVideoView.start();
        mMediaController.setTitle(R.string.satellite_positioning);

        // Stops the tick at the end of the clip and flags the end, so the labels stay on the last
        // shown second.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeMessages(GET_PLAY_TIME);
                PLAY_END = true;
            }
        });
    }

    /**
     * Full screen gives the video layout the whole parent and hides the title bar; leaving it
     * restores cachedHeight and shows the bar again.
     */
    @Override
    public void onScaleChange(boolean isFullscreen) {
        this.isFullscreen = isFullscreen;
        if (isFullscreen) {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoLayout.setLayoutParams(layoutParams);
            //全屏
            titleFramelayout.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = this.cachedHeight;
            mVideoLayout.setLayoutParams(layoutParams);
            //小屏
            titleFramelayout.setVisibility(View.VISIBLE);
        }

        // The action bar follows the same state, hidden in full screen and shown otherwise; a null
        // action bar is skipped.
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

    @Override
    public void onPause(MediaPlayer mediaPlayer) { // 视频暂停
        Log.d(TAG, "onPause UniversalVideoView callback");
        // Mirrors player pause and start into the map fragment's lifecycle, so the map pauses and
        // resumes with the video.
        mMapFragment.onPause();

    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) { // 视频开始播放或恢复播放
        Log.d(TAG, "onStart UniversalVideoView callback");
        mMapFragment.onStart();
        //开始获取播放时间以及坐标变换UI
        startGetPlayTime();
    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {// 视频开始缓冲
        Log.d(TAG, "onBufferingStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {// 视频缓冲结束
        Log.d(TAG, "onBufferingEnd UniversalVideoView callback");
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen and only closes the screen from the small layout.
        if (this.isFullscreen) {
            mVideoView.setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }

    private void setVideoAreaSize() {
        // Posted so it runs after layout, when getWidth is no longer zero.
        mVideoLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = mVideoLayout.getWidth();
                // Height keeps a 720 by 405 ratio, e.g. width 1080 gives 607.5, truncated to 607.
                float v = width * 405f / 720f;
                cachedHeight = (int) v;
                ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
                videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = cachedHeight;
                mVideoLayout.setLayoutParams(videoLayoutParams);
                mVideoView.setVideoPath(path);
                mVideoView.requestFocus();
            }
        });
    }

    private void changeBootomView(long time) {
        // Shows and looks up the second after the computed time, e.g. a time ending in :04
        // displays :05.
        String date = DateUtils.getDate(time + 1000);
        MLog.log("date:" + date);
        // Relies on getDate returning at least 14 digits ordered year (4), month, day, hour,
        // minute, second; a shorter string throws in substring.
        String date_temp = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
        String time_temp = date.substring(8, 10) + ":" + date.substring(10, 12) + ":" + date.substring(12, 14);
        dateTv.setText("DATE:  " + date_temp + "  TIME:  " + time_temp);
        // Exact-second lookup; when no record has that key, the speed and coordinate labels keep
        // their previous values and the map is not redrawn, though the date label still advances.
        GPSModel currentGPS = gpsModelMap.get(date);

        if (null != currentGPS) {
            speedTv.setText(getFolat(currentGPS.Speed));
            Log.d("LAT", currentGPS.Latitude + "");
            Log.d("LON", currentGPS.Longitude + "");
            latTv.setText("LAT：" + currentGPS.Latitude);
            lonTv.setText("LON：" + currentGPS.Longitude);
            drawMap(currentGPS);
        }
    }

    /**
     * Only the trail list is cleared; the map keeps its drawing until the next setUpMap.
     */
    private void playFinsh() {
        //播放结束
        points.clear();
    }

    @Override
    public void onClick(View v) {
        // The buttons do nothing until onMapReady sets aMap.
        if (aMap == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_map_biaozhun) {
            aMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            mapBiaozhun.setSelected(true);
            mapWeixing.setSelected(false);
        } else if (id == R.id.iv_map_weixing) {
            aMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
            mapBiaozhun.setSelected(false);
            mapWeixing.setSelected(true);
        } else if (id == R.id.iv_normal) {
            //重置
            isScroll = false;
            // Also triggered by runnable five seconds after a drag; clearing isScroll lets the
            // next tick recentre on the car.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(defaultZoom));
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        aMap = googleMap;
        aMap.moveCamera(CameraUpdateFactory.zoomTo(mCurrentZoom));
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //将地图路径中比例尺更改
        aMap.setOnCameraMoveStartedListener(new GoogleMap.OnCameraMoveStartedListener() {
            @Override
            public void onCameraMoveStarted(int i) {
                // REASON_GESTURE marks user drags or pinches; every other start, including the
                // moveCamera calls in addMark and the reset button, clears the flag.
                if (i == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                    isScroll = true;

                    // Each gesture start schedules one reset five seconds later.
                    handler.postDelayed(runnable, 5000);
                } else {
                    isScroll = false;
                }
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
     * The ".00" pattern always prints two decimals but no required integer digit, so 3.5 gives
     * "3.50" and 0.5 gives ".50".
     */
    private String getFolat(float speed) {
        DecimalFormat decimalFormat = new DecimalFormat(".00");
        String p = decimalFormat.format(speed);
        return p;
    }

    /**
     * 处理要画地图的
     *
     * @param gpsModel
     */
    private void drawMap(GPSModel gpsModel) {
        // getPoints refills points with every earlier record, then this method appends the current
        // one, e.g. id 3 yields records 0, 1 and 2 plus the current, four points.
        getPoints(gpsModel);
        LatLng originalLatLng = new LatLng(gpsModel.Latitude, gpsModel.Longitude);
        // The trail and the current point pass through the same conversion, so they line up on the
        // map.
        LatLng convertLatLng = convert(originalLatLng, CoordinateConverter.CoordType.GPS);
        points.add(convertLatLng);
        setUpMap(gpsModel.Angle);
    }

    //获取坐标点
    private void getPoints(final GPSModel gpsModel) {
        // Clearing first keeps the list from accumulating across ticks.
        points.clear();
        final int index = gpsModel.id;
        // run() is called directly, so the loop executes on the calling thread and finishes before
        // drawMap appends the current point; GET_POINTS is then queued and handled after this
        // tick.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < index; i++) {
                    GPSModel tp = mGPSModelList.get(i);
                    LatLng latLngTmp = new LatLng(tp.Latitude, tp.Longitude);
                    LatLng latLng = convert(latLngTmp, CoordinateConverter.CoordType.GPS);
                    points.add(latLng);
                }
                handler.sendEmptyMessage(GET_POINTS);
            }
        }).run();
    }


    private void setUpMap(float angle) {
        // Skips drawing until the map is ready, while the tick keeps refreshing the labels.
        if (aMap == null) {
            return;
        }
        if (polyline != null) {
            polyline.remove();
        }
        // clear() removes every marker and line, so only one car marker and one trail exist at a
        // time. This method does nothing until onMapReady has set aMap.
        aMap.clear();
        // addMark reads the last point, so points must not be empty here; drawMap always appends
        // one before calling.
        addMark(angle);
        polyline = aMap.addPolyline(new PolylineOptions().
                addAll(points).width(10).color(Color.RED));
    }

    private LatLng latTemp;

    private void addMark(float angle) {
        latTemp = points.get(points.size() - 1);
        // Follows the car with zero tilt and bearing at the tracked zoom unless the user has
        // dragged the map.
        if (!isScroll) {
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new
                    CameraPosition(latTemp, mCurrentZoom, 0, 0)));
        }


        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latTemp);
        markerOptions.draggable(false);//设置Marker不可拖动
        // A new marker is added on every redraw because clear() removed the previous one.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                R.mipmap.car)));
        aMap.addMarker(markerOptions);


    }

    /**
     * Clicks the reset button, so the delayed action after a drag goes through onClick and its
     * null map check.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            iv_normal.performClick();
        }
    };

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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the tick and any pending reset stops them from touching views after the screen
        // is gone.
        handler.removeMessages(GET_PLAY_TIME);
        handler.removeCallbacks(runnable);
        // The shared array is dropped on exit, so the caller must fill it again before this screen
        // is opened again. A screen recreated by a configuration change reads it again.
        if (isFinishing()) {
            LocalMediaPreViewActivity.gpsModel = null;
        }
    }

    private LatLng convert(LatLng originalLatLng, CoordinateConverter.CoordType type) {
        // Converts with the AMap converter from the given source type into AMap's coordinate
        // system, then copies the result into a Google Maps LatLng, since the two libraries have
        // separate LatLng classes.
        CoordinateConverter converter = new CoordinateConverter(this);
        // CoordType.GPS 待转换坐标类型
        converter.from(type);
        // originalLatLng待转换坐标点
        com.amap.api.maps.model.LatLng aMapPoint = converter.coord(new com.amap.api.maps.model.LatLng
                (originalLatLng.latitude, originalLatLng.longitude))
                .convert();
        LatLng latLng = new LatLng(aMapPoint.latitude, aMapPoint.longitude);
        return latLng;
    }

    //设置回调
    public void setGetCoordinate(GetCoordinate getCoordinate) {
        this.getCoordinate = getCoordinate;
    }
}
