/*
 * A DisposableObserver whose callbacks all do nothing, so subclasses override only the events they
 * need; it stores the Context it is given.
 */
package com.fenvatia.scale.common;

import android.content.Context;

import io.reactivex.observers.DisposableObserver;

public class ContextObserver<T> extends DisposableObserver<T> {
    private Context context;

    public ContextObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
