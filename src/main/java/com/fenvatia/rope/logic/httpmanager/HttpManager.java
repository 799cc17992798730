/*
 * Supplies SignInterceptor with the user id, tokens, signing key, context and HTTP client, reading
 * the user data from the AccountManager singleton's cached user. Signing therefore reflects
 * whatever user has been loaded or set there. When the interceptor hands over a new access token,
 * the cached user is updated in memory first and then written to the local user table.
 */
package com.fenvatia.rope.logic.httpmanager;

import android.content.Context;

import com.fenvatia.rope.MainApplication;
import com.fenvatia.rope.db.dao.RopeUserBaseDao;
import com.fenvatia.rope.db.model.RopeUserBaseModel;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.scale.common.OkHttpManager;
import com.fenvatia.scale.common.SignInterceptor;
import com.fenvatia.scale.ui.base.BaseServiceHolder;

import okhttp3.OkHttpClient;

public class HttpManager implements SignInterceptor.UserInfoProvider {

    @Override
    public String getUserId() {
        // AccountManager returns 0 when no user is cached, and that case is reported here as null.
        if (AccountManager.getInstance().getUserId() == 0) {
            return null;
        }
        return String.valueOf(AccountManager.getInstance().getUserId());
    }

    @Override
    public String getAccessToken() {
        return AccountManager.getInstance().getAccessToken();
    }

    @Override
    public String getSignSecret() {
        return AccountManager.getInstance().getRandomKey();
    }

    @Override
    public String getRefreshToken() {
        return AccountManager.getInstance().getRefreshToken();
    }

    @Override
    public Context getContext() {
        return MainApplication.mContext;
    }

    @Override
    public OkHttpClient getHttpClient() {
        return OkHttpManager.getOkHttpClient();
    }

    /**
     * 更新token
     *
     * @param newToken 新的token
     */
    @Override
    public void setAccessToken(String newToken) {
        // Requires a cached user, because getUser() returns null when none has been loaded or set.
        RopeUserBaseModel model = AccountManager.getInstance().getUser();
        model.setAccessToken(newToken);

        AccountManager.getInstance().setUser(model);//更新到缓存中去

        // The database update is subscribed without an observer, so this method returns before the
        // write finishes.
        new BaseServiceHolder() {
        }.getService(MainApplication.mContext, RopeUserBaseDao.class)
                .update(model).subscribe();
    }
}
