/*
 * Runs the screen that links the phone to a camera through three routes: a manual Wi-Fi connect, a
 * QR code scan that yields an SSID and password, and BLE through ConnectCameraDialog. Whenever a
 * route gets the phone onto the camera network, it reaches connectionCam, which asks SCamera for
 * the camera's version info and then either offers a firmware update or opens CamControlActivity.
 * Several Boolean fields are shared across these methods: isHandlerConnect, isBleConnect,
 * isShowConnectDialog, isFromConnectCameraDialog, isCheck and toCamControlActivity. They decide
 * which dialogs appear and whether Wi-Fi callbacks go on to connect. The lateinit managers are set
 * only in onViewCreated. EventBus registration starts in onActivityCreated and ends in
 * onDestroyView, where the dialogs held in fields are also dismissed.
 */
package com.pelvino.driverecorder.ui.fragment

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.hjq.permissions.XXPermissions
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.pelvino.driverecorder.R
import com.pelvino.driverecorder.ble.BleUtils
import com.pelvino.driverecorder.camera.CameraConnectConstant
import com.pelvino.driverecorder.camera.ISCameraCallBack
import com.pelvino.driverecorder.camera.SCameraInfo
import com.pelvino.driverecorder.camera.firmware.FirmwareUpdateHelper
import com.pelvino.driverecorder.dialog.ConnectCameraDialog
import com.pelvino.driverecorder.dialog.SingleCenterAlertDialog
import com.pelvino.driverecorder.event.RefreshCamModelEvent
import com.pelvino.driverecorder.event.RefreshConnectEvent
import com.pelvino.driverecorder.factory.Constant
import com.pelvino.driverecorder.helper.WifiHelper
import com.pelvino.driverecorder.model.FirmwareInfoModel
import com.pelvino.driverecorder.model.MessageEvent
import com.pelvino.driverecorder.ui.activity.CamControlActivity
import com.pelvino.driverecorder.ui.activity.CameraListActivity
import com.pelvino.driverecorder.ui.activity.FirmwareActivity
import com.pelvino.driverecorder.ui.camera.SCamera
import com.pelvino.driverecorder.ui.widget.BleCodeTipsDialog
import com.pelvino.driverecorder.ui.widget.CameraUpgradeDialog
import com.pelvino.driverecorder.ui.widget.ScanCodeTipsDialog
import com.pelvino.driverecorder.ui.widget.WifiBottomPopupV2
import com.pelvino.driverecorder.utils.CountryUtils
import com.pelvino.driverecorder.utils.DialogUtils
import com.pelvino.driverecorder.utils.EventBusUtils
import com.pelvino.driverecorder.utils.MLog
import com.pelvino.driverecorder.utils.PreferencesUtils
import com.pelvino.driverecorder.utils.ToastTool
import com.pelvino.driverecorder.utils.Tools

import org.greenrobot.eventbus.Subscribe

/**
 * The fragment is its own View.OnClickListener, so every view registered in onViewCreated is
 * routed through onClick by its id.
 */
class CamConnFragment : Fragment(), View.OnClickListener {

    /**
     * Set only in onAttach. WifiHelper and the scan popup builder use it, while most other methods
     * read the fragment's current context property.
     */
    private var mContext: Context? = null

    /**
     * Created in onActivityCreated. The null-safe calls mean that, before then, no camera info is
     * stored, and checkUpdate goes straight to toControlActivity.
     */
    private var mFirmwareUpdateHelper: FirmwareUpdateHelper? = null
    /**
     * Both managers are assigned in onViewCreated from the application context, and showScan reads
     * them, so it must not run before the view exists.
     */
    private lateinit var wifiManager: WifiManager
    private lateinit var locationManager: LocationManager

    /**
     * Main-looper handler. It runs the 500 ms delayed step in connectionCam and is passed to
     * WifiHelper.connectWifi along with its callback.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Becomes true the first time showUpdateDialog runs and is never reset. After that,
     * connectionCam skips checkUpdate and opens CamControlActivity directly.
     */
    private var isCheck: Boolean = false
    /**
     * True after the manual-connect route (handleConnect) and false after the scan route
     * (codeConnect). While it is true, the success and failure callbacks in connectWifi and the
     * popup's onWifiConnected do nothing.
     */
    private var isHandlerConnect: Boolean = false
    /**
     * Set in the ConnectCameraDialog callback and cleared at the start of connectionCam.
     * connectWifi reads it so it does not open a second connect dialog over the one already
     * showing.
     */
    private var isFromConnectCameraDialog: Boolean = false //是否在连接相机dialog中连接的相机wif
    /**
     * Set just before connectionCam by the already-connected branches, and cleared right after
     * connectionCam shows the dialog, so one request shows it at most once.
     */
    private var isShowConnectDialog: Boolean = false //是否手动连接相机wif（只有手动连接wifi，才展示连接相机Dialog）
    /**
     * Holds the dialog only while it may be showing; hideConnectCameraDialog dismisses it and sets
     * the field back to null.
     */
    private var mConnectCameraDialog: BottomSheetDialogFragment? = null

