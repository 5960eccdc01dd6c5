/*
 * Scans for Bluetooth LE devices whose names contain a given substring, connects to one the caller
 * picks, writes a fixed byte value to one characteristic, then reads two text characteristics and
 * hands them to a listener as an ssid and a password. A scan starts in startScan, fills m60Devices
 * and the cache through scanCallback, and ends by timeout, stopScan or connectDevice. After
 * connectDevice, gattCallback drives a strict chain: connected, discover services, write, read
 * ssid, read pwd, then release. Each listener call and each timeout runs through one main-looper
 * handler. The session state is held in mutable fields that all these steps share: currentGatt,
 * mCurrentBleDevice, ssid and reConnectionNum.
 */
package com.pelvino.driverecorder.ble

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.annotation.RequiresPermission

import com.pelvino.driverecorder.ext.computeTimeDifference
import com.pelvino.driverecorder.utils.MLog

import java.util.UUID

/**
 * deviceNameContain is captured by scanCallback, and a device is listed only if its advertised
 * name contains it.
 */
class BleManager(
    context: Context,
    deviceNameContain: String
    ) {
    val tag = "BluetoothManager"
    /**
     * Key under which the de-duplicated device list is written after each match and read back when
     * startScan takes the cached path.
     */
    internal val bleListCacheKey = "BleList"
    private val appContext = context.applicationContext

    // 蓝牙适配器（懒加载）
    private val bluetoothAdapterDelegate = lazy {
        (appContext.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
    }

    /**
     * Null when the system service or adapter is absent; every scanner lookup goes through safe
     * calls, so no scan starts in that case.
     */
    private val bluetoothAdapter: BluetoothAdapter?
        get() = bluetoothAdapterDelegate.value

    // 服务ID
    private val serviceUUID: UUID =
        UUID.fromString("e1453a21-1492-468d-b9cc-7b2239290344");
    // 特征ID
    private val writeCharUUID: UUID =
        UUID.fromString("e1453a21-c808-49b8-8ab1-7b2239290344");
    /**
     * Read first, after a successful write; its value is kept in ssid until the pwd read arrives.
     */
    private val ssidUUID: UUID =
        UUID.fromString("50c12e68-6f2f-472a-831f-d0d8b1917f83");
    private val pwdUUID: UUID =
        UUID.fromString("bb93a952-c808-49b7-8ab0-26f15afca77d");

    /**
     * Assigned in startScan before the time check, so stopScan has a scanner on both the fresh and
     * cached paths.
     */
    private var bluetoothScanner: BluetoothLeScanner? = null
    /**
     * Handle returned by connectGatt; writes and reads go through it rather than the callback's
     * gatt argument, so they silently do nothing once it is null.
     */
    private var currentGatt: BluetoothGatt? = null
    private var eventListener: BluetoothEventListener? = null
    /**
     * Matches in the order found; every scan result is appended, so the same device can appear
     * several times here.
     */
    internal val m60Devices = mutableListOf<BluetoothDevice>()
    /**
     * Main looper, so listener callbacks and timeout runnables all run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Set only after stopScan completes without an exception; release uses it to avoid stopping
     * twice.
     */
    private var isStopScan:Boolean = false
    // 常量
    private val SCAN_TIMEOUT = 10_000L
    /**
     * Used only by checkStopRunnable as the gap, in milliseconds, since lastDeviceFoundTime.
     */
    private val NEW_DEVICE_THRESHOLD = 15_000L

    /**
     * Set only when a fresh scan starts, not per result, and passed to computeTimeDifference to
     * choose between scanning and the cache.
     */
    private var lastDeviceFoundTime: Long = 0
    /**
     * The delayed failure check reads this, so a later successful retry suppresses
     * CONNECTION_FAILED.
     */
    private var isConnectBle = false

    private var ssid = ""
    /**
     * Target of automatic reconnects; cleared by startScan and set by connectDevice.
     */
    private var mCurrentBleDevice: BluetoothDevice? = null

    // 重试机制
    private var reConnectionNum = 0
    /**
     * reConnectionNum is reset only in startScan, so a session gets one first attempt plus up to
     * three retries: failures at counts 0, 1 and 2 reconnect, and at 3 no retry is made.
     */
    private val maxConnectionNum = 3 // 设置最大重试次数为3次

    // 状态码枚举
    enum class StatusCode(val code: Int) {
        // 蓝牙扫描相关错误
        SCAN_NOT_FOUND(101),
        SCAN_FAILED(102),
        SCAN_TIMEOUT(103),
        SCAN_COMPLETE(104),

        // 连接相关错误
        CONNECTION_FAILED(201),
        CONNECTION_RETRY_EXHAUSTED(202),

        // 服务相关错误
        SERVICE_DISCOVERY_FAILED(301),

        // 写操作错误
        WRITE_CHAR_NOT_FOUND(401),
        WRITE_FAILED(402),

        // 读操作错误
        READ_CHAR_NOT_FOUND(501),
        READ_FAILED(502);

        /**
         * Exhaustive over all codes; notifyError logs the result as "[code] message".
         * SCAN_COMPLETE travels the same path as a success signal.
         */
        fun getDefaultMessage(): String = when (this) {
            SCAN_NOT_FOUND -> "没有找到相关蓝牙设备"
            SCAN_FAILED -> "扫描启动失败"
            SCAN_TIMEOUT -> "扫描超时"
            SCAN_COMPLETE -> "扫描完成"
            CONNECTION_FAILED -> "连接失败"
            CONNECTION_RETRY_EXHAUSTED -> "超过最大重试次数"
            SERVICE_DISCOVERY_FAILED -> "服务发现失败"
            WRITE_CHAR_NOT_FOUND -> "写特征未找到"
            WRITE_FAILED -> "写入操作失败"
            READ_CHAR_NOT_FOUND -> "读特征未找到"
            READ_FAILED -> "读取操作失败"
        }
    }

    /**
     * Fires 10 s after a fresh scan starts: SCAN_TIMEOUT if nothing matched, otherwise
     * SCAN_COMPLETE, then stops the scan. stopScan and release remove it, so connecting early
     * cancels it.
     */
    private val scanTimeOut = Runnable {
        if(m60Devices.isEmpty()){
            notifyError(StatusCode.SCAN_TIMEOUT)
        }else{
            notifyError(StatusCode.SCAN_COMPLETE)
        }
        stopScan()
    }

    private val scanCallback = object : ScanCallback() {
        @SuppressLint("MissingPermission")
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            val device = result.device
            // Nameless results are dropped first, and names containing the excluded substring are
            // dropped before the match test, so a name containing both is ignored.
            if(device.name == null){ return }
            if(device.name?.contains("midea")==true){return}
            if(device.name?.contains(deviceNameContain)==true){
                MLog.logE(tag, "scan====name====${device.name}")
                m60Devices.add(device)
                // The cache is rewritten on every match with distinct(), so it holds each device
                // once even when m60Devices repeats it.
                CacheUtils.put(bleListCacheKey, m60Devices.distinct())
                val existDevice = m60Devices.find { it.name == device.name }
                if(existDevice != null){
                    // The listener is told about each matching result, including repeats of a
                    // device already reported.
                    notifyDeviceListUpdated(device)
                }
            }
        }

        override fun onScanFailed(errorCode: Int) {
            notifyError(StatusCode.SCAN_FAILED)
        }
    }

    /**
     * Completes only when at least 15 s have passed since the scan start; e.g. a run 16 s after
     * start reports SCAN_COMPLETE, caches any devices and stops.
     */
    private val checkStopRunnable = Runnable {
        if (System.currentTimeMillis() - lastDeviceFoundTime >= NEW_DEVICE_THRESHOLD) {
            notifyError(StatusCode.SCAN_COMPLETE)
            if (!m60Devices.isEmpty()){
                CacheUtils.put(bleListCacheKey, m60Devices.distinct())
            }
            stopScan()
        }
    }

    @SuppressLint("MissingPermission")
    fun startScan() {
        // Resets per-session state, so the retry counter and target device start fresh for each
        // scan.
        mCurrentBleDevice = null
        reConnectionNum = 0
        bluetoothScanner = bluetoothAdapter?.bluetoothLeScanner
        m60Devices.clear()
        // When this returns true, all cached entries are cleared and a real scan runs; otherwise
        // the cached list is used and no scan starts.
        if(computeTimeDifference(lastDeviceFoundTime,30L)){
            // 清除缓存
            CacheUtils.clearAll()
            MLog.logE(tag,"开始新的蓝牙扫描")
            val scanner = bluetoothAdapter?.bluetoothLeScanner
            // 配置扫描设置
            val scanSettings = ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                .setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE)
                .apply {
                    // A report delay of 0 delivers each result to scanCallback at once instead of
                    // in batches.
                    if (bluetoothAdapter?.isOffloadedScanBatchingSupported == true) {
                        setReportDelay(0)
                    }
                }
                .build()

            // 扫描过滤器（如果需要可以添加）
            val filters: List<ScanFilter> = ArrayList()

            scanner?.startScan(filters, scanSettings, scanCallback)
            isStopScan = false

            lastDeviceFoundTime = System.currentTimeMillis()
            handler.postDelayed(scanTimeOut, SCAN_TIMEOUT)
        }else{
            // Cached path: an absent key notifies nothing, an empty list reports SCAN_TIMEOUT, and
            // a non-empty list is copied into m60Devices and reported as SCAN_COMPLETE.
            if(CacheUtils.isContain(bleListCacheKey)){
                MLog.logE("缓存","使用缓存的蓝牙列表====")
                // Assumes the stored value is the device list written by the put calls in this
                // class.
                val list = CacheUtils.get(bleListCacheKey) as MutableList<BluetoothDevice>
                if(list.isNotEmpty()){
                    m60Devices.addAll(list)
                    notifyError(StatusCode.SCAN_COMPLETE)
                }else
                    notifyError(StatusCode.SCAN_TIMEOUT)
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun stopScan() {
        // If stopScan throws, the removals below are skipped and isStopScan stays false, so
        // release will try again.
        try {
            MLog.logE(tag,"stopScan")
            bluetoothScanner?.stopScan(scanCallback)
            handler.removeCallbacks(checkStopRunnable)
            handler.removeCallbacks(scanTimeOut)
            isStopScan = true
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    @SuppressLint("MissingPermission")
    fun connectDevice(device: BluetoothDevice) {
        // Stored before connecting so the failure path can reconnect to the same device.
        mCurrentBleDevice = device
        // Stopping here cancels the scan timeout, so no scan status arrives while connecting.
        stopScan()
        MLog.logE(tag,"connectDevice22222=====")
        // autoConnect false makes a single direct attempt over the LE transport; the callbacks go
        // to gattCallback.
        currentGatt = device.connectGatt(
            appContext,
            /* autoConnect = */
            false,
            gattCallback,
            BluetoothDevice.TRANSPORT_LE
        )
    }
    private val gattCallback = object : BluetoothGattCallback() {
        @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            MLog.logE(tag,"连接状态=======status======$status==============newState========$newState")

            // Any non-zero status counts as failure, whatever newState is; the handle is closed
            // before any retry opens a new one.
            if(status != 0){
                MLog.logE(tag,"蓝牙断开连接")
                gatt.close()
                isConnectBle = false
                if (reConnectionNum < maxConnectionNum) {
                    reConnectionNum++
                    mCurrentBleDevice?.let { connectDevice(it) }
                }
                // 添加连接超时检查
                handler.postDelayed({
                    if (!isConnectBle) {
                        notifyError(StatusCode.CONNECTION_FAILED)
                    }
                }, SCAN_TIMEOUT)
            }else{
                when (newState) {
                    // Service discovery is started only after a connection, and it drives
                    // onServicesDiscovered.
                    BluetoothProfile.STATE_CONNECTED -> {
                        isConnectBle = true
                        MLog.logE(tag,"蓝牙已连接")
                        // This is issued once the connection is established.
                        gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
                        gatt.discoverServices()
                    }
                    // A clean disconnect with status 0 reports failure without retrying or closing
                    // the handle.
                    BluetoothProfile.STATE_DISCONNECTED -> {
                        // 如果连接失败
                        notifyError(StatusCode.CONNECTION_FAILED)
                    }
                }
            }

        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            MLog.logE(tag,"onServicesDiscovered")
            if (status != BluetoothGatt.GATT_SUCCESS) {
                notifyError(StatusCode.SERVICE_DISCOVERY_FAILED)
                return
            }

            // A missing service reports the same code as a failed discovery.
            gatt.getService(serviceUUID)?.let { service ->
                MLog.logE(tag,"performWriteOperation")
                performWriteOperation(service)
            } ?: notifyError(StatusCode.SERVICE_DISCOVERY_FAILED)
        }

        override fun onCharacteristicWrite(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                notifyError(StatusCode.WRITE_FAILED)
                return
            }
            MLog.logE(tag,"写入特征成功")
            // On write success the ssid read is queued; the written value itself is not checked.
            performReadOperations(gatt, ssidUUID)
        }

        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            // A successful ssid read queues a read of the password characteristic. The ssid read
            // always arrives first because the write callback requests it, so `ssid` is already
            // stored when the password callback reports both values. If the ssid read fails,
            // `ssid` keeps the last stored value, because nothing here clears it.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                MLog.logE(tag,"读取成功")
                // UUIDs are compared by their string form; a pwd result delivers both values and
                // ends the session.
                if (characteristic.uuid?.toString() == pwdUUID.toString()) {
                    val pwd = characteristic.value.toString(Charsets.UTF_8)
                    MLog.logE(tag,"获取到wifi信息的蓝牙名称===${mCurrentBleDevice?.name}")
                    eventListener?.onCharacteristicRead(ssid, pwd)
                    release()
                    MLog.logE(tag,"开始wifi连接")
                } else if (characteristic.uuid?.toString() == ssidUUID.toString()) {
                    // A null value is stored as an empty string, and the pwd read is then
                    // requested.
                    ssid = characteristic.value?.toString(Charsets.UTF_8) ?: ""
                    performReadOperations(gatt, pwdUUID)
                }
            } else {
                notifyError(StatusCode.READ_FAILED)
            }
        }
    }

    /**
     * Writes the UTF-8 bytes of "1"; API 33 and later pass the value with the write call, while
     * older APIs set it on the characteristic and use the deprecated overload.
     */
    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    private fun performWriteOperation(service: BluetoothGattService) {
        service.getCharacteristic(writeCharUUID)?.let { characteristic ->
            if (characteristic.isWritable()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    currentGatt?.writeCharacteristic(
                        characteristic,
                        "1".toByteArray(Charsets.UTF_8),
                        BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT

                    )
                } else {
                    @Suppress("DEPRECATION")
                    characteristic.value = "1".toByteArray(Charsets.UTF_8)
                    @Suppress("DEPRECATION")
                    currentGatt?.writeCharacteristic(characteristic)
                }
            } else {
                notifyError(StatusCode.WRITE_FAILED)
            }
        } ?: notifyError(StatusCode.WRITE_CHAR_NOT_FOUND)
    }

    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    private fun performReadOperations(gatt: BluetoothGatt, uuid: UUID) {
        // If the service is absent, nothing is read and no error is reported.
        gatt.getService(serviceUUID)?.let { service ->
            service.getCharacteristic(uuid)?.let { characteristic ->
                if (characteristic.isReadable()) {
                    currentGatt?.readCharacteristic(characteristic)
                } else {
                    notifyError(StatusCode.READ_FAILED)
                }
            } ?: notifyError(StatusCode.READ_CHAR_NOT_FOUND)
        }
    }

    /**
     * Infix and binds tighter than !=, so this tests (properties and flag) != 0.
     */
    private fun BluetoothGattCharacteristic.isWritable(): Boolean =
        properties and BluetoothGattCharacteristic.PROPERTY_WRITE != 0

    private fun BluetoothGattCharacteristic.isReadable(): Boolean =
        properties and BluetoothGattCharacteristic.PROPERTY_READ != 0



    @SuppressLint("MissingPermission")
    private fun disconnectCurrentGatt() {
        // Disconnects, then closes, then clears the handle, so a second call finds null and does
        // nothing.
        try {
            currentGatt?.run {
                disconnect()
                close()
                currentGatt = null
            }
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    /**
     * Posted so the listener runs on the main thread, whatever thread delivered the scan result.
     */
    internal fun notifyDeviceListUpdated(bluetoothDevice: BluetoothDevice) {
        handler.post {
            eventListener?.onDeviceListUpdated(bluetoothDevice)
        }
    }

    /**
     * Both the listener call and the log run later on the main thread, in posting order.
     */
    internal fun notifyError(statusCode: StatusCode) {
        handler.post {
            eventListener?.onOperationFailed(statusCode)
            MLog.logE(tag, "[${statusCode.code}] ${statusCode.getDefaultMessage()}")
        }
    }

    /**
     * Cancels both timers, stops the scan unless it is already stopped, and then closes the GATT
     * connection; called by the pwd read at the end of a session.
     */
    fun release() {
        handler.removeCallbacks(checkStopRunnable)
        handler.removeCallbacks(scanTimeOut)
        if(!isStopScan) {
            stopScan()
        }
        MLog.logE(tag,"release")
        disconnectCurrentGatt()
    }

    /**
     * Holds one listener; events sent before it is set are dropped by the safe calls.
     */
    fun setEventListener(listener: BluetoothEventListener) {
        eventListener = listener
    }

    /**
     * onCharacteristicRead receives both values decoded as UTF-8; onDeviceListUpdated is called
     * once per matching scan result.
     */
    interface BluetoothEventListener {
        fun onDeviceListUpdated(devices: BluetoothDevice)
        fun onCharacteristicRead(ssid: String, pwd: String)
        fun onOperationFailed(code: StatusCode)
    }
}
