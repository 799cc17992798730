package com.fenvatia.rope.activity.main;

import android.app.Activity;
import android.util.Log;

import com.fenvatia.rope.activity.account.AccountPerfectionWindow;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class RopeMainPresenter implements RopeMainContract.Presenter {

    private RopeMainContract.RopeMainView view;

    public RopeMainPresenter(RopeMainContract.RopeMainView view) {
        this.view = view;
    }

    /**
     * Acts only for a logged-in user with an incomplete profile; with no user, nothing happens.
     */
    public void checkAccountStatus(Activity activity) {
        if (AccountManager.getInstance().getUser() != null && !AccountManager.getInstance().isProfileComplete()) {
            Log.d("dev123", "checkAccountStatus 1111 ");
            Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        // The callback can run after the activity started finishing, so it checks
                        // first.
                        if (activity != null && !activity.isFinishing()) {
                            AccountPerfectionWindow perfectionWindow = new AccountPerfectionWindow();
                            // Assumes a fragment is showing. The window is attached to that
                            // fragment's child fragment manager.
                            // Added even when the screen has just been left: the window waits there for its return.
                            view.getShowFragment().getChildFragmentManager().beginTransaction()
                                    .add(perfectionWindow, "AccountPerfectionWindow").commitAllowingStateLoss();
                        }
                    });
        }
    }
}
