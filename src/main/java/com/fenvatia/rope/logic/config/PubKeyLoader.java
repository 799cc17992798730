/*
 * Fetches a public key once and caches it in ConfigPrefs. fetchIfMissing checks the stored key,
 * and only an empty value triggers requestKey. requestKey runs the Retrofit call on the io
 * scheduler and delivers results on the main thread to KeyConfigObserver. The observer writes a
 * returned key into ConfigPrefs and then reports true through the ConfigCallback. It reports false
 * when the response has no data or the request fails.
 */
package com.fenvatia.rope.logic.config;

import android.content.Context;

import com.fenvatia.rope.MainApplication;
import com.fenvatia.rope.logic.session.ConfigPrefs;
import com.fenvatia.scale.common.ErrorObserver;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.ui.base.BaseServiceHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PubKeyLoader {

    /**
     * When a key is already stored it returns at once, and the callback is never called.
     */
    public static void fetchIfMissing(ConfigCallback callback) {
        if ("".equals(ConfigPrefs.getPubKey())) {
            PubKeyLoader.requestKey(callback);
        }
    }

    //请求获取公钥
    private static void requestKey(ConfigCallback callback) {
        BaseServiceHolder holder = new BaseServiceHolder() {
        };

        // Results are observed on the main thread, so the ConfigPrefs write and the callback run
        // there.
        holder.getService(ConfigService.class)
                .getKeyConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new KeyConfigObserver(MainApplication.mContext, callback));
    }

    private static class KeyConfigObserver extends ErrorObserver {

        private ConfigCallback callback = null;

        @Override
        public void onNext(Object o) {
            handleResponse(((HttpResponse<ConfigKeyModel>) o));
        }

        public KeyConfigObserver(Context context, ConfigCallback cb) {
            super(context);
            this.callback = cb;
        }

        public void handleResponse(HttpResponse<ConfigKeyModel> configKeyModel) {
            super.onNext(configKeyModel);
            if (configKeyModel.getData() == null) {
                callback.onResult(false);
                return;
            }
            if (configKeyModel.getData().getPubKey() == null) {
                return;
            }
            ConfigPrefs.setPubKey(configKeyModel.getData().getPubKey());
            callback.onResult(true);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            callback.onResult(false);
        }

        @Override
        public void onComplete() {
            super.onComplete();
        }
    }


}