    /**
     * Cleared when CamControlActivity is launched. It is set back in onResume and on a RESULT_OK
     * for request code 100.
     */
    private var toCamControlActivity: Boolean = true //防止连续跳转CamControlActivity
    /**
     * Visible only when the firmware value read in onViewCreated is above zero, and hidden once an
     * update dialog opens.
     */
    private var mTips: View? = null
    private var wifiBottomPopup: WifiBottomPopupV2? = null
    /**
     * initUi and a recognised camera model both show ivConnect and hide the two empty-state views.
     */
    private var ivConnect: AppCompatImageView? = null
    private var tvEmpty: AppCompatTextView? = null
    private var ivEmpty: AppCompatImageView? = null

    /**
     * connectWifi reads this when it opens the connect dialog. The BLE button sets it true only
     * when its tips are skipped, while bleConnect itself passes true to showConnectCameraDialog
     * directly.
     */
    private var isBleConnect: Boolean = false //是否在BLE连接相机到app
    /**
     * Kept so onDestroyView can dismiss it. mSingleCenterAlertDialog below is also cleared by its
     * own onDismiss callback.
     */
    private var mUpgradeDialog: CameraUpgradeDialog? = null
    private var mSingleCenterAlertDialog: BasePopupView? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frg_cam_conn_part1, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wifiManager = context?.applicationContext?.getSystemService(Context.WIFI_SERVICE)
                as WifiManager
        locationManager =
            context?.applicationContext?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        ivConnect = view.findViewById(R.id.iv_connect)
        tvEmpty = view.findViewById(R.id.tv_empty)
        ivEmpty = view.findViewById(R.id.iv_empty)
        mTips = view.findViewById(R.id.vv_tips)

