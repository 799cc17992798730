/*
 * Handles the profile screen's background work: choosing and uploading an avatar, and sending
 * edited profile values to the account service. Results reach the screen through the view
 * callbacks. Every subscription goes into one CompositeDisposable, so destroy can cancel uploads
 * and saves that are still running.
 */
package com.fenvatia.rope.activity.main.me.information;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fenvatia.rope.activity.account.AccountModel;
import com.fenvatia.rope.common.ImagePickerHelper;
import com.fenvatia.rope.db.model.RopeUserBaseModel;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.rope.logic.image.ImageUploader;
import com.fenvatia.scale.common.ErrorObserver;
import com.fenvatia.scale.common.ResultCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subscribers.DisposableSubscriber;

public class InformationPresenter implements InformationContract.Presenter {
    InformationContract.InformationView view;
    /**
     * Account snapshot read at construction. saveInfo sends the sex from it unchanged.
     */
    RopeUserBaseModel user;
    private CompositeDisposable disposables = new CompositeDisposable();

    public InformationPresenter(InformationContract.InformationView view) {
        this.view = view;
        user = AccountManager.getInstance().getUser();
    }

    /**
     * A disposed CompositeDisposable also disposes anything added to it later, so calls made after
     * destroy are cancelled at once.
     */
    @Override
    public void destroy() {
        disposables.dispose();
    }

    @Override
    public String getRealName() {
        return user.getRealName();
    }

    @Override
    public void pickAvatar() {
        ImagePickerHelper.pickImage(new ResultCallback<String>() {
            @Override
            public void onResult(String filePath) {
                // A null path means nothing was picked, so no upload starts.
                if (filePath == null) {
                    return;
                }

                uploadAvatar(filePath);
            }
        });
    }

    private void uploadAvatar(String filePath) {
        // The loading dialog appears before the upload starts and is hidden both on error and on
        // each emitted URL.
        view.showloadDialog();
        DisposableSubscriber<String> subscriber = new DisposableSubscriber<String>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                view.checkAvatarError();
                view.hideloadDialog();
            }

            @Override
            public void onNext(String s) {
                onAvatarUploaded(s);
            }

            public void onAvatarUploaded(String url) {
                view.updateAvatar(url);
                view.hideloadDialog();
            }
        };
        // Subscription and delivery both happen on the main thread, so the view callbacks run
        // where they may touch views.
        ImageUploader.getInstance().uploadAvatar(filePath)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        // Registered so that destroy can cancel an upload that has not yet finished.
        disposables.add(subscriber);
    }


    /**
     * Sends every value, changed or not, together with the account's sex. The weight arrives as a
     * float, although the screen passes a whole number.
     */
    public void saveInfo(int height, int birthday, @Nullable String nickname, @NonNull String url, float weight) {
        AccountModel accountModel = new AccountModel();
        ErrorObserver<Boolean> observer = new ErrorObserver<Boolean>(view.getContext()) {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(Boolean b) {
                // The base observer handles the value first. A true result then shows the success
                // message, and a false result shows nothing here.
                super.onNext(b);
                onSaveResult(b);

            }

            public void onSaveResult(Boolean b) {
                if (b) {
                    view.saveInfoSucc();
                }
            }
        };
        // The observer is added to the composite so destroy can cancel a request that is still
        // running.
        accountModel.updateUserInfo(view.getContext(), user.getSex(), height, birthday, nickname, url, weight).subscribe(observer);
        disposables.add(observer);
    }

}
