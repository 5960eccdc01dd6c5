/*
 * Plays one recorded video beside a map and keeps the map and the text rows in step with the GPS
 * fixes held in the static LocalMediaPreViewActivity.gpsModel array. onCreate copies those fixes
 * into a list and into a map keyed by a time string, and takes the first fix's time as the video's
 * start time. When playback starts, a worker thread converts every fix into the points list. A
 * once-a-second GET_PLAY_TIME tick on the main looper then adds the playback position to that
 * start time, looks up the fix for that second, updates the labels and posts GET_POINTS to redraw
 * the marker and track. Player pause, completion and destroy remove pending ticks.
 */
package com.pelvino.driverecorder.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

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
import com.pelvino.driverecorder.mediaplayer.UniversalMediaController;
import com.pelvino.driverecorder.mediaplayer.UniversalVideoView;
import com.pelvino.driverecorder.protocol.NetWorkRequest.SNetListener;
import com.pelvino.driverecorder.protocol.NetWorkRequest.SNetWorkRequest;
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

/**
 * Acts as its own video-view callback, so onStart and onPause(MediaPlayer) below come from the
 * player, while the no-argument onPause further down is the activity lifecycle one.
 */
public class PlayVideoActivity extends AppCompatActivity implements UniversalVideoView.VideoViewCallback, View.OnClickListener {
    private static final String TAG = "PlayVideoActivity";

    //Handler 消息类型
    public static final int GET_PLAY_TIME = 1;
    public static final int GET_POINTS = 2;

    /**
     * Static, so it is shared by every instance of this activity; set by the completion listener,
     * then read and reset in startGetPlayTime.
     */
    public static boolean PLAY_END = false;

    private String path;

    private boolean isFullscreen;


    /**
     * Height of the video area outside fullscreen, computed once in setVideoAreaSize and restored
     * by onScaleChange when leaving fullscreen; zero until that posted runnable has run.
     */
    private int cachedHeight;
    ImageView ivBack;

    FrameLayout mVideoLayout;
    FrameLayout titleFramelayout;
    TextView mTitleTv;

    /**
     * Set to mapView in onCreate; it is the view onScaleChange hides in fullscreen.
     */
    View mBottomLayout;

    UniversalVideoView mVideoView;
    UniversalMediaController mMediaController;

    TextView dateTv;
    TextView speedTv;
    TextView speedTv2;
    TextView latTv;
    TextView lonTv;
    MapView mapView;
    ImageView mapBiaozhun, mapWeixing, iv_normal;

    private AMap aMap;//地图对象
    private float currentAngle;//箭头旋转的角度
    private LatLng currentMarkLatlng;//当前小车的位置
    /**
     * mCurrentZoom follows the user's last zoom through the camera listener and is reused when
     * recentering; defaultZoom is what the reset button returns to.
     */
    float mCurrentZoom = 18, defaultZoom = 18;
    /**
     * Becomes true once the user touches or drags the map; while set, addMark stops moving the
     * camera to the car. Only the reset button clears it, and the touch listener clicks that
     * button 5 seconds after each finger lift.
     */
    private boolean isScroll = false;
    /**
     * Value DateUtils.getTime returns for the first fix's time string; each tick adds the playback
     * position to it.
     */
    private long initTime = 0;

    private Polyline polyline; //轨迹的绘制＊

    /**
     * Keyed by parseString(fix); two fixes in the same second share a key, so the later one
     * replaces the earlier here while both stay in mGPSModelList.
     */
    private final Map<String, GPSModel> gpsModelMap = new HashMap<>();//时间字符串-GPSModel
    private final List<GPSModel> mGPSModelList = new ArrayList<>();
    /**
     * Map-coordinate copy of every fix, in list order, rebuilt on each playback start and drawn
     * whole as the red polyline.
     */
    private final List<LatLng> points = new ArrayList<>();//轨迹

