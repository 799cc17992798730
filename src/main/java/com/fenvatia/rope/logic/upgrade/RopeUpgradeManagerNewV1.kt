/*
 * Runs a firmware upgrade for a connected BLE device as a singleton listener on ClientBleFactory.
 * startUpgradePackageNew asks the device which image it runs, and the reply arrives in onResponse.
 * onResponse then loads the file for the other image from the directory of the stored upgrade
 * path, splits it into indexed packets in byteLists, and sends a header followed by every packet
 * in order. Progress, success, failure and lost-link states are posted to EventBus as
 * FotaStateHolder events. isRun, lastProgress and the two disposables tie the steps together: a
 * 240 s timeout covers the whole run, and a disconnect mid-transfer triggers a reconnect that
 * restarts from the query.
 */
package com.fenvatia.rope.logic.upgrade

import android.content.Context
import com.fenvatia.blesdk.bluetooh.BleBussinessDataCallback
import com.fenvatia.blesdk.bluetooh.BleCommandUtils
import com.fenvatia.blesdk.bluetooh.service.BleFactory
import com.fenvatia.blesdk.core.BleResponse
import com.fenvatia.rope.MainApplication
import com.fenvatia.rope.activity.upgrade.FotaState
import com.fenvatia.rope.common.ModelHolders
import com.fenvatia.rope.logic.ble.DecodeUtils
import com.fenvatia.rope.logic.ble.ClientBleFactory
import com.fenvatia.scale.ui.UiController
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.ArrayList
import java.util.concurrent.TimeUnit

object RopeUpgradeManagerNewV1 : BleBussinessDataCallback {

    /**
     * Set from MainApplication.mContext at init and used to build the senders for the image query
     * and the header; packet sends take MainApplication.mContext directly.
     */
    var context: Context?
    var isRun = false
    var lastimageVersion = ""

    var isUpgradeingReconn = false //是否在升级中断开
    var isUpgradedReconn = false //升级中断开后待重连
    var autoConnAddress = "" //自动连接的mac地址 用于校验mac 是否是本升级
    /**
     * Percentage of packets sent; the disconnect branch treats 1..99 as a transfer in progress and
     * the completion branch requires exactly 100.
     */
    var lastProgress = 0
    var result = "" //查询 image 的返回结果

    var sendDisposable: Disposable? = null //发送 分包代理
    var timeoutDisposable: Disposable? = null //升级超时代理
    /**
     * Refilled by loadFileAndPrepare on the io thread and then read by queueSendPackage; it is
     * cleared before each refill.
     */
    var byteLists = ArrayList<ByteArray>() //升级分包数据

    init {
        Timber.d("owen:RopeUpgradeManager init！")
        context = MainApplication.mContext
    }

    /**
     * Stops the timeout and any running transfer and unregisters the listener, so no further
     * events reach onResponse; lastProgress is left as it is.
     */
    fun unInit() {
        Timber.d("owen:RopeUpgradeManager uninit uninit！")
        isRun = false
        result = ""
        autoConnAddress = ""
        lastimageVersion = ""
        isUpgradedReconn = false
        timeoutDisposable?.dispose()
        sendDisposable?.dispose()
        ClientBleFactory.getInstance().removeListener(this)
    }

