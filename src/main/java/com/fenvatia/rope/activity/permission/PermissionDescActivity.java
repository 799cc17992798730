/*
 * Shows a screen explaining missing permissions, with one button that exits the app and one that
 * opens the system app-details settings page for this package. On every resume after the first, it
 * checks whether both WRITE_EXTERNAL_STORAGE and READ_PHONE_STATE are granted. If both are, it
 * returns RESULT_OK to its caller and finishes after a 500 ms delay; otherwise it only logs and
 * stays open.
 */
package com.fenvatia.rope.activity.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fenvatia.rope.R;
import com.fenvatia.scale.ui.UiController;
import com.fenvatia.scale.ui.activity.YmBasicActivity;

public class PermissionDescActivity extends YmBasicActivity implements
        View.OnClickListener {
    private TextView exitView;
    private TextView settingsView;
    public static final String TAG = "PermissionDescActivity";
    /**
     * This is false only until the end of the first onResume, where it is set true whichever
     * button was pressed, so the grant check is skipped on the first resume and runs on every
     * later one.
     */
    private boolean openedSettings = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permisssion_desc);
        scheduleBackgroundCheck();
    }

    /**
     * This looks up both buttons and routes their clicks to onClick; it must run after
     * setContentView, or findViewById finds nothing.
     */
    private void scheduleBackgroundCheck() {
        exitView = (TextView) findViewById(R.id.permission_exit);
        settingsView = (TextView) findViewById(R.id.permission_settings);
        exitView.setOnClickListener(this);
        settingsView.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "isOpenSettings = " + openedSettings);
        // The first resume follows onCreate, so there is nothing to recheck yet; later resumes,
        // such as returning from the settings page, re-read both permissions.
        if (openedSettings) {
            final int hasWriteStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            final int hasReadPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);

            Log.d(TAG, "hasWriteStorageermission = " + hasWriteStoragePermission + " hasReadPhonePermission = " + hasReadPhonePermission);
            // Both must be granted; with only one granted, the screen stays and waits for the next
            // resume.
            if (hasReadPhonePermission == PackageManager.PERMISSION_GRANTED && hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
                // The result is set and the activity finished 500 ms later through UiController;
                // the intent carries no extras, only RESULT_OK.
                UiController.getInstance().postRunnableDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent();
                        setResult(Activity.RESULT_OK, intent);
                        PermissionDescActivity.this.finish();
                    }
                }, 500L);
            } else {
                Log.d(TAG, "have not permission");
            }
        }
        openedSettings = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.permission_exit:
                // This closes every activity UiController tracks, then kills this process, so
                // nothing after these two calls runs.
                UiController.getInstance().exitAllActivities(PermissionDescActivity.this);
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            case R.id.permission_settings:
                Intent intent = new Intent();
                // NEW_TASK opens the settings page in its own task, and the package URI selects
                // this app's details screen, where the permissions can be granted.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
