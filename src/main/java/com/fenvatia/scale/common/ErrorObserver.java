/*
 * Turns RxJava stream errors into user-facing toasts and ignores emitted items and completion, so
 * subclasses override onNext to consume results and keep this error display.
 */
package com.fenvatia.scale.common;

import android.content.Context;

import com.fenvatia.scale.lib.util.R;
import com.fenvatia.scale.ui.view.ToastUtils;

import io.reactivex.observers.DisposableObserver;

public class ErrorObserver<T> extends DisposableObserver<T> {

    private Context context;

    public ErrorObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        if (e == null) {
            return;
        }
        // Server-side errors show their own message. Other failures show the no-network text when
        // the device is offline and the generic text otherwise.
        if (e instanceof HttpResultError) {
            ToastUtils.showToast(((HttpResultError) e).getMsg(), context);
        } else if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context.getString(R.string.something_wrong_no_network) + "", context);
        } else {
            ToastUtils.showToast(context.getString(R.string.something_wrong) + "", context);
        }
    }

    @Override
    public void onComplete() {
    }
}
