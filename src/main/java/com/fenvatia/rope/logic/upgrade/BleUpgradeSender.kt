/*
 * Sends firmware upgrade data to the connected BLE device by writing a byte payload to a
 * characteristic and retrying failed writes after a delay. The current action chosen through
 * setAction decides which characteristic is written and watched for notifications, whether the
 * send type is POST with the action data as its body, and whether notifications stop. Each check
 * method wraps one write in an Observable; a failed write raises an error whose message carries
 * the remaining retry count. A private retry handler reads that count and either waits sleepTime
 * ms before resubscribing or passes the error on. Set the action before calling a check method so
 * the characteristic choice matches.
 */
package com.fenvatia.rope.logic.upgrade

import android.content.Context
import com.fenvatia.blesdk.bluetooh.AbstractBleManager
import com.fenvatia.blesdk.bluetooh.BleCommandUtils
import com.fenvatia.blesdk.bluetooh.service.BleFactory
import com.fenvatia.blesdk.core.BleCharacteristic
import io.reactivex.Observable
import io.reactivex.functions.Function
import timber.log.Timber
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * @Title: BleUpgradeSender
 * @Description: 升级ap对应的发送类
 */
class BleUpgradeSender(mContext: Context?) : AbstractBleManager() {
    /**
     * Assigned only from the constructor argument in the init block.
     */
    var mContext: Context? = null
    /**
     * Emits true once a write succeeds. Afterwards it enables notifications on the send
     * characteristic when isEnable is set, or otherwise disables them only if the factory's
     * connecting flag is set.
     */
    fun checkImageAOrB1(
        data: ByteArray,
        sleepTime: Int,
        retryTime: Int,
        isEnable: Boolean
    ): Observable<Boolean> {
        // Created once per call and kept across retries, because retryWhen resubscribes only to
        // the flatMap below. With retryTime 3, the failures carry the messages "2", "1" and "0",
        // so there are at most three writes before the error reaches the subscriber.
        val atomicInteger = AtomicInteger(retryTime)
        setmContext(BleFactory.getInstance().getScaleClient())
        return Observable.just(data).flatMap(Function<ByteArray, Observable<Boolean>> { bytes ->
            getReadBGCharacteristic().setValue(bytes)
            val deviceMac = BleFactory.getConnectedDeviceMac()
            val sendSuccess = getmBle().writeCharacteristic(deviceMac, getReadBGCharacteristic())
            if (!sendSuccess) {
                Timber.e("kai:发送数据失败.....${BleCommandUtils.toHexString(bytes)}")
                return@Function Observable.error(
                    Throwable(atomicInteger.decrementAndGet().toString())
                )
            } else {
                Timber.e("kai:发送数据成功！....${BleCommandUtils.toHexString(bytes)}")
                if(isEnable){
                    getmBle().enableNotification(deviceMac, getSendBGCharacteristic())
                }else if(BleFactory.getInstance().isConnecting()){
                    // The flag is cleared before notifications are disabled, so a later successful
                    // send skips this branch until the flag is set again.
                    BleFactory.getInstance().isConnecting = false
                    Timber.d("kai:close notification.....${BleCommandUtils.toHexString(bytes)}")
                    getmBle().disableNotification(deviceMac, getSendBGCharacteristic())
                }
            }
            Observable.just(sendSuccess)
        })
            .retryWhen(
                BleUpgradeSender.RetryWhenSendFailed(
                    data,
                    sleepTime
                )
            )
    }

    /**
     * Same flow as checkImageAOrB1 with a fixed budget of five writes. It always enables
     * notifications after a successful write and emits the payload as a hex string.
     */
    fun checkImageAOrB(
        data: ByteArray,
        sleepTime: Int
    ): Observable<String> {
        val atomicInteger = AtomicInteger(5)
        setmContext(BleFactory.getInstance().getScaleClient())
        return Observable.just(data).flatMap(Function<ByteArray, Observable<String>> { bytes ->
            getReadBGCharacteristic().setValue(bytes)
            val deviceMac = BleFactory.getConnectedDeviceMac()
            val sendSuccess = getmBle().writeCharacteristic(deviceMac, getReadBGCharacteristic())
            // Blocks the thread running this flatMap for 30 ms after every write attempt, whether
            // or not it succeeded.
            Thread.sleep(30)
            if (!sendSuccess) {
                Timber.e("kai:checkImageAOrB.....${BleCommandUtils.toHexString(bytes)}")
                return@Function Observable.error(
                    Throwable(atomicInteger.decrementAndGet().toString())
                )
            } else {
                getmBle().enableNotification(deviceMac, getSendBGCharacteristic())
            }
            Observable.just(BleCommandUtils.toHexString(bytes))
        })
            .retryWhen(
                BleUpgradeSender.RetryWhenTimer(
                    data,
                    sleepTime
                )
            )
    }

