/*
 * Retry handler for BleNormalSender that follows the same rule. A failure whose message parses to
 * zero or less ends the stream with that error; anything higher waits sleepTime milliseconds and
 * then resubscribes.
 */
package com.fenvatia.rope.logic.upgrade

import com.fenvatia.blesdk.bluetooh.BleCommandUtils
import io.reactivex.Observable
import io.reactivex.functions.Function
import timber.log.Timber
import java.util.concurrent.TimeUnit

class BleNormalSenderRetry(private val data: ByteArray, private val sleepTime : Int) : Function<Observable<Throwable>, Observable<Any>> {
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
                    return@flatMap Observable.timer(sleepTime.toLong(), TimeUnit.MILLISECONDS)

                }
    }
}
