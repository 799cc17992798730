/*
 * Drives retryWhen for BleDataSender by reading each failure's message as the remaining retry
 * count. At zero or below it ends the stream with that error; otherwise it waits sleepTime
 * milliseconds and resubscribes.
 */
package com.fenvatia.blesdk.bluetooh

import io.reactivex.Observable
import io.reactivex.functions.Function
import timber.log.Timber
import java.util.concurrent.TimeUnit

class BleDataSenderRetry(private val data: ByteArray, private val sleepTime : Int) : Function<Observable<Throwable>, Observable<Any>> {
    override fun apply(throwableObservable: Observable<Throwable>): Observable<Any> {
        return  delayRetry(throwableObservable)
    }

    private fun delayRetry(throwableObservable: Observable<Throwable>): Observable<Any> {
        return throwableObservable
                .flatMap {
                    // the error message holds the number of retries left
                    if (Integer.valueOf(it.message) <= 0){
                        return@flatMap Observable.error<Any>(it)
                    }

                    Timber.e("robin:发送数据失败，重发数据....." + BleCommandUtils.toHexString(data))
                    // The timer's single emission is what makes retryWhen resubscribe and repeat
                    // the write.
                    return@flatMap Observable.timer(sleepTime.toLong(), TimeUnit.MILLISECONDS)

                }
    }
}
