/*
 * Runs runtime permission requests as an RxJava Observable of per-permission results. On
 * subscribe, requestEach checks every permission and answers at once if all are granted. Otherwise
 * it adds a RequestFragment to the activity, hands it the emitter and asks the system through it.
 * The fragment's result callback emits one PermissionResult per permission, completes and removes
 * itself.
 */
package com.fenvatia.rope.logic.permission;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Runtime permission requests as an Observable. Permissions already granted are answered at once;
 * the others are asked through a headless fragment of the activity.
 */
public class PermissionHelper {
    private static final String TAG = "PermissionHelper";
    /**
     * The fragment matches this code, so it ignores results of any other request it receives.
     */
    private static final int REQUEST_CODE = 42;

    private FragmentActivity activity;

    public PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Emits one PermissionResult per permission, in order, then completes.
     */
    public Observable<PermissionResult> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<PermissionResult>() {
            @Override
            public void subscribe(ObservableEmitter<PermissionResult> emitter) {
                boolean allGranted = true;
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                    }
                }
                // Also reached with an empty array: nothing is emitted, only completion.
                if (allGranted) {
                    for (String permission : permissions) {
                        emitter.onNext(new PermissionResult(true, false));
                    }
                    emitter.onComplete();
                    return;
                }
                // When any permission is missing, the whole array is requested, so granted ones
                // come back too and the result count equals the input count.
                RequestFragment fragment = new RequestFragment();
                fragment.emitter = emitter;
                FragmentManager fm = activity.getSupportFragmentManager();
                // commitNow attaches the fragment at once, which it must be before
                // requestPermissions can be called on it.
                fm.beginTransaction().add(fragment, TAG).commitNow();
                fragment.requestPermissions(permissions, REQUEST_CODE);
            }
        });
    }

    /**
     * Receives the system's answer and hands it to the waiting emitter.
     */
    public static class RequestFragment extends Fragment {
        /**
         * Set before the fragment is added; a fragment the system recreates has none and ignores
         * results.
         */
        ObservableEmitter<PermissionResult> emitter;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (requestCode != REQUEST_CODE || emitter == null) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                emitter.onNext(new PermissionResult(granted,
                        !granted && ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])));
            }
            emitter.onComplete();
            // commitAllowingStateLoss keeps the removal from throwing when the activity's state is
            // already saved.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
