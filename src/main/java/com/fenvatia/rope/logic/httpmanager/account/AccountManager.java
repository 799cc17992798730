/*
 * Keeps the signed-in user in an in-memory singleton and fills it from the local user table, keyed
 * by the id stored in AccountPrefs. loadUser and checkLoginState query that table asynchronously,
 * so currentUser may still be null right after either returns. setUser replaces the cached user
 * directly. The token and key getters fall back to an empty string, and getUserId falls back to 0,
 * whenever no user is cached.
 */
package com.fenvatia.rope.logic.httpmanager.account;

import com.fenvatia.rope.MainApplication;
import com.fenvatia.rope.activity.account.LoginViewCallback;
import com.fenvatia.rope.db.dao.RopeUserBaseDao;
import com.fenvatia.rope.db.model.RopeUserBaseModel;
import com.fenvatia.rope.logic.session.AccountPrefs;
import com.fenvatia.scale.common.ContextObserver;
import com.fenvatia.scale.common.ErrorObserver;
import com.fenvatia.scale.ui.base.BaseServiceHolder;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.List;

public class AccountManager {
    private RopeUserBaseModel currentUser;

    private AccountManager() {

    }

    public static AccountManager getInstance(){
        return AccountManager.Holder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created when Holder is first touched, and JVM class initialisation
     * makes that happen once, even under concurrent getInstance calls.
     */
    private static class Holder{
        static final AccountManager INSTANCE =  new AccountManager();
    }

    public RopeUserBaseModel getUser(){
        return currentUser;
    }

    public void loadUser(){
        if(currentUser == null && AccountPrefs.getUserId() > 0){
            new BaseServiceHolder(){}.getService(MainApplication.mContext, RopeUserBaseDao.class)
                    .selectByUserId(AccountPrefs.getUserId()).flatMap(new Function<List<RopeUserBaseModel>, ObservableSource<Boolean>>() {
                        @Override
                        public ObservableSource<Boolean> apply(List<RopeUserBaseModel> list) throws Exception {
                            // Only the first matching row is kept. An empty or null result leaves
                            // currentUser unchanged and emits false.
                            if(list != null && list.size() > 0){
                                currentUser = list.get(0);
                                return Observable.just(true);
                            }
                            return Observable.just(false);
                        }
                    }).subscribe(new ErrorObserver<Boolean>(MainApplication.mContext));
        }
    }

    /**
     * 更新用户信息
     */
    public void setUser(RopeUserBaseModel user) {
        currentUser = user;
    }

    /**
     * 是否本地数据库存在当前用户
     */
    public void checkLoginState(final LoginViewCallback callback) {

        ContextObserver<List<RopeUserBaseModel>> observer = new ContextObserver<List<RopeUserBaseModel>>(MainApplication.mContext) {
            @Override
            public void onNext(List<RopeUserBaseModel> list) {
                super.onNext(list);
                // A null list reaches neither callback method.
                if (list == null) {
                    return;
                }
                if (list.size() > 0) {
                    RopeUserBaseModel model = list.get(0);

                    // A stored row with an id of 0 or below counts as logged out, the same as an
                    // empty result. Only a positive id is cached and reported through
                    // showProgress.
                    if (model.getUserId() <= 0) {
                        callback.hideProgress();
                    } else {
                        setUser(model);
                        callback.showProgress();
                    }
                } else {
                    callback.hideProgress();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.hideProgress();
            }
        };

        // unsubscribeOn only moves disposal to the io scheduler; the thread that runs the query
        // and the callbacks is not chosen here.
        new BaseServiceHolder() {
        }.getService(MainApplication.mContext, RopeUserBaseDao.class)
                .selectByUserId(AccountPrefs.getUserId()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe(observer);
    }

    public int getUserId() {
        return currentUser == null ? 0 : currentUser.getUserId();
    }

    public String getRefreshToken() {
        return currentUser == null ? "" : currentUser.getRefreshToken() == null ? "" : currentUser.getRefreshToken();
    }

    public String getAccessToken() {
        return currentUser == null ? "" : currentUser.getAccessToken() == null ? "" : currentUser.getAccessToken();
    }

    public String getRandomKey() {
        return currentUser == null ? "" : currentUser.getRandomKey() == null ? "" : currentUser.getRandomKey();
    }

    public boolean isProfileComplete() {
        if(getUser() == null){
            return false;
        }
        // Age, height and basis weight must all be non-zero; for example, a user with height 170
        // but age 0 is incomplete.
        return getUser().getAge() != 0 && getUser().getHeight() != 0 && getUser().getBasisWeight() != 0;
    }

}
