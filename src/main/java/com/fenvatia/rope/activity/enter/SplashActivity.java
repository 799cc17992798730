/*
 * Launch screen that lets the user in only once two runtime permissions are granted, then routes
 * by login state. onCreate enters at once if both are granted, else asks for them; after a refusal
 * it opens PermissionDescActivity, and only a RESULT_OK from there enters. enter starts fetching
 * the public key and asks AccountManager for the login state, which answers through
 * LoginViewCallback: showProgress opens the main screen and hideProgress the guide, each finishing
 * the splash.
 */
package com.fenvatia.rope.activity.enter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.fenvatia.rope.activity.account.LoginViewCallback;
import com.fenvatia.rope.activity.account.RopeGuideActivity;
import com.fenvatia.rope.activity.main.RopeMainActivity;
import com.fenvatia.rope.activity.permission.PermissionDescActivity;
import com.fenvatia.rope.logic.config.PubKeyLoader;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.scale.ui.activity.YmBasicActivity;

import timber.log.Timber;

/**
 * Launch screen: checks permissions, loads the public key, then opens the main screen for a
 * logged-in user, else the guide.
 */
public class SplashActivity extends YmBasicActivity implements LoginViewCallback {

    /**
     * Both must be granted before enter runs; hasPermissions checks each in turn.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /**
     * Request code for the system permission dialog.
     */
    private static final int REQUEST_PERMISSION = 1;

    /**
     * Request code that onActivityResult matches for the description screen.
     */
    private static final int REQUEST_PERMISSION_DESC = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (hasPermissions()) {
            enter();
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSION);
        }
    }

    /**
     * Returns false at the first permission not granted, so one missing permission is enough to
     * stop entry.
     */
    private boolean hasPermissions() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecks the actual state instead of reading grantResults, so a partial grant counts as
        // refused.
        if (hasPermissions()) {
            enter();
        } else {
            startActivityForResult(new Intent(this, PermissionDescActivity.class), REQUEST_PERMISSION_DESC);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as the user backing out, leaves the splash open without entering.
        if (requestCode == REQUEST_PERMISSION_DESC && resultCode == Activity.RESULT_OK) {
            enter();
        }
    }

    private void enter() {
        // Login stays disabled until the public key is loaded.
        PubKeyLoader.fetchIfMissing(result -> Timber.d("pub key loaded: " + result));
        // The answer comes back through showProgress or hideProgress below.
        AccountManager.getInstance().checkLoginState(this);
    }

    /** A user is logged in. */
    @Override
    public void showProgress() {
        RopeMainActivity.startActivity(this);
        finish();
    }

    /** No user is logged in. */
    @Override
    public void hideProgress() {
        RopeGuideActivity.startActivity(this);
        finish();
    }
}
