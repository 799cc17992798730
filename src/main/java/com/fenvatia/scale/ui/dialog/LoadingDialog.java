/*
 * Builds loading dialogs from the ymdialog_loading layout with the R.style.dialog theme; the
 * Builder's only option is whether the back key may close the dialog.
 */
package com.fenvatia.scale.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.fenvatia.scale.lib.util.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
    }
    
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Defaults to non-cancelable, so the back key is swallowed.
         */
        public LoadingDialog create() {
            return createCancelable(false);
        }
        
        public LoadingDialog createCancelable(boolean cancelable) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final LoadingDialog dialog = new LoadingDialog(context, R.style.dialog);

            // Touches outside never dismiss it, in either mode.
            dialog.setCanceledOnTouchOutside(false);
            // Inflated without a parent; setContentView then hands the view to the dialog's
            // window.
            View layout = inflater.inflate(R.layout.ymdialog_loading, null);
            dialog.setContentView(layout);

            if (!cancelable) {
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                        // Returning true consumes both the down and up events of the back key, so
                        // the dialog stays open; other keys fall through to default handling.
                        if (keyCode == KeyEvent.KEYCODE_BACK)
                            return true;
                        else
                            return false;
                    }
                });
            }

            return dialog;
        }
    }
}