    /**
     * 开启升级
     */
    fun startUpgradePackageNew(devicesAddress: String, imageVersion: String) {
        // Address and version are kept so that a reconnect after a mid-transfer disconnect can
        // call this method again with the same values.
        autoConnAddress = devicesAddress
        lastimageVersion = imageVersion
        ClientBleFactory.getInstance().addListener(this)
        Timber.d("owen:startUpgradePackageNew！")
        startTimeOutRunnable() //启动超时计时
        // The version string "42" selects query byte 0x01; any other string, including an empty
        // one, selects 0x00.
        val image = if (imageVersion.equals("42")) 0x01 else 0x00
        val bytes = byteArrayOf(image.toByte())
        // The same query is sent twice, 500 ms apart; the observer ignores every event because the
        // device's reply arrives through onResponse on the listener added above.
        BleUpgradeSender(context).setAction(BleUpgradeSender.ACTION_BLE_CLIENT_CHECK_UPGRADE_BIN)
                .checkImageAOrB(bytes, 100)
                .delay(500L, TimeUnit.MILLISECONDS)
                .flatMap { checkImageA(bytes) }
                .subscribe(object : Observer<String> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: String) {
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Fires once after 240 seconds unless timeoutDisposable is disposed first, which happens on
     * success, on failure and on a disconnect during the transfer.
     */
    private fun startTimeOutRunnable() {
        Observable
                .just(true)
                .delay(240L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Boolean> {
                    override fun onSubscribe(d: Disposable) {
                        timeoutDisposable = d
                    }

                    // On expiry the failure is posted with progress 1, not lastProgress.
                    override fun onNext(t: Boolean) {
                        isRun = false
                        result = ""
                        EventBus.getDefault().post(ModelHolders.FotaStateHolder(1, FotaState.BT_UPDATE_FAIL))
                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * Reports failure with the progress reached so far, for example 45 if sending stopped after
     * 45% of the packets.
     */
    private fun postUpgradeFail() {
        isRun = false
        result = ""
        timeoutDisposable?.dispose()
        EventBus.getDefault().post(ModelHolders.FotaStateHolder(lastProgress, FotaState.BT_UPDATE_FAIL))
    }

    /**
     * 校验查询结果
     */
    private fun checkResult(s: String, error: String): Observable<String> {
        return if (!s.isNullOrBlank() && (result.isNullOrBlank() || result.isEmpty())) {
            Observable.error<String>(Throwable(error))
        } else {
            Observable.just(s)
        }
    }

    /**
     * 核对指定 image
     */
    private fun checkImageA(bytes: ByteArray): Observable<String> {
        return BleUpgradeSender(context).setAction(BleUpgradeSender.ACTION_BLE_CLIENT_CHECK_UPGRADE_BIN)
                .checkImageAOrB(bytes, 200)
    }

    /**
     * 核对image A
     */
    private fun checkImageA(): Observable<String> {
        val bytes = byteArrayOf(0x00)
        //成功返回41414141
        return BleUpgradeSender(context).setAction(BleUpgradeSender.ACTION_BLE_CLIENT_CHECK_UPGRADE_BIN)
                .checkImageAOrB(bytes, 200)
    }

    /**
     * 核对image B
     */
    private fun checkImageB(): Observable<String> {
        val bytes = byteArrayOf(0x01)
        //成功返回42424242
        return BleUpgradeSender(context).setAction(BleUpgradeSender.ACTION_BLE_CLIENT_CHECK_UPGRADE_BIN)
                .checkImageAOrB(bytes, 200)
    }

    private fun tocheckImageB(s: String): Observable<String> {
        return if (s.isNullOrBlank() || (!result.isNullOrBlank() && result.isNotEmpty())) {
            Timber.d("owen:no checkimageB onNext ")
            Observable.just("")
        } else {
            Timber.d("owen:checkimageA onNext t：" + s)
            val bytes = byteArrayOf(0x01)
            BleUpgradeSender(context).setAction(BleUpgradeSender.ACTION_BLE_CLIENT_CHECK_UPGRADE_BIN)
                    .checkImageAOrB(bytes, 200)
        }
    }

    /**
     * Every BLE event from the listener passes here: SUCCESS replies either identify the running
     * image or confirm completion, link loss pauses the upgrade, and scan and GATT events drive
     * the reconnect and restart.
     */
    override fun onResponse(bleResponse: BleResponse?) {
        if (bleResponse == null) {
            return
        }
        when (bleResponse.code) {
            BleResponse.BleResponseCode.SUCCESS -> {
                // checkImageAB returns -1 for any reply that is not an image answer, so other
                // SUCCESS replies fall through to the completion check.
                val type = checkImageAB(bleResponse.bean.result)
                Timber.d("tttt:type:$type")
                if (type >= 0) {
                    result = bleResponse.bean.result
                    if (!isRun) {
                        isRun = true
                        sendDisposable?.dispose()
                        Timber.d("owen:result:" + result + " isimageB:" + (type != 0))
                        // The running image decides the file: type 1 loads the ImgA file and type
                        // 0 loads ImgB. defer reads the file on the io thread at subscription and
                        // turns an exception thrown there into onError.
                        Observable.defer { loadFileAndPrepare((type != 0)) } // 准备升级文件
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : Observer<ByteArray> {
                                    override fun onSubscribe(d: Disposable) {
                                    }

                                    override fun onNext(t: ByteArray) {
                                        // An empty array is what loadFileAndPrepare returns when
                                        // the bean, the path or the file cannot be used.
                                        if (t.isEmpty()) {
                                            postUpgradeFail()
                                        } else {
                                            startSendHeardData(t)
                                        }
                                    }

                                    override fun onError(e: Throwable) {
                                        postUpgradeFail()
                                    }

                                    override fun onComplete() {
                                    }
                                })
                    }
                } else if (lastProgress == 100 && DecodeUtils.getDataType(bleResponse.bean.result) == 139) {
                    // Device info after the last packet means success; the file is marked as used.
                    lastProgress = 0
                    timeoutDisposable?.dispose()
                    // Setting isUpdate on the stored bean and saving it records that this package
                    // has been applied.
                    val bean = LocalDeviceStore.getUpgradeBean(MainApplication.mContext)
                    if (bean != null) {
                        bean.isUpdate = true
                        LocalDeviceStore.saveUpgradeBean(MainApplication.mContext, bean)
                    }
                    EventBus.getDefault().post(ModelHolders.FotaStateHolder(100, FotaState.BT_UPDATE_SUCCESS))
                }
            }
            BleResponse.BleResponseCode.DISCONNECT,
            BleResponse.BleResponseCode.BLEOFF -> {
                // Cleared on any disconnect so that the image reply after a reconnect can start a
                // new transfer.
                isRun = false
                // A drop at 0 or at 100 is not reported as a lost connection here; at 0 the 240 s
                // timeout keeps running.
                if (lastProgress in 1..99) { //升级过程中
                    if (!timeoutDisposable!!.isDisposed) {
                        timeoutDisposable?.dispose()
                    }
                    // The lost link is reported here, so the failing sends must not report it again.
                    sendDisposable?.dispose()
                    // This flag gates both the reconnect on FOUNDDEVICES and the restart on
                    // BLEGATTSUCCESS. It is cleared only when the restart is scheduled or by
                    // unInit.
                    isUpgradedReconn = true //开始重连
                    EventBus.getDefault().post(ModelHolders.FotaStateHolder(lastProgress, FotaState.BT_CONN_LOST))
                }
            }
            BleResponse.BleResponseCode.FOUNDDEVICES -> {
                LocalDeviceStore.getUpgradeBean(MainApplication.mContext)
                if (bleResponse.bean != null) {
                    // Only a found device whose address matches the one from
                    // startUpgradePackageNew is passed to sendCommand, and only while a reconnect
                    // is pending.
                    if (bleResponse.bean.address.equals(autoConnAddress) && isUpgradedReconn) {
                        Timber.d("owen: 重新连接 mac：" + autoConnAddress)
                        ClientBleFactory.getInstance().sendCommand(bleResponse.bean)
                    }
                }
            }
            BleResponse.BleResponseCode.BLEGATTSUCCESS -> {
                if (lastimageVersion.isNotEmpty()) {
                    if (autoConnAddress.isNotEmpty() && isUpgradedReconn) { //开始重连
                        isUpgradedReconn = false
                        Timber.d("owen: 升级中断开，现在开始重连：" + autoConnAddress)
                        // After 3 s the upgrade restarts from the image query with a fresh 240 s
                        // timeout, and the file is sent again from its first packet.
                        UiController.getInstance().postRunnableDelayed(Runnable {
                            startUpgradePackageNew(autoConnAddress, lastimageVersion)
                        }, 3000)
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * 准备升级
     */
    private fun loadFileAndPrepare(isimageB: Boolean): Observable<ByteArray> {
        // Builds byteLists from the upgrade file and returns the 12-byte header. It runs on the io
        // thread, so a failure reaches the subscriber as an empty array or as an exception.
        val emptyData = ByteArray(0)
        try {
            val mContext = MainApplication.mContext
            val bean = LocalDeviceStore.getUpgradeBean(mContext)
            if (bean != null) {
                val path = bean.path
                if (!path.isNullOrBlank()) {
                    Timber.e("owen: bean.path = $path")
                    var outputFilePath: String? = null
                    // The directory is everything before the last "/", so "a/b/c.bin" gives "a/b".
                    // The path must contain "/" for substring to accept the index.
                    val dotIndex: Int = path.lastIndexOf("/")
                    outputFilePath = path.substring(0, dotIndex) + ""

                    var filepath = ""
                    val file = File(outputFilePath)
                    Timber.e("owen: outputFilePath = $outputFilePath")
                    // Each matching name overwrites filepath, so with several matches the last one
                    // in the listing wins. With no match, filepath stays empty and the stream
                    // below is opened on the directory itself; FileInputStream rejects a directory
                    // with FileNotFoundException, an IOException caught below.
                    if (file.isDirectory) {
                        val fileNames = file.list()
                        for (fileName in fileNames) {
                            // 当前为 imageB 时加载 ImgA 文件，反之加载 ImgB 文件
                            if (isimageB) {
                                if (!fileName.isNullOrEmpty() && fileName.contains("ImgA")) {
                                    filepath = fileName
                                }
                            } else {
                                if (!fileName.isNullOrEmpty() && fileName.contains("ImgB")) {
                                    filepath = fileName
                                }
                            }
                            Timber.d("owen:filepath:" + filepath + " fileName:" + fileName)
                        }
                    }
                    Timber.d("owen:加载升级文件:" + (outputFilePath + "/" + filepath) + " Thread:" + Thread.currentThread().name)
                    val inputStream = FileInputStream(outputFilePath + "/" + filepath)
                    val buffer = ByteArray(inputStream.available())
                    inputStream.read(buffer, 0, buffer.size)  //  原始升级包
                    inputStream.close()
                    // timeCount is the file size divided by 16, rounded up: a 35-byte file gives 2
                    // full chunks plus 3 bytes, so timeCount is 3 and timeMore is 3.
                    var timeCount = buffer.size / 16
                    val timeMore = buffer.size % 16
                    if (timeMore != 0) {
                        timeCount++
                    }

                    byteLists.clear()
                    // 每包 2 字节序号 + 最多 16 字节数据
                    for (i in 0 until timeCount) {
                        var content: ByteArray
                        // Packets are 18 bytes, 2 index bytes then 16 data bytes, except the last
                        // when the size is not a multiple of 16: the 35-byte file gives packets of
                        // 18, 18 and 5 bytes.
                        content = if (i + 1 == timeCount && timeMore != 0) {
                            ByteArray(timeMore + 2)
                        } else {
                            ByteArray(18)
                        }
                        // The two index bytes are elements 3 and 2 of the 4-byte array from
                        // BleCommandUtils.intToBytes, written in that order.
                        val len = BleCommandUtils.intToBytes(i, 4)
                        content[0] = len[3]
                        content[1] = len[2]
                        if (i + 1 == timeCount && timeMore != 0) {
                            System.arraycopy(buffer, i * 16, content, 2, timeMore)
                        } else {
                            System.arraycopy(buffer, i * 16, content, 2, 16)
                        }
                        byteLists.add(content)
                    }
                    Timber.d("owen:搜集满 " + byteLists.size + "包数据 Thread:" + Thread.currentThread().name)
                    // The header is bytes 4 to 11 of the file followed by four zero bytes. A file
                    // shorter than 12 bytes makes arraycopy throw, which defer turns into onError
                    // and so into a failure report.
                    val headData = ByteArray(12)
                    System.arraycopy(buffer, 4, headData, 0, 8)
                    Timber.d("owen:搜集头文件：" + BleCommandUtils.bytesToHexString(headData))
                    return Observable.just(headData)
                }
            }
            Timber.e("owen:升级数据或者文件路径为 null !")
        } catch (e: IOException) {
            e.printStackTrace()
            Timber.e("owen:decodeFileAndNotifySend IOException!")
        }
        // Returned when there is no bean or path, or when reading fails. The subscriber treats
        // it as a failure.
        return Observable.just(emptyData)
    }

    /**
     * Sends the header first, and for each value that command emits, sends every packet in
     * byteLists. An error from any send ends the chain and reports failure; sendDisposable lets a
     * disconnect or a new image reply cancel the transfer.
     */
    private fun startSendHeardData(bytes: ByteArray) {
        Timber.d("owen:升级 startSendHeardData 。。。。。。！")
        BleUpgradeSender(context).setAction(BleUpgradeSender.ACTION_BLE_CLIENT_CHECK_UPGRADE_BIN)
                .checkImageAOrB(bytes, 20)
                .subscribeOn(Schedulers.io())
                .flatMap { queueSendPackage(byteLists) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<Boolean> {
                    override fun onSubscribe(d: Disposable) {
                        sendDisposable = d
                    }

                    override fun onNext(t: Boolean) {
                    }

                    override fun onError(e: Throwable) {
                        postUpgradeFail()
                    }

                    override fun onComplete() {
                    }
                })
    }

    /**
     * 返回 1 为 imageB，0 为 imageA，-1 为无法识别
     */
    private fun checkImageAB(s: String?): Int {
        Timber.d("tttt:checkImageAB")
        if (s != null && s.length > 8) {
            val data = s.substring(8, s.length)
            if (s.startsWith("01") && data == "42424242") { //查询到imageB 42424242
                Timber.d("tttt:checkImageAB 010101001010")
                return 0x01
            } else if (s.startsWith("00") && data == "41414141") { //查询到imageA 41414141
                Timber.d("tttt:checkImageAB 000000000000")
                return 0x00
            }
        }
        return -1
    }

    /**
     * 更新进度条
     */
    private fun updateProgress(i: Int, all: Int): ObservableSource<out Boolean>? {
        // Percent of packets sent, truncated: with 3 packets, indices 0, 1 and 2 give 33, 66 and
        // 100. Only the last packet reaches 100, which onResponse needs before it accepts the
        // completion reply.
        val progress: Int = ((i + 1) / all.toFloat() * 100).toInt()
        // Events are posted only when the truncated percentage changes, so a file of thousands of
        // packets posts at most 100 updates.
        if (lastProgress != progress) {
            lastProgress = progress
            Timber.d("owen:queueSendPackage 发送第:" + i + " 包 progress:" + progress + " main:" + Thread.currentThread().name)
            EventBus.getDefault().post(ModelHolders.FotaStateHolder(progress, FotaState.BT_UPDATE_ING)) //更新升级进度
        }
        return Observable.just(true)
    }

    /**
     * 发送分包的数据
     */
    private fun queueSendPackage(list: ArrayList<ByteArray>): Observable<Boolean> {
        val all = list.size
        // Reset so that each transfer, including a restart after reconnect, counts its progress
        // from 0.
        lastProgress = 0
        BleFactory.getInstance().setConnecting(true)
        Timber.d("owen:开发分发数据包 ，总数" + all + "个")
        // concatMap sends the packets strictly one after another, each waiting for its send,
        // progress update and 20 ms delay. Arrays do not override equals, so indexOf finds each
        // array by identity and returns its own position.
        return Observable.fromIterable(list)
                .concatMap { s ->
                    sendOnePackageInQueue(s, list.indexOf(s), all)
                }
    }

    /**
     * 发送一个包到队列
     */
    private fun sendOnePackageInQueue(bytes: ByteArray, index: Int, allsize: Int): Observable<Boolean> {
        // Uses the send-file action, unlike the check action used for the queries and the header.
        // The progress update runs after each successful send, and the 20 ms delay paces the next
        // packet.
        return BleUpgradeSender(MainApplication.mContext).setAction(BleUpgradeSender.ACTION_BLE_CLIENT_SEND_FILE_BIN)
                .checkImageAOrB1(bytes, 50, 10, false)
                .flatMap { updateProgress(index, allsize) }
                .delay(20, TimeUnit.MILLISECONDS)
    }
}
