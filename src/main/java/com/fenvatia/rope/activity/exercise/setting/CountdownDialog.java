/*
 * Full-screen dialog offering countdowns of 3, 5 and 7 seconds. onCreate inflates the layout and
 * makes the dialog itself the click listener for the three options, the exit text and the
 * surrounding container. onClick maps the tapped view's id to a number of seconds and hands it to
 * the listener given through setListener. Every click then dismisses the dialog, so the exit text
 * and the container close it without any callback.
 */
package com.fenvatia.rope.activity.exercise.setting;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvatia.rope.R;

public class CountdownDialog extends Dialog implements View.OnClickListener {

    /**
     * Receives the chosen countdown in seconds, always 3, 5 or 7.
     */
    public interface OnCountdownSelectListener{
        void onSelected(int countdown);
    }

    private Context context;

    private TextView threeSecTv;

    private TextView fiveSecTv;

    private TextView sevenSecTv;

    private TextView exitTv;

    private LinearLayout layout;

    private OnCountdownSelectListener listener;

    public CountdownDialog(@NonNull Context context) {
        this(context, R.style.BottomDialogStyle);
    }

    public CountdownDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * The listener is read only when an option is tapped, so it can be set before or after show().
     */
    public void setListener(OnCountdownSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_countdown);
        // Stretches the window to the full screen in both directions, so the dialog's root layout
        // can span the display and receive taps around the options.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initViews();
    }

    private void initViews(){
        threeSecTv = this.findViewById(R.id.text1);
        fiveSecTv = this.findViewById(R.id.text2);
        sevenSecTv = this.findViewById(R.id.text3);
        exitTv = this.findViewById(R.id.txtExit);
        layout = this.findViewById(R.id.ll);

        threeSecTv.setText("3s");
        fiveSecTv.setText("5s");
        sevenSecTv.setText("7s");

        threeSecTv.setOnClickListener(this);
        fiveSecTv.setOnClickListener(this);
        sevenSecTv.setOnClickListener(this);
        exitTv.setOnClickListener(this);
        layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text1:
                if (listener != null){
                    listener.onSelected(3);
                }
                break;
            case R.id.text2:
                listener.onSelected(5);
                break;
            case R.id.text3:
                listener.onSelected(7);
                break;
            case R.id.txtExit:
            case R.id.ll:
            default:
                break;
        }
        // Runs after every branch, including exit, container and unmatched ids, so each click
        // closes the dialog once any listener call has returned.
        this.dismiss();
    }
}
