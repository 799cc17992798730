/*
 * Writes a byte array to the connected device's GATT characteristic as an Rx stream and retries
 * failed writes after a delay until a count runs out. After a successful write it turns
 * notifications on the read characteristic on or off. The retry count sits in an AtomicInteger
 * shared across resubscriptions, and each failure passes the remaining count to
 * BleDataSenderRetry.
 */
package com.fenvatia.blesdk.bluetooh

import android.content.Context
import com.fenvatia.blesdk.bluetooh.service.BleFactory
import io.reactivex.Observable
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger

class BleDataSender(var mContext: Context?) : AbstractBleManager() {

    companion object {
        val ACTION_BLE_CLIENT_SEND_ROPE_BIN = 250
    }

    fun sendDataIfErrorRetry(data: ByteArray, sleepTime: Int, retryTime: Int, isEnable: Boolean): Observable<Boolean> {
        // Created outside the flatMap, so its value survives each resubscription. With retryTime
        // 3, failures carry 2, 1 and then 0, which gives three writes before the error reaches the
        // subscriber.
        var counter = AtomicInteger(retryTime)

        setmContext(BleFactory.getInstance().scaleClient)


        return Observable.just(data).flatMap {
            gattCharacteristic.setValue(data)

            val deviceMac = BleFactory.getConnectedDeviceMac()
            val sendStatus = bleClient.writeCharacteristic(deviceMac, gattCharacteristic)
            if (!sendStatus) {
                Timber.e("robin:发送数据失败....." + BleCommandUtils.toHexString(data))
                // the remaining retry count is passed on as the error message
                return@flatMap Observable.error<Boolean>(Throwable(counter.decrementAndGet().toString()))
            }
            Timber.e("robin:发送数据成功！...." + BleCommandUtils.toHexString(data))
            Thread.sleep(30)
            // When isEnable is false, notifications are disabled only if the shared connecting
            // flag was set, and that flag is cleared first.
            if (isEnable){
                bleClient.enableNotification(deviceMac, readBGCharacteristic)
                Timber.d("robin:open notification....." + readBGCharacteristic.uuid)

            }else if (BleFactory.getInstance().isConnecting) {
                BleFactory.getInstance().isConnecting = false
                Timber.d("robin:close notification....." + BleCommandUtils.toHexString(data) + " uuid:" + readBGCharacteristic.uuid)
                bleClient.disableNotification(deviceMac, readBGCharacteristic)
            }


            return@flatMap Observable.just(sendStatus)
        }.retryWhen(BleDataSenderRetry(data, sleepTime))

    }

    fun setAction(action: Int) = apply { super.setCurrentAction(action) }

    override fun getSendType(): BleSendType {
        // Action 250 is sent as POST, and every other action falls back to the base type.
        return if (getCurrentAction() == ACTION_BLE_CLIENT_SEND_ROPE_BIN) {
            BleSendType.POST

        } else {
            super.getSendType()
        }
    }

}
