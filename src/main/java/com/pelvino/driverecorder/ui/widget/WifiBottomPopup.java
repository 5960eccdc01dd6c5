/*
 * Shows a bottom popup that checks the Wi‑Fi, GPS, location-permission and camera-permission
 * prerequisites, shows switches for any that are missing, and once all four hold asks the listener
 * to start a scan. A later call to connect() swaps the shared container to a progress/error view
 * and drives WifiHelper. On success it saves the credentials, dismisses, and calls
 * onWifiConnected. The isNotifyScan flag stops repeated scan requests when the window becomes
 * visible again. The listener should be set before onCreate runs, because onCreate may already
 * dismiss the popup and notify it.
 */
package com.pelvino.driverecorder.ui.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.pelvino.driverecorder.R;
import com.pelvino.driverecorder.camera.CameraConnectConstant;
import com.pelvino.driverecorder.helper.WifiHelper;
import com.pelvino.driverecorder.ui.camera.SCamera;
import com.pelvino.driverecorder.utils.DialogUtils;
import com.pelvino.driverecorder.utils.MLog;
import com.pelvino.driverecorder.utils.PreferencesUtils;
import com.pelvino.driverecorder.utils.ToastTool;
import com.pelvino.driverecorder.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class WifiBottomPopup extends BottomPopupView implements View.OnClickListener {

    /**
     * Gets onStartScan when the prerequisites are met and onWifiConnected once the camera network
     * is reached; while it is null those notices are skipped.
     */
    private WifiConnectionListener wifiConnectionListener;

    private final String curSSID = null;
    //wifi连接KEY
    private static final String WIFI_SSID = "WIFI_SSID";
    private static final String WIFI_BSSID = "WIFI_BSSID";
    //wifi密码KEY
    private static final String WIFI_PASSWORD = "WIFI_PASSWORD";

    /**
     * Last SSID and password given to connect(). The manual-connection view shows them, so they
     * stay empty strings until connect() has run.
     */
    private String wifiSsid = "";
    private String wifiPassword = "";

    View inputPasswordView;
    AppCompatEditText passwordEditText;
    AppCompatCheckBox checkBox;
    AppCompatButton connectButton;

    //wifi连接状态view
    View connectWifiView;
    //进度条view
    ProgressBar progressBar;
    //错误view
    AppCompatImageView errorView;
    AppCompatTextView connectTipsView;
    AppCompatTextView wifiSsidTextView;

    AppCompatTextView actionToWifi;
    private final List<ScanResult> mData = new ArrayList<>();
    /**
     * Set true once scanWifi passes all four checks, so onWindowVisibilityChanged does not ask for
     * a scan again; nothing here sets it back to false.
     */
    private boolean isNotifyScan = false;
    private final WifiManager wifiManager;
    /**
     * Content host whose children are swapped: the permissions view, then the connecting view,
     * with the manual-connection view added on top of it.
     */
    FrameLayout frameLayout;

    /**
     * Stays null when onCreate found every prerequisite already met, which is why scanWifi checks
     * it before removing it.
     */
    View permissionsView;
    SwitchCompat switchWifi;
    SwitchCompat switchGps;
    SwitchCompat switchLocation;
    SwitchCompat switchCamera;

    LinearLayout loadingLayout;

    /**
     * Limits the system hint dialog to the first failed attempt on a Huawei device for this popup
     * instance.
     */
    private boolean isShowHuaWeiDialog = false;

    private final LocationManager locationManager;

    public WifiBottomPopup(@NonNull Context context) {
        super(context);
        // Both system services come from the application context and are queried again on each
        // check rather than cached as results.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.wifi_bottom_popup_layout;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        frameLayout = findViewById(R.id.container);
        loadingLayout = findViewById(R.id.loading_layout);

        findViewById(R.id.actionClose).setOnClickListener(this);

        // With everything granted, an existing camera connection ends the popup at once and
        // otherwise a scan is requested; if anything is missing, the permissions layout is shown
        // instead.
        if (hasAllPermission()) {
            MLog.logE("wifi扫码连接","======hasAllPermission");
            boolean b = SCamera.isConnection(getContext());
            if (b){
                ToastTool.showShort(getContext(),"5555");
                dismiss();
                if (wifiConnectionListener != null){
                    wifiConnectionListener.onWifiConnected();
                }
            }else {
                scanWifi();
            }

        } else {
            permissionsView = LayoutInflater.from(getContext()).inflate(R.layout.permissions_check_layout, null);
            frameLayout.addView(permissionsView);
            switchWifi = permissionsView.findViewById(R.id.wifiSwitch);
            switchGps = permissionsView.findViewById(R.id.gpsSwitch);
            switchLocation = permissionsView.findViewById(R.id.locationSwitch);
            switchCamera = permissionsView.findViewById(R.id.cameraSwitch);

            // The switches mirror the current state. Tapping one opens settings or a permission
            // request rather than changing the state itself. The Wi‑Fi and GPS switches are
            // re-synced in onWindowVisibilityChanged, and the location and camera switches through
            // the notify methods.
            switchWifi.setChecked(wifiManager.isWifiEnabled());
            switchGps.setChecked(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
            switchLocation.setChecked(EasyPermissions.hasPermissions(getContext(), Manifest.permission.ACCESS_FINE_LOCATION));
            switchCamera.setChecked(EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA));

            switchWifi.setOnClickListener(this);
            switchGps.setOnClickListener(this);
            switchLocation.setOnClickListener(this);
            switchCamera.setOnClickListener(this);
        }
    }

    /**
     * All four must hold, and location means the GPS provider specifically; the same four checks
     * are repeated inline in scanWifi and onWindowVisibilityChanged.
     */
    public boolean hasAllPermission() {
        return EasyPermissions.hasPermissions(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) &&
                wifiManager.isWifiEnabled() &&
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA);
    }

    /**
     * Updates the switch and retries scanWifi, which does nothing until all four prerequisites
     * hold.
     */
    public void notifyLocationPermission(boolean hasLocation) {
        switchLocation.setChecked(hasLocation);
        scanWifi();
    }

    public void notifyCameraPermission(boolean hasCamera) {
        switchCamera.setChecked(hasCamera);
        scanWifi();
    }

    private void showConnectingView() {
        // Clears every child, including the permissions and manual views, and inflates a fresh
        // layout each call, so the view fields always point at the newest copies.
        frameLayout.removeAllViews();
        connectWifiView = LayoutInflater.from(getContext()).inflate(R.layout.connect_wifi_layout, null);
        wifiSsidTextView = connectWifiView.findViewById(R.id.wifiSsid);
        progressBar = connectWifiView.findViewById(R.id.progressBar);
        errorView = connectWifiView.findViewById(R.id.errorView);
        connectTipsView = connectWifiView.findViewById(R.id.connectTipsView);
        actionToWifi = connectWifiView.findViewById(R.id.actionConnectByUser);
        actionToWifi.setOnClickListener(this);
        frameLayout.addView(connectWifiView);
    }


    /**
     * 连接wifi
     */
    public void connect(String wifiSsid, String wifiPassword) {
        MLog.logE("wifi扫码连接","connect=======wifi连接对话框======");
        // Unlike scanWifi, this check leaves out the camera permission; if it fails, only a log
        // line is written and the UI is left unchanged.
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) &&
                wifiManager.isWifiEnabled() &&
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            MLog.logE("wifi扫码连接","======显示连接UI");
            showConnectingView();
            this.wifiSsid = wifiSsid;
            this.wifiPassword = wifiPassword;
            if (wifiSsidTextView != null) {
                wifiSsidTextView.setText(wifiSsid);
            }
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (connectTipsView != null) {
                connectTipsView.setText(R.string.connecting_to_wifi);
            }
            connectWifi(wifiSsid, wifiPassword);
        } else {
            MLog.logE("wifi扫码连接","wifi连接对话框============权限不允许");
        }


    }

    private void connectWifi(String ssid, String password) {
        // The retry count is reset to zero before each attempt so that earlier attempts do not use
        // up retries.
        WifiHelper.getInstance(getContext()).setReTryCount(0);
        WifiHelper.getInstance(getContext()).connectWifi(ssid, password, null, new WifiHelper.ConnectionCallBack() {
            @Override
            public void onConnectSuccess(String ssid, String password, String bssid) {
                MLog.logE("二维码扫描","网络可用");
                // The SSID and password go under fixed keys and the BSSID under a per-network key,
                // e.g. SSID "Cam1" gives "Cam1_bssid".
                PreferencesUtils.putString(getContext(), WIFI_SSID, ssid);
                PreferencesUtils.putString(getContext(), WIFI_PASSWORD, password);
                if (bssid != null) {
                    PreferencesUtils.putString(getContext(), ssid + "_bssid", bssid);
                }
                dismiss();
                if (wifiConnectionListener != null) {
                    wifiConnectionListener.onWifiConnected();
                }
            }

            @Override
            public void onConnectFail() {
                // The error state and the manual-connection action are always shown first; when
                // CameraConnectConstant.isJumpCameraActivity is set, nothing more happens.
                progressBar.setVisibility(View.INVISIBLE);
                errorView.setVisibility(View.VISIBLE);
                actionToWifi.setVisibility(View.VISIBLE);
                if (CameraConnectConstant.isJumpCameraActivity){
                    return;
                }
                // On the first Huawei failure the popup closes and a system dialog offers the
                // Wi‑Fi picker. Later failures, and all failures on other devices, show four lines
                // of troubleshooting text instead.
                if (Tools.isHuaweiDevice() && !isShowHuaWeiDialog){
                    isShowHuaWeiDialog  = true;
                    dismiss();
                    DialogUtils.INSTANCE.alertSystemDialog(getContext(),getContext().getString(R.string.hint),getContext().getString(R.string.code_scan_not_support),()->{
                        Intent intent = new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                        return null;
                    });
                }else {
                    connectTipsView.setText(getContext().getString(R.string.connect_fail) + "\n" +
                            getContext().getString(R.string.please_confirm_that_the_camera_wifi_can_be_searched_in_the_mobile_phone_wifi_settings) + "\n" +
                            getContext().getString(R.string.remove_the_camera_wifi_in_the_phone_wifi_settings_and_then_scan_the_qr_code_to_connect_again) + "\n" +
                            getContext().getString(R.string.restart_the_camera_and_turn_on_the_wifi_again_then_scan_the_qr_code_to_connect));
                }
            }
        }, getHandler());
    }


    /**
     * Does not scan by itself: once every prerequisite holds, it marks the scan as requested,
     * drops the permissions view and hands the scan to the listener.
     */
    private void scanWifi() {
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) &&
                wifiManager.isWifiEnabled() &&
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA)
        ) {
            isNotifyScan = true;
            if (permissionsView != null) {
                frameLayout.removeView(permissionsView);
            }
            if (wifiConnectionListener != null) {
                wifiConnectionListener.onStartScan();
            }
        }
    }

    /**
     * Callbacks from the popup to its host: onStartScan asks the host to begin scanning, and
     * onWifiConnected reports that the camera network is reachable.
     */
    public interface WifiConnectionListener {
        void onStartScan();

        void onWifiConnected();
    }


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Log.e("丢雷", "onWindowVisibilityChanged = isWifiEnabled=" + visibility + "|||" + isNotifyScan);
        // Runs when the window becomes visible again, e.g. on return from a settings screen. The
        // switches are refreshed first. A live camera connection dismisses the popup and notifies
        // the listener only after the dismissal finishes; otherwise a scan is requested at most
        // once.
        if (visibility == View.VISIBLE) {

            if (switchWifi != null) {
                switchWifi.setChecked(wifiManager.isWifiEnabled());
            }
            if (switchGps != null) {
                switchGps.setChecked(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
            }

            if (SCamera.isConnection(getContext())){
                dismissWith(new Runnable() {
                    @Override
                    public void run() {
                        if (wifiConnectionListener != null) {
                            wifiConnectionListener.onWifiConnected();
                        }
                    }
                });
            }else {
                if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) &&
                        wifiManager.isWifiEnabled() &&
                        locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                        EasyPermissions.hasPermissions(getContext(), Manifest.permission.CAMERA) &&
                        !isNotifyScan
                ) {
                    scanWifi();
                    isNotifyScan = true;
                }
            }
        }
    }

    @Override
    protected int getMaxHeight() {
        // Both the maximum and the actual height are 60% of the screen, e.g. 2400 px gives 1440
        // px.
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .6f);
    }

    @Override
    protected int getPopupHeight() {
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .6f);
    }

    @Override
    public void onClick(View v) {
        // Handles clicks for the close button, the four switches and the manual-connection action
        // by comparing view ids.
        int id = v.getId();
        if (id == R.id.actionClose) {
            dismiss();
        } else if (id == R.id.wifiSwitch) {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            getContext().startActivity(intent);
        } else if (id == R.id.gpsSwitch) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            getContext().startActivity(intent);
        } else if (id == R.id.locationSwitch) {
            // The cast needs the popup's context to be an Activity; the permission result is
            // delivered to that Activity, not to this view.
            EasyPermissions.requestPermissions((Activity) getContext(),
                    getContext().getString(R.string.location_permission_tips),
                    361, Manifest.permission.ACCESS_FINE_LOCATION);
        } else if (id == R.id.cameraSwitch) {
            EasyPermissions.requestPermissions((Activity) getContext(),
                    getContext().getString(R.string.the_app_needs_to_access_the_camera_to_scan_the_qr_code),
                    368, Manifest.permission.CAMERA);
        } else if (id == R.id.actionConnectByUser) {
            // Puts the manual view over the connecting view, filled with the stored SSID and
            // password; its button opens Wi‑Fi settings and closes the popup.
            View manualConnectionView = LayoutInflater.from(getContext()).inflate(R.layout.manual_connection_layout, null);
            frameLayout.addView(manualConnectionView);
            TextView ssidTextView = manualConnectionView.findViewById(R.id.ssidTextView);
            TextView passwordTextView = manualConnectionView.findViewById(R.id.passwordTextView);
            ssidTextView.setText(wifiSsid);
            passwordTextView.setText(wifiPassword);

            AppCompatButton connectButton = manualConnectionView.findViewById(R.id.btnOpenSetting);
            connectButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    getContext().startActivity(intent);
                    dismiss();
                }
            });

        }
    }

    /**
     * Replaces any earlier listener; passing null silences both callbacks.
     */
    public void setWifiConnectionListener(WifiConnectionListener wifiConnectionListener) {
        this.wifiConnectionListener = wifiConnectionListener;
    }


}
