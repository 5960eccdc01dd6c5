/*
 * A bottom sheet that walks the user through turning on Wi-Fi and GPS and granting location and
 * camera permission, then asks the host to start a Wi-Fi scan. On creation it mounts a permissions
 * panel in the container and sets four switches to the current system state. The Wi-Fi and GPS
 * switches open system settings, while the location and camera switches show a rationale dialog
 * and then a runtime request. Each path that can complete the requirements calls scanWifi, which,
 * once every requirement holds, removes the panel, sets isNotifyScan and calls the listener's
 * onStartScan. When the window becomes visible again the switches are refreshed, and if the camera
 * link already reports a connection the popup dismisses and reports it.
 */
package com.pelvino.driverecorder.ui.widget

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.pelvino.driverecorder.R
import com.pelvino.driverecorder.ui.camera.SCamera
import com.pelvino.driverecorder.utils.DialogUtils

import pub.devrel.easypermissions.EasyPermissions

class WifiBottomPopupV2(context: Context) : BottomPopupView(context), View.OnClickListener {
    private val mData: MutableList<ScanResult> = mutableListOf()

    private var wifiConnectionListener: WifiConnectionListener? = null
    /**
     * Both managers are looked up once at construction and are read by onCreate, hasAllPermission
     * and the visibility callback to get the Wi-Fi and GPS provider state.
     */
    private val wifiManager: WifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    private val locationManager: LocationManager = context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * The views from here to actionToWifi belong to the connecting panel and stay null until
     * showConnectingView fills them.
     */
    private var connectWifiView: View? = null
    private var wifiSsidTextView: AppCompatTextView? = null
    private var progressBar: ProgressBar? = null
    private var errorView: AppCompatImageView? = null
    private var connectTipsView: AppCompatTextView? = null
    private var actionToWifi: AppCompatTextView? = null
    private var permissionsView: View? = null

    private var switchWifi: SwitchCompat? = null
    private var switchGps: SwitchCompat? = null
    /**
     * These two are internal, so code in the same module can reach them; notifyLocationPermission
     * and notifyCameraPermission also set them from outside.
     */
    internal var switchLocation: SwitchCompat? = null
    internal var switchCamera: SwitchCompat? = null
    private var frameLayout: FrameLayout? = null
    private var loadingLayout: LinearLayout? = null

    // 缓存连接Wifi 信息，方便手动连接
    private var wifiSsid: String = ""
    private var wifiPassword: String = ""
    /**
     * Set true by scanWifi when its check passes, and by the visibility callback after it calls
     * scanWifi; nothing here sets it back to false, so the visibility callback starts at most one
     * scan per instance.
     */
    private var isNotifyScan = false

    override fun getImplLayoutId(): Int {
        return R.layout.wifi_bottom_popup_layout
    }