    /**
     * The path extra becomes the video source in onCreate; LocalMediaPreViewActivity.gpsModel must
     * already hold at least one fix, because onCreate reads its first element.
     */
    public static void startActivity(Context ctx, String path) {
        Intent intent = new Intent(ctx, PlayVideoActivity.class);
        intent.putExtra("path", path);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playvideo);
        NetUtil.unBindNetWork(this);
        ivBack = findViewById(R.id.iv_back);
        mVideoLayout = findViewById(R.id.video_layout);
        mapView = findViewById(R.id.map_layout);
        mTitleTv = findViewById(R.id.tv_title);
        mVideoView = (UniversalVideoView) findViewById(R.id.videoView);
        mMediaController = (UniversalMediaController) findViewById(R.id.media_controller);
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
        BarUtils.transparentStatusBar(this);
        BarUtils.addMarginTopEqualStatusBarHeight(ivBack);
        BarUtils.setNavBarColor(this, this.getColor(R.color.color_454E55));
        Android15Utils.setNaviBarCompat(dateTv);
        checkNetInfo();
        mTitleTv.setText(R.string.satellite_positioning);
        path = getIntent().getStringExtra("path");
        mBottomLayout = mapView;
        // Fixes are loaded before initVideo starts playback, because the player's onStart callback
        // builds the track from mGPSModelList.
        for (int i = 0; i < LocalMediaPreViewActivity.gpsModel.length; i++) {
            GPSModel gpsModel = LocalMediaPreViewActivity.gpsModel[i];
            gpsModel.id = i;
            // Scales speed in place on the shared objects by 1.852, the knots-to-km/h factor, so
            // 10 becomes 18.52.
            gpsModel.Speed = gpsModel.Speed * 1.852f;
            gpsModelMap.put(parseString(gpsModel), gpsModel);
            mGPSModelList.add(gpsModel);
        }
        // Throws if the shared array is null or empty; the first fix's time is taken as the moment
        // the video begins.
        initTime = DateUtils.getTime(parseString(LocalMediaPreViewActivity.gpsModel[0]));
        initMap(savedInstanceState);
        initVideo();
        initEvent();
        mapBiaozhun.setSelected(true);
    }

    /**
     * Sends an unsigned request whose reply is only logged; a failure shows the connection toast
     * and changes nothing else.
     */
    private void checkNetInfo() {
        SNetWorkRequest<String> stringSNetWorkRequest = new SNetWorkRequest<>(new SNetListener<String>() {
            @Override
            public void onResponse(String response) {
                MLog.log("on response:" + response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastTool.showShort(PlayVideoActivity.this, getResources().getString(R.string.conn_net));
            }
        });
        stringSNetWorkRequest.url("https://api.dashcam.example:9099/api/commons/timestamp").unSign().send();
    }


    private void initMap(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);//创建地图
        aMap = mapView.getMap();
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
                // Stored so that each recenter in addMark keeps the zoom the user last chose
                // instead of snapping back to 18.
                float zoom = cameraPosition.zoom;
                mCurrentZoom = zoom;
            }
        });
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                switch (action) {
                    // Each finger lift schedules the reset runnable 5 seconds later, which
                    // restores auto-follow; down and move turn auto-follow off at once.
                    case MotionEvent.ACTION_UP:
                        iv_normal.postDelayed(runnable, 5000);
                        break;
                    case MotionEvent.ACTION_DOWN:
                        isScroll = true;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isScroll = true;
                        break;
                }
            }
        });
    }

    /**
     * Clicks iv_normal, so onClick clears isScroll and zooms back to defaultZoom; removed again in
     * onDestroy.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            iv_normal.performClick();
        }
    };

    /**
     * Zero-pads values below 10 to two digits: 7 gives "07", 12 gives "12".
     */
    private String parseString(int time) {
        String s = String.valueOf(time);
        if (time < 10) {
            s = "0" + time;
        }
        return s;
    }

    /**
     * Joins year, month, day, hour, minute and second; with Month 3, Day 7, Hour 9, Minute 5 and
     * Second 0 the part after the year is "0307090500". Tick lookups only hit when
     * DateUtils.getDate returns a string in this same layout.
     */
    private String parseString(GPSModel gpsModel) {
        return parseString(gpsModel.Year) + parseString(gpsModel.Month) + parseString(gpsModel.Day) +
                parseString(gpsModel.Hour) + parseString(gpsModel.Minute) + parseString(gpsModel.Second);
    }


    private void startGetPlayTime() {
        // PLAY_END is set by the completion listener and is consumed and reset here on the next
        // start, before the track is rebuilt.
        if (PLAY_END) playFinsh();
        PLAY_END = false;
        // Emptied before the worker refills it, so a restart after pause does not append a second
        // copy of the track.
        points.clear();
        // Coordinate conversion runs off the main thread, and the tick chain is started only after
        // the loop, so the first tick comes one second after every point has been added.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mGPSModelList.size(); i++) {
                    GPSModel gpsModel = mGPSModelList.get(i);
                    LatLng latLng = new LatLng(gpsModel.Latitude, gpsModel.Longitude);
                    // 国内 经纬度转换 保证 地图上的东西 在实际位置上
                    LatLng convert = convert(latLng);
                    points.add(convert);
                }
                // Removing pending ticks first keeps a single once-a-second chain even when
                // onStart fires again after a pause.
                handler.removeMessages(GET_PLAY_TIME);
                Message innermMessage = handler.obtainMessage(GET_PLAY_TIME);
                handler.sendMessageDelayed(innermMessage, 1000);
            }
        }).start();
    }

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_PLAY_TIME:
                    // The local initTime shadows the field: first-fix time plus the player's
                    // current position, e.g. 12500 is added when playback is 12.5 s in.
                    long initTime = PlayVideoActivity.this.initTime + mVideoView.getCurrentPosition();
                    changeBootomView(initTime);
                    // Re-posts itself every second until the player's onPause, completion or
                    // onDestroy removes GET_PLAY_TIME.
                    Message tempMessage = handler.obtainMessage(GET_PLAY_TIME);
                    handler.sendMessageDelayed(tempMessage, 1000);
                    break;
                // Drawing runs as its own message, queued by getPoints after the tick has set
                // currentMarkLatlng.
                case GET_POINTS:
                    //画图
                    Log.e("地图绘制", "添加marker");
                    setUpMap();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void initEvent() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initVideo() {
        mVideoView.setMediaController(mMediaController);
        setVideoAreaSize();
        mVideoView.setVideoViewCallback(this);
        mVideoView.start();
        mMediaController.setTitle(R.string.satellite_positioning);
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Stops the ticks and flags the end; the next onStart clears the track before
                // rebuilding it.
                handler.removeMessages(GET_PLAY_TIME);
                PLAY_END = true;
            }
        });
    }

    @Override
    public void onScaleChange(boolean isFullscreen) {
        this.isFullscreen = isFullscreen;
        // Fullscreen gives the video the whole layout and hides the map and title row; leaving it
        // restores cachedHeight.
        if (isFullscreen) {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mVideoLayout.setLayoutParams(layoutParams);
            mBottomLayout.setVisibility(View.GONE);
            titleFramelayout.setVisibility(View.GONE);
        } else {
            ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = this.cachedHeight;
            mVideoLayout.setLayoutParams(layoutParams);
            mBottomLayout.setVisibility(View.VISIBLE);
            titleFramelayout.setVisibility(View.VISIBLE);
        }
        // The action bar follows too, shown only outside fullscreen; nothing happens if the
        // activity has none.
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
    public void onPause(MediaPlayer mediaPlayer) {
        MLog.log("PlayVideoActivity" + "onPause UniversalVideoView callback");
        // Player pause stops the labels and map from advancing; the next onStart resumes them.
        handler.removeMessages(GET_PLAY_TIME);
    }

    @Override
    public void onStart(MediaPlayer mediaPlayer) {
        MLog.log("PlayVideoActivity" + "onStart UniversalVideoView callback");
        startGetPlayTime();
    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {
        MLog.log("PlayVideoActivity" + "onBufferingStart UniversalVideoView callback");
    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {
        MLog.log("PlayVideoActivity" + "onBufferingEnd UniversalVideoView callback");
    }

    @Override
    public void onBackPressed() {
        // In fullscreen the first back press only leaves fullscreen; the activity closes on the
        // next one.
        if (this.isFullscreen) {
            mVideoView.setFullscreen(false);
        } else {
            super.onBackPressed();
        }
    }

    private void setVideoAreaSize() {
        // Posted so it runs after layout, when getWidth is known. Height keeps a 720:405 ratio: a
        // 1080-pixel width gives 1080 * 405 / 720 = 607.5, stored as 607.
        mVideoLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = mVideoLayout.getWidth();
                cachedHeight = (int) (width * 405f / 720f);
                ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
                videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                videoLayoutParams.height = cachedHeight;
                mVideoLayout.setLayoutParams(videoLayoutParams);
                // The video path is set only after the area has been sized.
                mVideoView.setVideoPath(PlayVideoActivity.this.path);
                mVideoView.requestFocus();
            }
        });
    }

    private void changeBootomView(long time) {
        MLog.log("time" + time);
        String date = DateUtils.getDate(time);
        MLog.log("date:" + date);
        // The getDate result is sliced as four year digits and then two each for month, day, hour,
        // minute and second, so it must have at least 14 characters; the same unsliced string is
        // the gpsModelMap key.
        String ymd = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
        String hms = date.substring(8, 10) + ":" + date.substring(10, 12) + ":" + date.substring(12, 14);
        dateTv.setText("DATE:  " + ymd + "  TIME:  " + hms);
        GPSModel gpsModel = gpsModelMap.get(date);
        // With no fix for this second, speed, position and map stay as they were and only the date
        // line changes.
        if (gpsModel != null) {
            LatLng l = convert(new LatLng(gpsModel.Latitude, gpsModel.Longitude));
            speedTv.setText(getFolat(gpsModel.Speed));
            latTv.setText("LAT：" + l.latitude);
            lonTv.setText("LON：" + l.longitude);
            MLog.log("LAT" + l.latitude);
            MLog.log("LON" + l.longitude);
            drawMap(gpsModel);
        }
    }

    /**
     * Called from startGetPlayTime when PLAY_END is set, before the track is rebuilt.
     */
    private void playFinsh() {
        points.clear();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_map_biaozhun) {
            aMap.setMapType(AMap.MAP_TYPE_NORMAL);
            mapBiaozhun.setSelected(true);
            mapWeixing.setSelected(false);
        } else if (id == R.id.iv_map_weixing) {
            aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
            mapBiaozhun.setSelected(false);
            mapWeixing.setSelected(true);
        } else if (id == R.id.iv_normal) {
            // Re-enables auto-follow and resets the zoom only; the camera moves back to the car on
            // the next redraw.
            isScroll = false;
            aMap.moveCamera(CameraUpdateFactory.zoomTo(defaultZoom));
        }
    }


    /**
     * Always two decimals with half-even rounding and no forced integer digit: 3.456 gives "3.46"
     * and 0.5 gives ".50".
     */
    private String getFolat(Float a) {
        DecimalFormat df = new DecimalFormat(".00");
        String format = df.format(a);
        return format;
    }

    private void drawMap(GPSModel gpsModel) {
        getPoints(gpsModel);
    }

    /**
     * Records the car position and angle and posts GET_POINTS instead of drawing here.
     */
    private void getPoints(GPSModel gpsModel) {
        int id = gpsModel.id;
        currentMarkLatlng = convert(new LatLng(gpsModel.Latitude, gpsModel.Longitude));
        currentAngle = gpsModel.Angle;

        handler.sendEmptyMessage(GET_POINTS);

    }

    private void setUpMap() {
        // Clearing first removes the previous marker and polyline, so each redraw leaves one car
        // and one track on the map.
        aMap.clear();
        addMark();
        addLine();
    }

    /**
     * 添加轨迹
     */
    private void addLine() {
        // Draws the whole converted track, not only the part already driven.
        polyline = aMap.addPolyline(new PolylineOptions().
                addAll(points).width(10).color(Color.RED));

    }

    /**
     * 添加marker
     */
    private void addMark() {
        // The camera follows the car at the user's zoom with no tilt or bearing, unless the user
        // has touched the map since the last reset.
        if (!isScroll) {
            aMap.moveCamera(CameraUpdateFactory
                    .newCameraPosition(new CameraPosition(currentMarkLatlng, mCurrentZoom, 0, 0)));
        }
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(currentMarkLatlng);
        markerOptions.draggable(false);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.mipmap.car)));
        Marker marker = aMap.addMarker(markerOptions);
        marker.setRotateAngle(0);
    }


    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Drops the pending reset click and the tick chain so neither runs against a destroyed
        // map.
        iv_normal.removeCallbacks(runnable);
        handler.removeMessages(GET_PLAY_TIME);
        // Releases the shared fixes when the screen closes; a fresh array must be set before this
        // activity is opened again. A screen recreated by a configuration change reads them again.
        if (isFinishing()) {
            LocalMediaPreViewActivity.gpsModel = null;
        }
    }

    /**
     * GPS 坐标转换为地图坐标
     */
    private LatLng convert(LatLng source) {
        // A new converter is built for each call; it runs on the worker thread once per fix and
        // twice per tick on the main thread, once for the labels and once for the marker.
        CoordinateConverter converter = new CoordinateConverter(this);
        // CoordType.GPS 待转换坐标类型
        converter.from(CoordinateConverter.CoordType.GPS);
        // sourceLatLng待转换坐标点 LatLng类型
        converter.coord(source);
        // 执行转换操作
        return converter.convert();
    }


    public interface GetCoordinate {
        void callBack(float lat, float lon, float time);

        void finish();
    }

    public void setGetCoordinate(GetCoordinate getCoordinate) {
    }
}
