/*
 * Asks for runtime permissions as an Observable that emits a single Permission, granted only when
 * every requested permission is. Permissions already granted are left out of the request, and if
 * none remain the answer comes at once. Otherwise a framework RequestFragment is added, given the
 * emitter, and asks the system. Its result callback combines the answers, emits, completes and
 * removes the fragment.
 */
package com.fenvatia.rope.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: asks for a set at once and emits a Permission, granted when all are. The
 * system's answer comes to an invisible Fragment.
 */
public class PermissionManager {

    private static final String TAG = "PermissionManager";
    private static final int REQUEST_PERMISSIONS = 103;

    private final Activity activity;

    public PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestPermissions(final String... permissions) {
        return Observable.create(emitter -> {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                emitter.onNext(new Permission(true));
                emitter.onComplete();
                return;
            }
            RequestFragment fragment = new RequestFragment();
            fragment.emitter = emitter;
            activity.getFragmentManager().beginTransaction().add(fragment, TAG).commit();
            // The commit runs later; executing it now attaches the fragment before
            // requestPermissions is called on it.
            activity.getFragmentManager().executePendingTransactions();
            fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        });
    }

    public static class Permission {
        public final boolean granted;

        public Permission(boolean granted) {
            this.granted = granted;
        }
    }

    public static class RequestFragment extends Fragment {

        ObservableEmitter<Permission> emitter;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Starts false for an empty result, such as from an interrupted request, so that case
            // counts as denied. Otherwise any denial wins: [GRANTED, DENIED] gives false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // A fragment the system recreated has no emitter, yet it is still removed.
            if (emitter != null) {
                emitter.onNext(new Permission(granted));
                emitter.onComplete();
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