    /**
     * Runs after the layout from getImplLayoutId is inflated. initEvent is called only after the
     * initial isChecked values are set, so this first sync does not start the permission flow.
     */
    override fun onCreate() {
        super.onCreate()
        frameLayout = findViewById(R.id.container)
        loadingLayout = findViewById(R.id.loading_layout)

        findViewById<View>(R.id.actionClose).setOnClickListener(this)

        // Inflated without a parent, so the root's layout attributes are dropped and addView gives
        // it the FrameLayout's default params.
        permissionsView = LayoutInflater.from(context).inflate(R.layout.permissions_check_layout, null)
        frameLayout?.addView(permissionsView)

        switchWifi = permissionsView?.findViewById(R.id.wifiSwitch)
        switchGps = permissionsView?.findViewById(R.id.gpsSwitch)
        switchLocation = permissionsView?.findViewById(R.id.locationSwitch)
        switchCamera = permissionsView?.findViewById(R.id.cameraSwitch)

        switchWifi?.isChecked = wifiManager.isWifiEnabled
        switchGps?.isChecked = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        switchLocation?.isChecked =
            EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)
        switchCamera?.isChecked = EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)
        // Wi-Fi and GPS use click listeners rather than checked-change listeners: a tap only opens
        // system settings, and the real state is read again when the window becomes visible.
        switchWifi?.setOnClickListener(this)
        switchGps?.setOnClickListener(this)

        initEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes any rationale dialog still open from the location or camera switch.
        mTipDialog?.dismiss()
    }

    /**
     * True only when fine and coarse location and camera are all granted, Wi-Fi is on and the GPS
     * provider is enabled. For example, with everything granted but GPS off it returns false, and
     * scanWifi does nothing.
     */
    private fun hasAllPermission(): Boolean {
        return (XXPermissions.isGranted(context,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION
            ,Manifest.permission.CAMERA)) &&
                wifiManager.isWifiEnabled && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }
    /**
     * Lets the host push a permission result into the switch and then retry the scan. If the value
     * changes, the checked-change listener from initEvent also fires.
     */
    fun notifyLocationPermission( isLocationEnable: Boolean) {
        switchLocation?.isChecked = isLocationEnable
        scanWifi()
    }

    fun notifyCameraPermission( isCameraEnable: Boolean) {
        switchCamera?.isChecked = isCameraEnable
        scanWifi()
    }

    /**
     * Each call inflates a new connecting panel, stacks it over whatever the container holds, and
     * replaces the cached view references.
     */
    private fun showConnectingView() {
        connectWifiView = LayoutInflater.from(context).inflate(R.layout.connect_wifi_layout, null)
        wifiSsidTextView = connectWifiView?.findViewById(R.id.wifiSsid)
        progressBar = connectWifiView?.findViewById(R.id.progressBar)
        errorView = connectWifiView?.findViewById(R.id.errorView)
        connectTipsView = connectWifiView?.findViewById(R.id.connectTipsView)
        actionToWifi = connectWifiView?.findViewById(R.id.actionConnectByUser)
        actionToWifi?.setOnClickListener(this)
        frameLayout?.addView(connectWifiView)
    }

     /**
      * When the check fails nothing happens and the permissions panel stays up. After a success,
      * each further passing call notifies the listener again, and removing the panel a second time
      * does nothing because it is no longer a child.
      */
     internal fun scanWifi() {
        if (hasAllPermission()) {
            isNotifyScan = true
            permissionsView?.let {

                frameLayout?.removeView(it)
            }

            wifiConnectionListener?.let {
                wifiConnectionListener?.onStartScan()
            }

        }
    }

    /**
     * Runs when the popup's window visibility changes, for example when the user comes back from a
     * settings screen opened by a switch.
     */
    @SuppressLint("MissingPermission")
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        Log.e("丢雷", "onWindowVisibilityChanged = isWifiEnabled=$visibility|||$isNotifyScan")
        if (visibility == View.VISIBLE) {
            // Setting isChecked does not invoke the click listeners attached in onCreate, so this
            // refresh does not reopen the settings screens.
            switchWifi?.isChecked = wifiManager.isWifiEnabled
            switchGps?.isChecked =
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            // An existing camera connection skips the permission flow: the popup dismisses, and
            // onWifiConnected runs in the callback passed to dismissWith.
            if (SCamera.isConnection(context)){
                dismissWith {
                    wifiConnectionListener?.let {
                        wifiConnectionListener?.onWifiConnected()
                    }
                }
                return
            }
                // Otherwise the scan starts only the first time fine location, Wi-Fi, GPS and
                // camera are all in place; coarse location is left to the check inside scanWifi.
                if (EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (wifiManager.isWifiEnabled && locationManager.isProviderEnabled(
                            LocationManager.GPS_PROVIDER
                        )
                    ) {
                        if (EasyPermissions.hasPermissions(
                                context,
                                Manifest.permission.CAMERA
                            )) {
                            if (!isNotifyScan) {
                                scanWifi()
                                isNotifyScan = true
                            }
                        }
                    }

                }


        }
    }

    /**
     * Both heights are 60% of the screen height; for example, a 2000 px screen gives (2000 *
     * 0.6f).toInt() = 1200.
     */
    override fun getMaxHeight(): Int {
        return (XPopupUtils.getScreenHeight(context) * 0.6f).toInt()
    }

    override fun getPopupHeight(): Int {
        return (XPopupUtils.getScreenHeight(context) * 0.6f).toInt()
    }
    @SuppressLint("MissingInflatedId")
    override fun onClick(view: View) {
        when (view.id) {
            R.id.actionClose -> {
                dismiss()

            }

            R.id.wifiSwitch -> {
                val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                context.startActivity(intent)
            }

            R.id.gpsSwitch -> {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                context.startActivity(intent)
            }



            // Stacks a manual-connection panel over the container that shows the cached SSID and
            // password; each tap adds another panel.
            R.id.actionConnectByUser -> {
                val mCustomView = LayoutInflater.from(context).inflate(R.layout.manual_connection_layout, null)
                frameLayout?.addView(mCustomView)
                mCustomView.findViewById<TextView>(R.id.ssidTextView).text = wifiSsid
                mCustomView.findViewById<TextView>(R.id.passwordTextView).text = wifiPassword
                // Opens the system Wi-Fi list and closes the popup.
                mCustomView.findViewById<AppCompatButton>(R.id.btnOpenSetting).setOnClickListener {
                    val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                    context.startActivity(intent)
                    dismiss()
                }

            }

        }
    }

    /**
     * Holds the rationale dialog currently shown by either switch; its dismiss callback clears it,
     * and onDestroy dismisses it.
     */
    internal var mTipDialog: BasePopupView? = null
    /**
     * Attaches checked-change listeners to the location and camera switches; both follow the same
     * grant-or-ask pattern.
     */
    private fun initEvent() {
        switchLocation?.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // The listener detaches itself while it changes isChecked, so those changes do not
                // re-enter it, and it reattaches at the end. Dialog and permission callbacks run
                // after it has reattached, so when they change isChecked the listener fires again.
                switchLocation?.setOnCheckedChangeListener(null)
                if (isChecked) {
                    // Both fine and coarse location must be granted to take the direct path; with
                    // coarse alone granted, the rationale dialog still appears.
                    val isGranted = XXPermissions.isGranted(context,Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    if (isGranted) {
                        switchLocation?.isChecked = true
                        scanWifi()
                    } else {
                        // The switch stays checked while the dialog is open; declining sets it
                        // back to off.
                        mTipDialog = context?.let {
                            DialogUtils.showCenterAlertDialog(
                                ctx = it,
                                title = context.getString(R.string.tip1),
                                tipText = context.getString(R.string.location_permission_tips),
                                onUnOk = {
                                    switchLocation?.isChecked = false
                                    mTipDialog?.dismiss()
                                },
                                onOk = {
                                    XXPermissions.with(context).permission(
                                        Manifest.permission.ACCESS_FINE_LOCATION,
                                        Manifest.permission.ACCESS_COARSE_LOCATION
                                    ) .request(object : OnPermissionCallback {
                                        override fun onGranted(permissions: List<String>, all: Boolean) {
                                            // When only part of the request is granted, nothing
                                            // happens here and the switch stays checked.
                                            if (all){
                                                switchLocation?.isChecked = true
                                                scanWifi()
                                            }

                                        }

                                        override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                                            super.onDenied(permissions, doNotAskAgain)
                                            // Turning the switch off here fires the reattached
                                            // listener, whose unchecked branch reads the
                                            // fine-location grant again.
                                            switchLocation?.isChecked = false
                                            // After a permanent denial, a confirm dialog can send
                                            // the user to the app's permission settings page.
                                            if (doNotAskAgain) { // 如果是被拒绝是否再次提示

                                                XPopup.Builder(context)
                                                    .asConfirm(context.getString(R.string.tip1), context.getString(R.string.location_permission_tips), context.getString(R.string.dialog_cancel), context.getString(R.string.dialog_ok),
                                                        { // 如果点击了不再询问，则手动前往设置页面授予权限
                                                            XXPermissions.startPermissionActivity(
                                                                context,
                                                                Manifest.permission.ACCESS_FINE_LOCATION,
                                                                Manifest.permission.ACCESS_COARSE_LOCATION
                                                            )}, null, false)
                                                    .show()
                                            }
                                        }
                                    })
                                },
                                onDialogDismiss = {
                                    mTipDialog =null
                                }
                            )
                        }

                    }
                } else {
                    // Unchecking cannot revoke a permission, so the switch snaps back to the
                    // actual fine-location grant. For example, turning it off while the permission
                    // is granted leaves it on.
                    switchLocation?.isChecked = EasyPermissions.hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION)
                }
                switchLocation?.setOnCheckedChangeListener(this)
            }
        })
        switchCamera?.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                // Same detach-and-reattach guard as the location switch, here for the camera
                // permission.
                switchCamera?.setOnCheckedChangeListener(null)
                if (isChecked) {
                    // Only the camera permission is checked here.
                    val isGranted = XXPermissions.isGranted(context,Manifest.permission.CAMERA)
                    if (isGranted) {
                        switchCamera?.isChecked = true
                        scanWifi()
                    } else {
                        mTipDialog = context?.let {
                            DialogUtils.showCenterAlertDialog(
                                ctx = it,
                                title = context.getString(R.string.tip1),
                                tipText = context.getString(R.string.the_app_needs_to_access_the_camera_to_scan_the_qr_code),
                                onUnOk = {
                                    switchCamera?.isChecked = false
                                    mTipDialog?.dismiss()

                                },
                                onOk = {
                                    XXPermissions.with(context).permission(
                                        Manifest.permission.CAMERA
                                    ) .request(object : OnPermissionCallback {
                                        // When all is false, nothing changes and the switch stays
                                        // checked.
                                        override fun onGranted(permissions: List<String>, all: Boolean) {
                                            if (all){
                                                switchCamera?.isChecked = true
                                                scanWifi()
                                            }
                                        }

                                        override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
                                            super.onDenied(permissions, doNotAskAgain)
                                            // This change fires the reattached listener, whose
                                            // unchecked branch reads the camera grant again.
                                            switchCamera?.isChecked = false
                                            if (doNotAskAgain) { // 如果是被拒绝是否再次提示

                                                // After a permanent denial, a confirm dialog with an
                                                // empty title offers the app's permission settings
                                                // page.
                                                XPopup.Builder(context)
                                                    .asConfirm(
                                                        "",
                                                        context.getString(R.string.the_app_needs_to_access_the_camera_to_scan_the_qr_code),
                                                        context.getString(R.string.dialog_cancel),
                                                        context.getString(R.string.dialog_ok),
                                                        { // 如果点击了不再询问，则手动前往设置页面授予权限
                                                            XXPermissions.startPermissionActivity(
                                                                context,
                                                                Manifest.permission.CAMERA
                                                            )}, null, false)
                                                    .show()
                                            }
                                        }
                                    })
                                },
                                onDialogDismiss = {
                                    mTipDialog =null
                                }
                            )
                        }
                    }
                } else {
                    // Unchecking snaps the switch back to the actual camera grant, so a granted
                    // permission keeps it on.
                    switchCamera?.isChecked = EasyPermissions.hasPermissions(context, Manifest.permission.CAMERA)
                }
                switchCamera?.setOnCheckedChangeListener(this)
            }
        })
    }



    /**
     * Callbacks to the host: onStartScan comes from scanWifi, and onWifiConnected comes after the
     * popup dismisses on an existing camera connection.
     */
    interface WifiConnectionListener {
        fun onWifiConnected()
        fun onPermissionRequest(rationale: String, requestCode: Int, perms: String)
        fun onStartScan()
    }

    /**
     * Passing null detaches the host; scanWifi and the visibility callback then skip their
     * notifications.
     */
    fun setWifiConnectionListener(listener: WifiConnectionListener?) {
        this.wifiConnectionListener = listener
    }
}
