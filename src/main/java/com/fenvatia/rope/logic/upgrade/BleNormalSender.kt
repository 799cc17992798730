/*
 * Writes a byte array to the connected device's GATT characteristic through an Rx stream and
 * resubscribes via BleNormalSenderRetry after failures until the shared counter reaches zero.
 * Unlike the blesdk sender, it has no pause after a write and only ever enables notifications,
 * never disabling them.
 */
package com.fenvatia.rope.logic.upgrade

import android.content.Context
import com.fenvatia.blesdk.bluetooh.AbstractBleManager
import com.fenvatia.blesdk.bluetooh.BleCommandUtils
import com.fenvatia.blesdk.bluetooh.service.BleFactory
import io.reactivex.Observable
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger

class BleNormalSender(var mContext: Context?) : AbstractBleManager() {

    fun sendBleData(data: ByteArray, sleepTime: Int, retryTime: Int, isEnable: Boolean): Observable<Boolean> {
        // Shared across retries, so the count keeps falling between attempts. A value of 0 gives
        // -1 on the first failure, so no retry is made.
        var counter = AtomicInteger(retryTime)

        setmContext(BleFactory.getInstance().scaleClient)


        return Observable.just(data).flatMap {
            gattCharacteristic.setValue(data)

            // Looked up on every attempt, so a retry targets whichever device is connected at that
            // moment.
            val deviceMac = BleFactory.getConnectedDeviceMac()

            val sendStatus = bleClient.writeCharacteristic(deviceMac, gattCharacteristic)
            if (!sendStatus) {
                Timber.e("robin:发送数据失败....." + BleCommandUtils.toHexString(data))
                // the remaining retry count is passed on as the error message
                return@flatMap Observable.error<Boolean>(Throwable(counter.decrementAndGet().toString()))
            }
            Timber.e("robin:发送数据成功！...." + BleCommandUtils.toHexString(data))

            if (isEnable){
                bleClient.enableNotification(deviceMac, readBGCharacteristic)
            }


            return@flatMap Observable.just(sendStatus)
        }.retryWhen(BleNormalSenderRetry(data, sleepTime))

    }

    fun setAction(action: Int) = apply { super.setCurrentAction(action) }

    override fun getSendType(): BleSendType {
        // Only the offline-data action maps to POST. It is 11 unless the mutable companion value
        // is changed.
        return if (getCurrentAction() == ACTION_BLE_CLIENT_GET_OFFLINE_DATA) {
            BleSendType.POST

        } else {
            super.getSendType()
        }
    }

    companion object {
        public var ACTION_BLE_CLIENT_GET_OFFLINE_DATA = 11
    }
}
