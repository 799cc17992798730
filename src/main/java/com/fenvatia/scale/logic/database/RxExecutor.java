/*
 * Wraps a proxied call in an Observable that, once subscribed, runs the call on the io scheduler
 * and emits its unwrapped value. execute returns that Observable itself, so nothing runs until it
 * is subscribed.
 */
package com.fenvatia.scale.logic.database;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

public class RxExecutor<T> implements CallExecutor {

    @Override
    public T execute(final DbOperationsImpl call) {
        Object out = Observable.create(new ObservableOnSubscribe<Result>() {
            @Override
            public void subscribe(ObservableEmitter<Result> x) throws Exception {
                // A SQLException thrown here reaches the subscriber as an error.
                x.onNext(call.execute());
                x.onComplete();
            }
        })
                .flatMap(new Function<Result, Observable<T>>() {
                    @Override
                    public Observable<T> apply(Result res) throws Exception {
                        return Observable.just((T) res.getValue());
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
        return (T) out;
    }
}
