/*
 * Shows a bottom sheet that walks the user through connecting to a camera. Over Wi-Fi it only
 * shows progress; over Bluetooth LE it scans, lists the devices found and connects to the one
 * tapped. Both paths run the same progress ticker on a main-thread Handler. The ticker stops when
 * a BleManager connection error or a RefreshConnectEvent arrives, or reports failure itself once
 * it reaches 100. Credentials read over BLE go straight to the onWifiConnect callback.
 */
package com.pelvino.driverecorder.dialog

import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lxj.xpopup.core.BasePopupView
import com.pelvino.driverecorder.R
import com.pelvino.driverecorder.adapter.BleCameraListAdapter
import com.pelvino.driverecorder.ble.BleManager
import com.pelvino.driverecorder.databinding.DialogConnectCameraBinding
import com.pelvino.driverecorder.event.RefreshCamModelEvent
import com.pelvino.driverecorder.event.RefreshConnectEvent
import com.pelvino.driverecorder.utils.EventBusUtils
import com.pelvino.driverecorder.utils.MLog
import com.pelvino.driverecorder.utils.NetUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * ctx is null only through the no-argument constructor, which leaves mBleHelper null so every BLE
 * call below does nothing.
 */
class ConnectCameraDialog(
    private val ctx: Activity?,
    private val isBleConnect: Boolean,
    private val onWifiConnect: (ssid: String, pwd: String) -> Unit
) :
    BottomSheetDialogFragment() {

    private var mConnectDevice: BluetoothDevice? = null
    /**
     * Set once the user taps a device, so a later SCAN_COMPLETE does not show the no-device tip;
     * initBleConnect resets it.
     */
    private var isStartConnect = false

    private var mTipDialog: BasePopupView? = null
    private lateinit var binding: DialogConnectCameraBinding
    private var mBleCameraListAdapter: BleCameraListAdapter? = null
    /**
     * Ticker count from 0 to 100: startLoading resets it and each run of runnable raises it by
     * one.
     */
    private var progress: Int = 0
    private val handler: Handler = Handler(Looper.getMainLooper())
    private var isConnectFail = false
    /**
     * Set only when the ticker reaches 100, and it is what lets a tap on the description open
     * Wi-Fi settings.
     */
    private var isWifiConnectFail = false
    /**
     * Holds every device the scan reports, in arrival order and including repeats, while the
     * adapter receives a de-duplicated copy.
     */
    private val mDevicesList: MutableList<BluetoothDevice> = arrayListOf()
    private var rotate: Animation? = null
    /**
     * Null when ctx is null, which turns scan, connect and release into no-ops.
     */
    private var mBleHelper: BleManager? = ctx?.let { BleManager(it, "M60") }

    // The framework rebuilds a shown sheet with this after its activity is recreated. The
    // connection it showed and its callback do not come back with it, so onCreate closes it at
    // once.
    constructor() : this(null, false, { _, _ -> })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let {
            val behavior = BottomSheetBehavior.from(it)
            // Not hideable, so the sheet cannot be dragged down to close; setupDialog also blocks
            // closing by an outside tap.
            behavior.isHideable = false
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The sheet then closes through ivClose or the settings shortcuts wired in initEvent.
        dialog.setCanceledOnTouchOutside(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Paired with the unregister in onDestroy, so both event handlers can fire while the view
        // exists.
        EventBusUtils.register(this)
        binding = DialogConnectCameraBinding.inflate(inflater, null, false)

        // Loaded before initUi because the BLE branch calls showLoading(true), which starts this
        // animation at once.
        rotate = AnimationUtils.loadAnimation(context, R.anim.rotate)
        initUi()
        initEvent()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mTipDialog?.dismiss()
        mConnectDevice = null
        // Scanning and any connection end together with the view.
        mBleHelper?.release()
    }

    private fun initUi() {
        MLog.logE("连接对话框", "=====isBleConnect===" + isBleConnect)
        // Wi-Fi path: no scan, so the connecting UI and ticker start immediately.
        if (!isBleConnect) {
            showConnectingUi()
            val wifiManager =
                context?.getSystemService(Context.WIFI_SERVICE) as android.net.wifi.WifiManager
            // 获取当前Wifi连接的信息
            val wifiInfo = wifiManager.connectionInfo
            // 获取到当前Wifi的ssid
            val ssid = wifiInfo.ssid
            // M60S is tested first because any SSID containing it also contains M60. For example,
            // "CAM_M60S_01" gives M60S, "CAM_M60_01" gives M60, and anything else gives an empty
            // suffix.
            var modelType = if (ssid.contains("M60S")) "M60S" else {
                if (ssid.contains("M60")) "M60" else ""
            }
            binding.tvCameraModel.text = "${context?.getString(R.string.app_name)}-${modelType}"
        } else {
            showLoading(true)
            initBleConnect()
            binding.tvTitle.visibility = View.VISIBLE
            binding.tvTitle.text = getString(R.string.find_devices)
            mBleCameraListAdapter = BleCameraListAdapter(R.layout.item_dialog_device_list)
            binding.rvDevice.adapter = mBleCameraListAdapter
            // A tap starts the connection, hides the list and switches to the same connecting UI
            // and ticker as the Wi-Fi path.
            mBleCameraListAdapter?.setOnItemClickListener { adapter, view, position ->
                val device = mDevicesList[position]
                MLog.logE(mBleHelper?.tag, "要执行的连接的蓝牙名==" + device.name)
                mBleHelper?.connectDevice(device)
                // Must be set before the scan finishes, or SCAN_COMPLETE would still show the
                // no-device tip.
                isStartConnect = true
                binding.rvDevice.visibility = View.GONE
                binding.tvCameraModel.text =
                    "${context?.getString(R.string.app_name)}-${"M60"}"
                showConnectingUi()
            }
        }
    }

    private fun showConnectingUi() {
        binding.tvNoDeviceTip4.visibility =
            View.GONE
        binding.layoutConnect.visibility = View.VISIBLE
        binding.tvConnectTipTitle.visibility = View.GONE
        binding.llSearchPb.visibility = View.GONE
        // The close button stays hidden while connecting; the timeout, a BLE connection error or a
        // RefreshConnectEvent shows it again.
        binding.ivClose.visibility = View.GONE
        binding.tvTitle.text = context?.getString(R.string.connect_device_tip)
        binding.tvConnectDes.text = context?.getString(R.string.connect_tip)
        startLoading()
    }

    private fun showLoading(isShow: Boolean) {
        MLog.logE(tag, "showLoading====" + isShow)
        if (binding.pbLoading == null) {
            return
        }
        if (isShow) {
            binding.pbLoading.startAnimation(rotate)
        } else {
            binding.pbLoading.clearAnimation()
        }
        binding.llSearchPb.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun initBleConnect() {
        mDevicesList.clear()
        isStartConnect = false
        mBleHelper?.startScan()
        mBleHelper?.setEventListener(object : BleManager.BluetoothEventListener {
            override fun onDeviceListUpdated(device: BluetoothDevice) {
                // 更新UI
                mDevicesList.add(device)
                binding.rvDevice.visibility = View.VISIBLE
                // A device reported twice is listed once, because each update replaces the adapter
                // data with a distinct copy.
                mBleCameraListAdapter?.setNewInstance(mDevicesList.distinct().toMutableList())
            }

            override fun onOperationFailed(statusCode: BleManager.StatusCode) {
                if (!isDetached && !isAdded) {
                    return
                }
                when (statusCode) {
                    BleManager.StatusCode.SCAN_COMPLETE -> {
                        showLoading(false)
                        // Shows the no-device tip only if the scan ended without the user choosing
                        // a device.
                        if (!isStartConnect) {
                            binding.tvNoDeviceTip4.visibility = View.VISIBLE
                        }
                    }

                    BleManager.StatusCode.SCAN_FAILED,
                    BleManager.StatusCode.SCAN_NOT_FOUND,
                    BleManager.StatusCode.SCAN_TIMEOUT -> {
                        MLog.logE(mBleHelper?.tag, "蓝牙扫描失败===UI处理")
                        // Scan failures show the empty layout, not the connection message.
                        searchBleNot()
                    }

                    BleManager.StatusCode.CONNECTION_FAILED,
                    BleManager.StatusCode.CONNECTION_RETRY_EXHAUSTED,
                    BleManager.StatusCode.SERVICE_DISCOVERY_FAILED,
                    BleManager.StatusCode.WRITE_CHAR_NOT_FOUND,
                    BleManager.StatusCode.WRITE_FAILED,
                    BleManager.StatusCode.READ_CHAR_NOT_FOUND,
                    BleManager.StatusCode.READ_FAILED -> {
                        // Produces text shaped like
                        // "<connect_ble_error><code>,<device_not_search>", where the code comes
                        // from the status enum.
                        binding.tvConnectDes.text =
                            getString(R.string.connect_ble_error) + statusCode.code + "," + getString(
                                R.string.device_not_search
                            )
                        // Stops the ticker so it cannot later overwrite this message with the
                        // timeout text.
                        handler.removeCallbacks(runnable)
                        binding.ivClose.visibility = View.VISIBLE
                    }

                    else -> {}
                }
            }

            override fun onCharacteristicRead(ssid: String, pwd: String) {
                // Forwards the credentials read from the camera; this sheet does not join the
                // network itself.
                onWifiConnect(ssid, pwd)
            }

        })
    }

    // Advances the connect progress bar every 800 ms; at 100 the connection is treated as failed
    private val runnable = object : Runnable {
        override fun run() {
            // The first run comes from handler.post with no delay, and each later run follows 800
            // ms after the one before. The hundredth increment therefore lands at about 79.2 s,
            // and the failure text appears at about 80 s.
            if (progress < 100) {
                progress++
                binding.layoutPb.setProgress(progress.toFloat())
                handler.postDelayed(this, 800)
            } else {
                // Nothing is reposted here, so the failure text is written once and the ticker
                // stops.
                if (progress == 100) {
                    isConnectFail = true
                    isWifiConnectFail = true
                    val ip = NetUtils.getWifiRemoteIp(context)
                    binding.tvConnectDes.text =
                        getString(R.string.connect_fail) + ":" + getString(R.string.close_mobile_enable) + ip
                    binding.ivClose.visibility = View.VISIBLE
                }
            }
        }
    }


    private fun startLoading() {
        // Each call restarts the count at zero before the first immediate tick.
        progress = 0
        handler.post(runnable)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
        // Keeps pending ticks from touching the binding after the fragment is destroyed.
        handler.removeCallbacks(runnable)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshDescEvent(event: RefreshConnectEvent) {
        // Any event stops the ticker, even one with isShowDesc false, so the timeout text never
        // follows it.
        handler.removeCallbacks(runnable)
        if (event.isShowDesc) {
            val descInfo = StringBuilder()
            // An empty desc falls back to the generic failure string, and an empty code falls back
            // to 1001. For example, desc "" with code "" gives "<connect_fail>:1001".
            if (event.desc == "") {
                descInfo.append(context?.getString(R.string.connect_fail))
            } else {
                descInfo.append(event.desc)
            }
            descInfo.append(":")
            if (event.code == "") {
                descInfo.append("1001")
            } else {
                descInfo.append(event.code)
            }
            binding.tvConnectDes.text = descInfo.toString()
        }
        // isWifiConnectFail is not set here, so tapping this description does not open Wi-Fi
        // settings.
        binding.ivClose.visibility = View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshCamModelEvent(event: RefreshCamModelEvent) {
        val wifiManager =
            context?.getSystemService(Context.WIFI_SERVICE) as android.net.wifi.WifiManager
        // 获取当前Wifi连接的信息
        val wifiInfo = wifiManager.connectionInfo
        // 获取到当前Wifi的ssid
        val ssid = wifiInfo.ssid
        // Unlike initUi, an SSID with neither model name is labelled M30 here rather than left
        // empty.
        var modelType = if (ssid.contains("M60S")) "M60S" else {
            if (ssid.contains("M60")) "M60" else {
                "M30"
            }
        }
        binding.tvCameraModel.text = "${context?.getString(R.string.app_name)}-${modelType}"
    }

    private fun searchBleNot() {
        binding.layoutEmpty.visibility = View.VISIBLE
    }

    private fun initEvent() {
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Both no-device tips close the sheet and open the system Bluetooth settings.
        binding.tvNoDeviceTip4.setOnClickListener {
            dismissAllowingStateLoss()
            startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
        }
        binding.tvNoDeviceTip3.setOnClickListener {
            dismissAllowingStateLoss()
            startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
        }
        binding.tvConnectDes.setOnClickListener {
            // Only after the ticker has timed out does a tap on the description lead to Wi-Fi
            // settings.
            if (isWifiConnectFail) {
                dismissAllowingStateLoss()
                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
        }
    }

}