        view.findViewById<View>(R.id.tv_code_scan).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_handle_connect).setOnClickListener(this)
        view.findViewById<View>(R.id.fl_help).setOnClickListener(this)
        view.findViewById<View>(R.id.fl_firmware).setOnClickListener(this)
        view.findViewById<View>(R.id.tv_ble).setOnClickListener(this)

        // This helper is separate from the field, which is created later in onActivityCreated. A
        // positive firmware value shows the tip view; zero or less hides it.
        val firmware = FirmwareUpdateHelper(requireContext()).firmware
        mTips?.visibility = if (firmware > 0) View.VISIBLE else View.GONE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must happen before any MessageEvent is expected; the matching unregister is in
        // onDestroyView.
        EventBusUtils.register(this)
        mFirmwareUpdateHelper = FirmwareUpdateHelper(requireContext())
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to this screen resets the empty-state views to the
        // connect image.
        initUi()
    }

    private fun initUi() {
        tvEmpty?.visibility = View.GONE
        ivEmpty?.visibility = View.GONE
        ivConnect?.visibility = View.VISIBLE
    }

    /**
     * No thread mode is given, so EventBus calls this on the posting thread. Only tag 21 is
     * handled: if the phone is on the camera network, it reconnects, stores the reported versions
     * and runs checkUpdate. Other tags and non-zero result codes are ignored.
     */
    @Subscribe
    fun onMessageEvent(event: MessageEvent) {
        if (event.tag == 21) {
            if (!checkCameraConnec()) return
            val createCamera = SCamera.createCamera(context)
            if (createCamera == null) {
                ToastTool.showShort(
                    context,
                    R.string.the_device_is_temporarily_unavailable
                )
            } else {
                createCamera.connection { code, model ->
                    if (code == 0) {
                        // The callback's model is cast directly to SCameraInfo. This path calls
                        // checkUpdate without looking at isCheck, so it can prompt for an update
                        // again.
                        val info = model as SCameraInfo
                        mFirmwareUpdateHelper?.putCameraInfo(
                            info.cameraVersion,
                            info.fwVersion
                        )
                        checkUpdate(info.cameraVersion, info.fwVersion)
                    }
                }
            }
        }
    }

    /**
     * Every connect route can end here. It stops with the settings prompt unless the phone is on
     * the camera network, opens the connect dialog when isShowConnectDialog asks for it, rebinds
     * the process network, then requests camera info. Only a recognised version string leads on to
     * the update check or CamControlActivity.
     */
    fun connectionCam() {
        if (!checkCameraConnec()) return
        // Cleared so that a later connectWifi call from outside ConnectCameraDialog opens its own
        // dialog again.
        isFromConnectCameraDialog = false
        val scamera = SCamera.createCamera(context)
        if (null == scamera) {
            ToastTool.showShort(context, R.string.conn_fail)
        } else {
            if (isShowConnectDialog) {
                showConnectCameraDialog(isBleConnect)
                isShowConnectDialog = false
            }
            // Posted before the connection attempt, so subscribers are notified even when the
            // attempt then fails.
            EventBusUtils.post(RefreshCamModelEvent())
            // The order is as written: the earlier binding is dropped before bindProcessToWifi is
            // called.
            WifiHelper.getInstance(mContext).unBindProcessNetwork()
            WifiHelper.getInstance(mContext).bindProcessToWifi()
            scamera.connection(object : ISCameraCallBack<SCameraInfo> {
                override fun callBack(code: Int, info: SCameraInfo?) {
                    if (code == 0) {
                        // A success code that reports the version "error" still counts as a
                        // failure and ends with the same toast as a null camera.
                        if (TextUtils.equals("error", info?.cameraVersion)) {
                            ToastTool.showShort(context, R.string.conn_fail)
                            return
                        }
                        MLog.logE("摄像头", "当前版本===" + info?.cameraVersion)
                        //幸运的是型号定义跟固件版本一样
                        if (TextUtils.equals("658-SJDASH", info?.cameraVersion)) {
                            Constant.CAMERA_MODEL = "658-SJDASH"
                        } else if (TextUtils.equals("660-SJM30", info?.cameraVersion)) {
                            Constant.CAMERA_MODEL = "660-SJM30"
                        } else if (TextUtils.equals("658-SJDASH_IPS", info?.cameraVersion)) {
                            Constant.CAMERA_MODEL = "658-SJDASH_IPS"
                        } else if (TextUtils.equals("660-SJM30M", info?.cameraVersion)) {
                            Constant.CAMERA_MODEL = "660-SJM30M"
                        } else if (TextUtils.equals("SJM60", info?.cameraVersion)) {
                            Constant.CAMERA_MODEL = "SJM60"
                        } else if (TextUtils.equals("670-M60", info?.cameraVersion)) {
                            Constant.CAMERA_MODEL = "670-M60"
                        } else if (TextUtils.equals("RD100", info?.cameraVersion)) {
                            Constant.CAMERA_MODEL = "RD100"
                        } else {
                            ToastTool.showShort(
                                context,
                                R.string.the_device_is_temporarily_unavailable
                            )
                            return
                        }
                        tvEmpty?.visibility = View.GONE
                        ivEmpty?.visibility = View.GONE
                        ivConnect?.visibility = View.VISIBLE
                        // Stored before the delayed step, so checkUpdate's helper already holds
                        // this camera's versions.
                        mFirmwareUpdateHelper?.putCameraInfo(
                            info?.cameraVersion,
                            info?.fwVersion
                        )
                        // Runs 500 ms later on the main looper. The isAdded check ends the work if
                        // the fragment has been detached in the meantime, since
                        // startActivityForResult would throw. Example: on a first success, isCheck
                        // is false and checkUpdate runs. Once an update dialog has appeared,
                        // isCheck is true, isJumpCameraActivity is set and the camera screen opens
                        // directly.
                        handler.postDelayed({
                            if (!isAdded) return@postDelayed
                            hideConnectCameraDialog()
                            if (isCheck) {
                                CameraConnectConstant.isJumpCameraActivity = true
                                toControlActivity()
                            } else {
                                checkUpdate(
                                    info?.cameraVersion ?: "",
                                    info?.fwVersion ?: ""
                                )
                            }
                        }, 500)
                    } else {
                        // Any non-zero code shows the troubleshooting dialog.
                        showConnectFailTip()
                    }
                }
            })
        }
    }

    /**
     * Returns at once without a context. Each line gets the same 12-space indent, so trimIndent
     * strips it along with the blank first and last lines. That leaves the connect_fail text
     * followed by three troubleshooting steps. Confirm hides the connect dialog and opens the
     * system Wi-Fi picker.
     */
    private fun showConnectFailTip() {
        if (context == null) return
        val tips = StringBuilder("")
            .append("\n")
            .append("            ")
            .append(context?.getString(R.string.connect_fail))
            .append("\n")
            .append("            ")
            .append(context?.getString(R.string.please_confirm_that_the_camera_wifi_can_be_searched_in_the_mobile_phone_wifi_settings))
            .append("\n")
            .append("            ")
            .append(context?.getString(R.string.remove_the_camera_wifi_in_the_phone_wifi_settings_and_then_scan_the_qr_code_to_connect_again))
            .append("\n")
            .append("            ")
            .append(context?.getString(R.string.restart_the_camera_and_turn_on_the_wifi_again_then_scan_the_qr_code_to_connect))
            .append("\n            ")
            .toString().trimIndent()
        DialogUtils.alertSystemDialog(
            requireContext(), getString(R.string.hint),
            tips, onConfirm = {
                hideConnectCameraDialog()
                val intent = Intent(WifiManager.ACTION_PICK_WIFI_NETWORK)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            })
    }

    /**
     * A non-null FirmwareInfoModel means an update is offered. A null result, including when there
     * is no helper yet, goes to CamControlActivity.
     */
    private fun checkUpdate(model: String, version: String) {
        val firmware = mFirmwareUpdateHelper?.checkFirmwareUpdate(model, version)
        if (firmware != null) {
            showUpdateDialog(firmware)
        } else {
            toControlActivity()
        }
    }

    /**
     * Guarded by toCamControlActivity, so two quick successes open only one CamControlActivity.
     * Request code 100 is matched in onActivityResult.
     */
    private fun toControlActivity() {
        if (toCamControlActivity) {
            startActivityForResult(Intent(context, CamControlActivity::class.java), 100)
            toCamControlActivity = false
        }
    }

    /**
     * Checks the connection again first. If it has dropped, only the settings prompt shows, with
     * no update dialog and no navigation. Otherwise it marks isCheck and hides the tip view.
     */
    private fun showUpdateDialog(model: FirmwareInfoModel) {
        if (!checkCameraConnec()) return
        mUpgradeDialog = CameraUpgradeDialog(requireContext())
        mUpgradeDialog?.show()
        isCheck = true
        mUpgradeDialog?.setFirmware(model)
        mTips?.visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK re-arms navigation here; any other result relies on onResume to do it.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            toCamControlActivity = true
        }
    }

    /**
     * Shared by most centre alerts in this class. Each new alert replaces the reference and each
     * one's onDialogDismiss clears it, so onDestroyView dismisses whichever was set last.
     */
    private var mTipDialog: BasePopupView? = null
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_handle_connect -> {
                // In the China area a notice is shown first. The connect action runs from
                // the OK button (onOk), and cancel does nothing.
                if (CountryUtils.isChinaArea()) {
                    mTipDialog = context?.let {
                        DialogUtils.showCenterAlertDialog(
                            it,
                            getString(R.string.tip1),
                            tipText = getString(R.string.net_req_tip),
                            onUnOk = {},
                            onOk = {
                                handleConnect()
                            },
                            onDialogDismiss = {
                                mTipDialog = null
                            })
                    }
                } else {
                    handleConnect()
                }
            }
            // Shows the same area notice as the manual-connect button, but its OK button runs
            // toCodeScan.
            R.id.tv_code_scan -> {
                if (CountryUtils.isChinaArea()) {
                    mTipDialog = context?.let {
                        DialogUtils.showCenterAlertDialog(
                            it,
                            getString(R.string.tip1),
                            tipText = getString(R.string.net_req_tip),
                            onUnOk = {},
                            onOk = {
                                toCodeScan()
                            },
                            onDialogDismiss = {
                                mTipDialog = null
                            })
                    }
                } else {
                    toCodeScan()
                }
            }
            // When the phone is already on the camera network, the BLE button acts like a Wi-Fi
            // connect with the dialog. Otherwise, while SHOW_BLE_TIPS is false or unset, the BLE
            // tips dialog comes first and its confirm runs bleConnect.
            R.id.tv_ble -> {
                if (SCamera.isConnection(context)) {
                    isBleConnect = false
                    isShowConnectDialog = true
                    connectionCam()
                } else {
                    if (!PreferencesUtils.getBoolean(
                            requireContext(),
                            "SHOW_BLE_TIPS",
                            false
                        )
                    ) {
                        XPopup.Builder(context)
                            .asCustom(BleCodeTipsDialog(requireContext()).setOnConfirmListener {
                                bleConnect()
                            }).show()
                    } else {
                        isBleConnect = true
                        bleConnect()
                    }
                }
            }
            // The help screen receives this class's full name under HELP_TYPE.
            R.id.fl_help -> {
                val intent = Intent(context, CameraListActivity::class.java)
                intent.putExtra("HELP_TYPE", CamConnFragment::class.java.name)
                startActivity(intent)
            }
            R.id.fl_firmware -> {
                startActivity(Intent(context, FirmwareActivity::class.java))
            }
        }
    }

    private fun toCodeScan() {
        // On OPPO devices the QR scanner is not offered. If the phone is not on the camera Wi-Fi,
        // the user is pointed to the Wi-Fi picker from the OK button.
        if (Build.MANUFACTURER == "OPPO") {
            if (!SCamera.isConnection(context)) {
                context?.let {
                    mTipDialog = DialogUtils.showCenterAlertDialog(
                        it,
                        getString(R.string.tip1),
                        tipText = getString(R.string.code_scan_fail),
                        onUnOk = {},
                        onOk = {
                            val intent =
                                Intent(WifiManager.ACTION_PICK_WIFI_NETWORK)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(intent)
                        },
                        onDialogDismiss = {
                            mTipDialog = null
                        })
                }
            } else {
                // Already on the camera Wi-Fi: connects directly, without setting
                // isShowConnectDialog or the flags that codeConnect resets.
                connectionCam()
            }
        } else {
            // Every other manufacturer takes the normal scan route.
            codeConnect()
        }
    }

    /**
     * Manual route. It clears the BLE flag and the jump marker and sets isHandlerConnect so Wi-Fi
     * callbacks stay quiet. It then either connects at once with the dialog or asks the user to
     * join the camera Wi-Fi in system settings.
     */
    private fun handleConnect() {
        isBleConnect = false
        isHandlerConnect = true
        CameraConnectConstant.isJumpCameraActivity = false
        if (SCamera.isConnection(context)) {
            isShowConnectDialog = true
            connectionCam()
        } else {
            showWifiDialog()
        }
    }

    /**
     * Scan route. It makes the same resets as handleConnect but leaves isHandlerConnect false, so
     * a Wi-Fi joined from the QR code goes on to connectionCam. The scan tips appear first while
     * SHOW_SCAN_TIPS is false or unset.
     */
    private fun codeConnect() {
        isBleConnect = false
        isHandlerConnect = false
        CameraConnectConstant.isJumpCameraActivity = false
        if (SCamera.isConnection(context)) {
            isShowConnectDialog = true
            connectionCam()
        } else {
            if (!PreferencesUtils.getBoolean(requireContext(), "SHOW_SCAN_TIPS", false)) {
                XPopup.Builder(context)
                    .asCustom(ScanCodeTipsDialog(requireContext()).setOnConfirmListener {
                        showScan()
                    }).show()
            } else {
                showScan()
            }
        }
    }

    /**
     * The checks run in a fixed order, and the first failure shows its own dialog and returns:
     * Bluetooth support, then Wi-Fi enabled, then the GPS provider, then runtime permissions. Only
     * when all of them pass does the connect dialog open in BLE mode.
     */
    private fun bleConnect() {
        // The process network binding is dropped before any check, even if a later check fails.
        WifiHelper.getInstance(context).unBindProcessNetwork()
        // Local copy of context, so after the null check it stays non-null for the rest of the
        // method.
        val context = context
        if (null == context) return
        if (!BleUtils.isBluetoothSupported(context)) {
            ToastTool.showShort(context, getString(R.string.not_support_ble_tip))
            return
        }
        val tmpManager =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (!tmpManager.isWifiEnabled) {
            mTipDialog = DialogUtils.showCenterAlertDialog(
                context,
                getString(R.string.tip1),
                tipText = getString(R.string.wifi_not_open_tip),
                onUnOk = {},
                onOk = {
                    val intent = Intent(WifiManager.ACTION_PICK_WIFI_NETWORK)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                },
                onDialogDismiss = {
                    mTipDialog = null
                }
            )
            return
        }
        val tmpLocationManager =
            context.applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!tmpLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mTipDialog = DialogUtils.showCenterAlertDialog(
                context,
                getString(R.string.tip1),
                tipText = getString(R.string.gps_not_open_tip),
                onUnOk = {},
                onOk = {
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    context.startActivity(intent)
                },
                onDialogDismiss = {
                    mTipDialog = null
                }
            )
            return
        }
        var permissionArray: Array<String?>
        val tips: String
        // From Android 12 (API 31), Bluetooth scan and connect are runtime permissions, so they
        // are added to the location pair. Earlier versions ask for location only, and the
        // rationale text differs to match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissionArray = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT
            )
            tips = getString(R.string.ble_connect_permission_tip_android12)

        } else {
            permissionArray = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            tips = getString(R.string.ble_connect_permission_tip)
        }
        if (XXPermissions.isGranted(context, *permissionArray)) {
            showConnectCameraDialog(true)
        } else {
            // The rationale popup cannot be closed by back or by an outside tap. Its button starts
            // the request, and the connect dialog opens only if every permission is granted. A
            // partial grant or a denial leaves nothing else on screen.
            mSingleCenterAlertDialog = XPopup.Builder(context)
                .enableDrag(true)
                .setPopupCallback(object : SimpleCallback() {
                    override fun beforeShow(popupView: BasePopupView?) {
                        super.beforeShow(popupView)

                    }

                    override fun onDismiss(popupView: BasePopupView?) {
                        super.onDismiss(popupView)
                        mSingleCenterAlertDialog = null
                    }
                })
                .hasNavigationBar(true)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asCustom(SingleCenterAlertDialog(context,
                    tips
                ) {
                    XXPermissions.with(this)
                        .permission(permissionArray)
                        .request { permissions, allGranted ->
                            if (allGranted) {
                                showConnectCameraDialog(true)
                            }
                        }
                })
                .show()
        }
    }

    /**
     * Starts the QR scanner at once only when fine location, coarse location and camera are all
     * granted and both Wi-Fi and the GPS provider are on. Any missing item sends the user through
     * WifiBottomPopupV2 instead.
     */
    private fun showScan() {
        context?.let {
            if (XXPermissions.isGranted(
                    it,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.CAMERA
                )
            ) {
                if (wifiManager.isWifiEnabled && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    val options = HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE)
                        .setViewType(1)
                        .setPhotoMode(false)
                        .create()
                    // Started on the host activity with request code 369, so the scan result is
                    // delivered to that activity rather than to this fragment.
                    ScanUtil.startScan(activity, 369, options)
                    return
                }
            }

            // Missing permission, Wi-Fi or GPS: let the bottom popup guide the user first
            wifiBottomPopup = WifiBottomPopupV2(it).apply {
                setWifiConnectionListener(object :
                    WifiBottomPopupV2.WifiConnectionListener {
                    override fun onPermissionRequest(
                        rationale: String,
                        requestCode: Int,
                        perms: String,
                    ) {
                    }

                    // Uses the same scan options and request code as the direct path above, and
                    // dismisses the popup after launching the scanner.
                    override fun onStartScan() {
                        val options = HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE)
                            .setViewType(1)
                            .setPhotoMode(false)
                            .create()
                        ScanUtil.startScan(this@CamConnFragment.activity, 369, options)
                        wifiBottomPopup?.dismiss()
                    }

                    // Skipped for the manual route, where isHandlerConnect is true.
                    override fun onWifiConnected() {
                        if (!isHandlerConnect) {
                            connectionCam()
                        }
                    }
                })
            }
            // Built with mContext from onAttach. The popup closes only through its own controls,
            // not by an outside touch or by dragging.
            XPopup.Builder(mContext)
                .dismissOnTouchOutside(false)
                .enableDrag(false)
                .asCustom(wifiBottomPopup).show()
        }
    }

    /**
     * Cancel has no action; OK opens the system Wi-Fi picker in a new task so the user can join
     * the camera network.
     */
    private fun showWifiDialog() {
        XPopup.Builder(context)
            .asConfirm(
                getString(R.string.hint),
                getString(R.string.check_cam_connection_tip),
                getString(R.string.dialog_cancel),
                getString(R.string.dialog_ok),
                {
                    val intent = Intent(WifiManager.ACTION_PICK_WIFI_NETWORK)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }, null, false
            ).show()
    }

    /**
     * Both notify methods forward to the scan popup and do nothing if showScan has not created one
     * yet.
     */
    fun notifyLocationPermission(isLocationEnable: Boolean) {
        wifiBottomPopup?.notifyLocationPermission(isLocationEnable)
    }

    fun notifyCameraPermission(isCameraEnable: Boolean) {
        wifiBottomPopup?.notifyCameraPermission(isCameraEnable)
    }

    /**
     * Reads the HmsScan under SCAN_RESULT and needs at least three '#'-separated parts: the second
     * is the SSID and the third the password. Example: "A#B#C" gives SSID B and password C. "A#B#"
     * loses its trailing empty part to dropLastWhile, leaving two parts, so nothing connects. Text
     * without '#' is ignored. A missing extra or a wrong type throws inside the try and is only
     * printed.
     */
    fun parseQrCodeResult(data: Intent?) {
        try {
            data?.let {
                MLog.logE("wifi扫码连接", "================11223333" + data)
                val hmsScan = checkNotNull(data.getParcelableExtra<Parcelable>("SCAN_RESULT")) as HmsScan
                if (!TextUtils.isEmpty(hmsScan.originalValue)) {
                    val QRCODEResult = hmsScan.originalValue
                    MLog.logE(
                        "wifi扫码连接",
                        "=====hmsScan.getOriginalValue received"
                    )
                    var ssid: String? = null
                    var password: String? = null
                    if (QRCODEResult!!.contains("#")) {
                        MLog.logE("wifi扫码连接", "=========开始解析扫码")
                        val split = QRCODEResult.split("#".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                        MLog.logE(
                            "wifi扫码连接",
                            "=========split.==length====" + split.size
                        )
                        if (split.size >= 3) {
                            ssid = split[1]
                            password = split[2]
                        }
                        MLog.logE(
                            "wifi扫码连接",
                            "=========ssid====" + ssid
                        )
                        if (!(ssid == null || password == null)
                        ) {
                            MLog.logE(
                                "wifi扫码连接",
                                "=========wifiBottomPopup====" + ssid + "===========wifiBottomPopup====" + wifiBottomPopup
                            )

                            // Releases the process binding before joining the scanned network, the
                            // same way bleConnect starts.
                            WifiHelper.getInstance(context).unBindProcessNetwork()
                            connectWifi(ssid, password)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the connect dialog unless the request came from that dialog, resets WifiHelper's retry
     * count to zero, then joins the network with the main-looper handler passed along.
     */
    private fun connectWifi(ssid: String, password: String) {
        if (!isFromConnectCameraDialog) {
            showConnectCameraDialog(isBleConnect)
        }
        WifiHelper.getInstance(context).setReTryCount(0)
        WifiHelper.getInstance(context)
            .connectWifi(ssid, password, null, object :
                WifiHelper.ConnectionCallBack {
                // requireActivity throws on a detached fragment; the try turns that into a printed
                // stack trace.
                override fun onConnectSuccess(ssid: String, password: String, bssid: String) {
                    try {
                        if (requireActivity().isFinishing) {
                            MLog.logE("二维码扫描", "isFinishing")
                            return
                        }
                        if (isHandlerConnect) {
                            MLog.logE("二维码扫描", "CameraConnectConstants.isHandlerConnect")
                            return
                        }
                        connectionCam()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // The order matters. isAdded comes first because requireActivity below throws on a
                // detached fragment and there is no try here. After that, a finishing activity,
                // the manual route or a pending jump to the camera screen each end the callback
                // silently.
                override fun onConnectFail() {
                    if (!isAdded) {
                        return
                    }
                    if (requireActivity().isFinishing) {
                        return
                    }
                    if (isHandlerConnect) {
                        return
                    }
                    if (CameraConnectConstant.isJumpCameraActivity) {
                        return
                    }

                    // Posted before any tip is chosen, so subscribers learn of the failure even
                    // when no dialog can show for lack of a context.
                    EventBusUtils.post(RefreshConnectEvent("", "1003", true))
                    // Three outcomes. Where Tools.isHuaweiDevice() is true, the connect dialog is
                    // closed and a tip offers the Wi-Fi picker. Otherwise, if mobile data is on, a
                    // tip asks to turn it off. Failing both, the troubleshooting dialog from
                    // showConnectFailTip appears.
                    if (Tools.isHuaweiDevice()) {
                        hideConnectCameraDialog()
                        context?.let {
                            mTipDialog = DialogUtils.showCenterAlertDialog(
                                it,
                                getString(R.string.tip1),
                                tipText = getString(R.string.code_scan_not_support),
                                onUnOk = {
                                    mTipDialog?.dismiss()
                                },
                                onOk = {
                                    val intent = Intent(WifiManager.ACTION_PICK_WIFI_NETWORK)
                                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    startActivity(intent)
                                },
                                onDialogDismiss = {
                                    mTipDialog = null
                                }
                            )
                        }
                    } else {
                        if (WifiHelper.getInstance(context).isMobileDataEnabled) {
                            context?.let {
                                mTipDialog = DialogUtils.showCenterAlertDialog(
                                    it,
                                    getString(R.string.tip1),
                                    tipText = getString(R.string.close_mobile_enable),
                                    onUnOk = {
                                        mTipDialog?.dismiss()
                                    },
                                    onOk = {
                                        val intent = Intent(WifiManager.ACTION_PICK_WIFI_NETWORK)
                                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                        startActivity(intent)
                                    },
                                    onDialogDismiss = {
                                        mTipDialog = null
                                    }
                                )
                            }
                        } else {
                            showConnectFailTip()
                        }
                    }
                }

            }, handler)
    }

    /**
     * Returns whether SCamera reports the phone on the camera network. On false it also shows a
     * prompt whose OK opens Wi-Fi settings, so callers just return.
     */
    private fun checkCameraConnec(): Boolean {
        return if (SCamera.isConnection(context)) {
            true
        } else {
            AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.check_cam_connection_tip))
                .setPositiveButton(getString(R.string.dialog_ok)) { _, _ ->
                    startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                }.setNegativeButton(getString(R.string.dialog_cancel), null)
                .show()
            false
        }
    }

    /**
     * Only logs visibility; no state depends on it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        MLog.log("连接界面是否可见>>>>$isVisibleToUser")
    }

    override fun onResume() {
        super.onResume()
        // Re-arms navigation each time the screen comes back, whatever result CamControlActivity
        // returned.
        toCamControlActivity = true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Registered again in onActivityCreated when the view comes back.
        EventBusUtils.unregister(this)
        // Each dialog held in a field is dismissed so none outlives the view;
        // hideConnectCameraDialog also drops its reference.
        hideConnectCameraDialog()
        mSingleCenterAlertDialog?.dismiss()
        mTipDialog?.dismiss()
        mUpgradeDialog?.dismiss()
        wifiBottomPopup?.dismiss()
    }

    /**
     * Opens ConnectCameraDialog in Wi-Fi or BLE mode. In BLE mode with Bluetooth off, it shows the
     * enable prompt instead and returns. The dialog's callback hands back an SSID and password and
     * sets isFromConnectCameraDialog, so connectWifi does not open a second dialog.
     */
    private fun showConnectCameraDialog(isBleConnect: Boolean) {
        val context = context
        if (null == context) return

        // BLE needs Bluetooth to be on. From Android 12 the enable request is started only when
        // BLUETOOTH_CONNECT is granted; otherwise tapping the button does nothing.
        if (isBleConnect && !BleUtils.isBluetoothEnabled(context)) {
            mTipDialog = DialogUtils.showCenterAlertDialog(
                context,
                getString(R.string.tip1),
                tipText = getString(R.string.open_ble_tips),
                onUnOk = {},
                onOk = {
                    val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                        ActivityCompat.checkSelfPermission(
                            context,
                            Manifest.permission.BLUETOOTH_CONNECT
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        return@showCenterAlertDialog
                    }
                    context.startActivity(intent)
                },
                onDialogDismiss = {
                    mTipDialog = null
                }
            )
            return
        }
        try {
            // An instance that is still added means the dialog is already showing, so a second
            // call leaves it alone.
            if (mConnectCameraDialog?.isAdded == true) {
                return
            }
            // Without an activity, the field becomes null and nothing is shown.
            mConnectCameraDialog = activity?.let { it ->
                ConnectCameraDialog(it, isBleConnect) { ssid, pwd ->
                    isFromConnectCameraDialog = true
                    connectWifi(ssid, pwd)
                }
            }
            mConnectCameraDialog?.let {
                if (it.isAdded) {
                    return
                }
            }
            // Shown through childFragmentManager, so the dialog belongs to this fragment. A
            // failure such as showing after state is saved is caught and printed.
            mConnectCameraDialog?.show(
                childFragmentManager,
                "ConnectCameraDialog"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * dismissAllowingStateLoss lets this run after onSaveInstanceState, as from onDestroyView or
     * the delayed post. The field is nulled so the next show builds a fresh dialog, and the method
     * does nothing when no dialog is held.
     */
    private fun hideConnectCameraDialog() {
        mConnectCameraDialog?.let {
            it.dismissAllowingStateLoss()
            mConnectCameraDialog = null
        }
    }
}
