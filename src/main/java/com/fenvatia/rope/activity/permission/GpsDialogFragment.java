/*
 * Asks the user to turn on location services. The positive button opens the system location
 * settings and the negative one only closes the dialog. Each way of closing reaches the registered
 * dismiss listener.
 */
package com.fenvatia.rope.activity.permission;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;

import com.fenvatia.rope.R;

/**
 * Shown when location services are off: opens the system location settings; dismissal is
 * reported to OnDialogDismissListener.
 */
public class GpsDialogFragment extends DialogFragment {

    /**
     * Held only in this instance, so a fragment the system recreates has no listener until
     * setOnDialogDismiss is called again.
     */
    private OnDialogDismissListener onDialogDismiss;

    public interface OnDialogDismissListener {
        void onDismiss();
    }

    public void setOnDialogDismiss(OnDialogDismissListener listener) {
        onDialogDismiss = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.gps_dialog_message)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs after the base dismissal for the settings button, the cancel button and back alike,
        // so the listener learns that the dialog closed but not how.
        super.onDismiss(dialog);
        if (onDialogDismiss != null) {
            onDialogDismiss.onDismiss();
        }
    }
}