    fun setAction(action: Int): BleUpgradeSender {
        super.setCurrentAction(action)
        return this
    }

    override fun 
            getSendType(): AbstractBleManager.BleSendType {
        // Both upgrade actions, 200 and 201, are sent as POST. Every other action keeps the
        // parent's send type.
        if (getCurrentAction() == ACTION_BLE_CLIENT_CHECK_UPGRADE_BIN || getCurrentAction() == ACTION_BLE_CLIENT_SEND_FILE_BIN) {
            return AbstractBleManager.BleSendType.POST
        }
        return super.getSendType()
    }

    override fun getBody(): ByteArray {
        if (getCurrentAction() == ACTION_BLE_CLIENT_CHECK_UPGRADE_BIN || getCurrentAction() == ACTION_BLE_CLIENT_SEND_FILE_BIN) {
            // Precondition: for actions 200 and 201 the action data must be a ByteArray, or the
            // cast in getUpgradeABImageData throws.
            return getUpgradeABImageData()
        }
        return super.getBody()
    }

    private fun getUpgradeABImageData(): ByteArray {
        return getActionData() as ByteArray
    }


    override fun getReadBGCharacteristic(): BleCharacteristic {
        // Action 200 uses firstCommand and every other action uses secondCommand.
        // getSendBGCharacteristic makes the same choice, so writes and notifications share one
        // characteristic.
        return if (getCurrentAction() == ACTION_BLE_CLIENT_CHECK_UPGRADE_BIN) {
            getmBle().firstCommand
        } else {
            getmBle().secondCommand
        }
    }

    override fun getSendBGCharacteristic(): BleCharacteristic {
        return if (getCurrentAction() == ACTION_BLE_CLIENT_CHECK_UPGRADE_BIN) {
            getmBle().firstCommand
        } else {
            getmBle().secondCommand
        }
    }

    override fun isStopNotify(): Boolean {
        // Only action 201 forces notifications to stop. Action 200 defers to the parent.
        if (getCurrentAction() == ACTION_BLE_CLIENT_SEND_FILE_BIN) {
            return true
        }
        return super.isStopNotify()
    }

    // Retries after a delay while the remaining retry count carried in the error message is positive
    private class RetryWhenTimer(
        private val data: ByteArray,
        private val sleepTimer: Int
    ) : Function<Observable<Throwable>, Observable<Any>> {

        override fun apply(observable: Observable<Throwable>): Observable<Any> {
            return delayRetry(observable)
        }

        fun delayRetry(observable: Observable<Throwable>): Observable<Any> {
            return observable
                .flatMap(Function<Throwable, Observable<out Any>> { throwable ->
                    if (Integer.valueOf(throwable.message) > 0) {
                        Timber.e("kai:重发数据！....${BleCommandUtils.toHexString(data)}")
                        // The timer's single emission tells retryWhen to resubscribe after
                        // sleepTimer milliseconds.
                        Observable.timer(
                            sleepTimer.toLong(),
                            TimeUnit.MILLISECONDS
                        )
                    } else {
                        Observable.error(
                            throwable
                        )
                    }
                })
        }
    }

    // Retries after a delay while the remaining retry count carried in the error message is positive
    private class RetryWhenSendFailed(private val data: ByteArray, private val sleepTimer: Int) :
        Function<Observable<Throwable>, Observable<Any>> {
        override fun apply(observable: Observable<Throwable>): Observable<Any> {
            return delayRetry(observable)
        }

        fun delayRetry(observable: Observable<Throwable>): Observable<Any> {
            return observable.flatMap(Function<Throwable, Observable<out Any>> { throwable ->
                if (Integer.valueOf(throwable.message) > 0) {
                    Timber.e("kai:发送数据失败，重发数据.....${BleCommandUtils.toHexString(data)}")
                    Observable.timer(
                        sleepTimer.toLong(),
                        TimeUnit.MILLISECONDS
                    )
                } else {
                    Observable.error(throwable)
                }
            })
        }
    }

    companion object {
        /**
         * Action id for checking the upgrade image; it selects firstCommand and POST.
         */
        val ACTION_BLE_CLIENT_CHECK_UPGRADE_BIN = 200
        /**
         * Action id for sending the file; it selects secondCommand and POST, and stops
         * notifications.
         */
        val ACTION_BLE_CLIENT_SEND_FILE_BIN = 201

    }

    init {
        this.mContext = mContext
    }
}
