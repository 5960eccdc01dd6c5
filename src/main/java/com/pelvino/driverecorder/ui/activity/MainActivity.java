/*
 * Hosts three fragment pages (CamConnFragment, AlbumFragmentNew, PreferenceFragment) in a
 * ViewPager that stays in step with a custom tab bar, plus a media operation bar with a selection
 * count. It talks to other components through EventBus MessageEvent tags: it posts tags 2, 3, 4, 5
 * and 23 and handles tags 3 and 22. Permission results from EasyPermissions and QR scan results go
 * to page 0 when that page is a CamConnFragment. The map and crash-reporting SDKs start only after
 * the privacy flag is stored or the privacy dialog is accepted. A back press closes the bar,
 * returns to page 0, or exits on a second press within two seconds.
 */
package com.pelvino.driverecorder.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.amap.api.maps.MapsInitializer;
import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.app.DriveApp;
import com.pelvino.driverecorder.camera.CameraParamPresenter;
import com.pelvino.driverecorder.model.MessageEvent;
import com.pelvino.driverecorder.presenter.MainPresenter;
import com.pelvino.driverecorder.presenter.impl.MainView;
import com.pelvino.driverecorder.ui.FrgPagerAdapter;
import com.pelvino.driverecorder.ui.camera.SCamera;
import com.pelvino.driverecorder.ui.fragment.AlbumFragmentNew;
import com.pelvino.driverecorder.ui.fragment.CamConnFragment;
import com.pelvino.driverecorder.ui.fragment.PreferenceFragment;
import com.pelvino.driverecorder.ui.widget.CustomTabWidget;
import com.pelvino.driverecorder.ui.widget.PrivacyDialog;
import com.pelvino.driverecorder.utils.BarUtils;
import com.pelvino.driverecorder.utils.DisplayUtils;
import com.pelvino.driverecorder.utils.EventBusUtils;
import com.pelvino.driverecorder.utils.MLog;
import com.pelvino.driverecorder.utils.PreferencesUtils;
import com.pelvino.driverecorder.utils.ToastTool;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends AppCompatActivity implements CustomTabWidget.OnTabSelectListener, MainView, View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * These request codes are matched in onPermissionsGranted, onPermissionsDenied and
     * onActivityResult, so they must stay distinct.
     */
    public static final int RC_EXTERNAL_LOCATION = 0x169;
    private CustomTabWidget mTabGround;
    private ViewPager mViewPager;
    private FrgPagerAdapter mPagerAdapter;
    /**
     * Time in milliseconds of the last back press that reached the exit check; starts at 0.
     */
    private long mOldExitTime;
    private MainPresenter mMainPresenter;  // 用于升级检测
    public static final int RC_CAMERA = 0X170;
    public static final int RC_SCAN_SCAN_DEFAULT_MODE = 0X171;
    /**
     * Shown during album selection. Its visibility also decides what a back press does.
     */
    private View mMediaOperate;
    private TextView tvSelNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtils.setStatusBarIconDark(this,true);

        setContentView(R.layout.activity_main);
        mTabGround = (CustomTabWidget) findViewById(R.id.tab_ground);
        mViewPager = (ViewPager) findViewById(R.id.vp_container);
        mMediaOperate = findViewById(R.id.media_operate);
        tvSelNum = findViewById(R.id.tv_sel_num);
        BarUtils.setNavBarLightMode(this, true);

        // Pairs with the unregister call in onDestroy.
        EventBusUtils.register(this);

        mTabGround.setOnTabSelectListener(this);
        mTabGround.setCurrentTabPost(0);

        mPagerAdapter = new FrgPagerAdapter(getSupportFragmentManager());
        mPagerAdapter.addFragment(new CamConnFragment());
        mPagerAdapter.addFragment(new AlbumFragmentNew());
        mPagerAdapter.addFragment(new PreferenceFragment());
        mViewPager.setAdapter(mPagerAdapter);
        // A limit of 3 keeps all three pages in memory while the user switches tabs.
        mViewPager.setOffscreenPageLimit(3);

        // SDK未初始化时在此初始化
        if (!DriveApp.isInitSdk && PreferencesUtils.getBoolean(this, "PrivacyDialog", false)) {
            initSdk();
        }

        checkParam();
        checkFirmware();
        initEvent();
        // Agreeing starts the SDKs here; on later starts DriveApp or the check above does.
        if (!PreferencesUtils.getBoolean(this, "PrivacyDialog", false)) {
            // The positive button runs initSdk, so both SDKs start only after the user agrees.
            new PrivacyDialog(this).setOnPositiveListener(this::initSdk).show();
        }
    }

    /**
     * Tells the map SDK that the privacy notice was shown and agreed to, then starts crash
     * reporting with the application context.
     */
    private void initSdk() {
        MapsInitializer.updatePrivacyShow(this.getApplicationContext(), true, true);
        MapsInitializer.updatePrivacyAgree(this.getApplicationContext(), true);
        // The final false turns off the SDK's debug mode.
        CrashReport.initCrashReport(this.getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    private void checkFirmware() {
        // Creates the presenter once; onDestroy and onNetWorkStatus call it without a null check.
        if (null == mMainPresenter) {
            mMainPresenter = new MainPresenter(this, this);
        }
    }

    private void checkParam() {
        // 检测录制参数是否正确，不正确的需要纠正 非WiFi连接时才会检测
        if (!SCamera.isConnection(this)) {
            CameraParamPresenter cameraParamPresenter = new CameraParamPresenter(this);
            cameraParamPresenter.checkParams();
        }
    }

    private void initEvent() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step with swipes; onTabSelect handles the opposite
                // direction.
                mTabGround.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        findViewById(R.id.ll_delete).setOnClickListener(this);
        findViewById(R.id.ll_download).setOnClickListener(this);
        findViewById(R.id.fl_media_operate_close).setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MLog.logE("wifi扫码连接","onActivityResult..."+requestCode+"=============data====="+data);
        // Results without data, such as a cancelled scan, are ignored.
        if (data == null) return;
        if (requestCode == RC_SCAN_SCAN_DEFAULT_MODE) {

            // Page 0 is the first fragment added in onCreate. The instanceof check keeps the cast
            // from failing if the adapter order changes.
            Fragment actCurrentFragment = mPagerAdapter.getItem(0);

            MLog.logE("wifi扫码连接","onActivityResult...fragment===="+actCurrentFragment);
            if (actCurrentFragment instanceof CamConnFragment){
                MLog.logE("wifi扫码连接","onActivityResult...2222223312");
                ((CamConnFragment) actCurrentFragment).parseQrCodeResult(data);
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Granted results send true here and denied results send false in onPermissionsDenied.
        // Request codes other than these two are ignored.
        if (requestCode == RC_EXTERNAL_LOCATION) {
            // 权限申请成功
            Fragment actCurrentFragment = mPagerAdapter.getItem(0);
            if (actCurrentFragment instanceof CamConnFragment){
                ((CamConnFragment) actCurrentFragment).notifyLocationPermission(true);
            }

        }else if (requestCode == RC_CAMERA) {
            // 权限申请成功
            Fragment actCurrentFragment = mPagerAdapter.getItem(0);
            if (actCurrentFragment instanceof CamConnFragment){
                ((CamConnFragment) actCurrentFragment).notifyCameraPermission(true);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Mirrors onPermissionsGranted with false for the same two request codes.
        if (requestCode == RC_EXTERNAL_LOCATION) {
            // 权限申请被禁止
            Fragment actCurrentFragment = mPagerAdapter.getItem(0);
            if (actCurrentFragment instanceof CamConnFragment){
                ((CamConnFragment) actCurrentFragment).notifyLocationPermission(false);
            }

        }else if (requestCode == RC_CAMERA) {
            // 权限申请被禁止
            Fragment actCurrentFragment = mPagerAdapter.getItem(0);
            if (actCurrentFragment instanceof CamConnFragment){
                ((CamConnFragment) actCurrentFragment).notifyCameraPermission(false);
            }
        }
    }

    @Override
    public void onTabSelect(int position) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_delete) {
            // Delete posts tag 4 and download posts tag 5, both with no payload, for subscribers
            // to act on.
            EventBusUtils.post(new MessageEvent(4,null));
        } else if (id == R.id.ll_download) {
            EventBusUtils.post(new MessageEvent(5,null));
        }else if (id == R.id.fl_media_operate_close) {
            // Closing resets the shown count to 0, posts tag 23, and then hides the bar.
            tvSelNum.setText(String.valueOf(0));
            EventBusUtils.post(new MessageEvent(23,null));
            mMediaOperate.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        // Tag 3 must carry a Boolean and tag 22 a String, or the cast throws ClassCastException.
        // Other tags are ignored.
        int action = event.tag;
        if (action == 3){
            boolean isCheckAll = (boolean)event.obj;
            mMediaOperate.setVisibility(isCheckAll ? View.VISIBLE : View.GONE );
            if(!isCheckAll){
                tvSelNum.setText(String.valueOf(0));
            }
        }else if (action == 22){
            String selectCount = (String)event.obj;
            tvSelNum.setText(selectCount);
        }
    }

    public boolean isFristPage(){
        return mViewPager.getCurrentItem() == 0;
    }

    @Override
    public void onBackPressed() {
        // While the bar is visible, back posts tags 3 and 2 with false instead of navigating. Tag
        // 3 is also handled in onMessageEvent here, which hides the bar and clears the count.
        if (mMediaOperate.isShown()){
            EventBusUtils.post(new MessageEvent(3,false));
            EventBusUtils.post(new MessageEvent(2,false));
            return;
        }
        //回退首页
        if (mViewPager != null && mViewPager.getCurrentItem() != 0) {
            mViewPager.setCurrentItem(0);
            return;
        }

        long curTime = System.currentTimeMillis();
        long cha = curTime - mOldExitTime;
        // Exits only when the previous press was under 2000 ms ago, e.g. presses at 10000 and
        // 11500 give 1500 and exit. A first press compares with 0, so it only shows the tip. The
        // check that the gap is positive rejects a clock that moved backwards.
        if (cha > 0 && cha < 2000) {
            super.onBackPressed();
        } else {
            ToastTool.showShort(this, getString(R.string.exittip));
        }
        // Recorded after every press that reaches this point, so each tip press starts a new
        // two-second window.
        mOldExitTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
        // Releases the presenter created in checkFirmware.
        mMainPresenter.release();
    }

    @Override
    public void onNetWorkStatus(int netWorkState) {
        // Only state 1 triggers the firmware update check; any other state does nothing.
        if (netWorkState == 1) mMainPresenter.checkFirmwareUpdate();
    }
}
