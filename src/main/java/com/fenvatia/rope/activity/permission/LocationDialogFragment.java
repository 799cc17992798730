/*
 * Asks the user to grant the location permission by hand. The positive button opens this app's
 * page in system settings and the other button only closes the dialog. Each dismissal reaches the
 * registered listener.
 */
package com.fenvatia.rope.activity.permission;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;

import com.fenvatia.rope.R;

/**
 * Shown when the location permission is denied: opens this app's system settings; dismissal is
 * reported to OnDialogDismissListener.
 */
public class LocationDialogFragment extends DialogFragment {

    /**
     * Held only in this instance, so a recreated fragment reports nothing until setOnDialogDismiss
     * is called again.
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
                .setMessage(R.string.location_dialog_message)
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The "package:" URI with this app's package name picks which app's
                        // details page the settings screen shows.
                        intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
                        startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.sure, null)
                .create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Called after the base dismissal for either button and for back, so the listener learns
        // the user has left the dialog but not which way.
        super.onDismiss(dialog);
        if (onDialogDismiss != null) {
            onDialogDismiss.onDismiss();
        }
    }
}
