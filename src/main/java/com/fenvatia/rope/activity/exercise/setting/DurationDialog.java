/*
 * Full-screen dialog for picking a session duration of 30, 60 or 180 seconds. It reuses the
 * countdown dialog's layout and only relabels its three text views. onClick reports both the
 * number of seconds and the tapped view's current label to the listener, so the caller can store
 * the value and display the label without formatting it again. Any click, including the exit text
 * and the surrounding container, dismisses the dialog afterwards.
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

/**
 * 节拍时长入口dialog 30s、1分钟、3分钟
 *
 */

public class DurationDialog extends Dialog implements View.OnClickListener {

    public interface OnDurationSelectListener{
        /**
         * duration is in seconds; selectTxt is the text shown on the tapped option at the moment
         * of the click.
         */
        void onSelected(int duration,String selectTxt);
    }

    private Context context;

    private TextView halfMinuteTv;

    private TextView oneMinuteTv;

    private TextView threeMinuteTv;

    private TextView exitTv;

    private LinearLayout layout;

    private OnDurationSelectListener listener;

    public DurationDialog(@NonNull Context context) {
        this(context, R.style.BottomDialogStyle);
    }

    public DurationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setListener(OnDurationSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the countdown dialog's layout, so that layout must keep the ids text1, text2,
        // text3, txtExit and ll that initViews looks up.
        setContentView(R.layout.dialog_countdown);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initViews();
    }

    private void initViews(){
        halfMinuteTv = this.findViewById(R.id.text1);
        oneMinuteTv = this.findViewById(R.id.text2);
        threeMinuteTv = this.findViewById(R.id.text3);
        exitTv = this.findViewById(R.id.txtExit);
        layout = this.findViewById(R.id.ll);

        halfMinuteTv.setText("30s");
        // The two minute labels are written as Unicode escapes, and whatever they display is
        // passed back unchanged as selectTxt.
        oneMinuteTv.setText("1\u5206\u949f");
        threeMinuteTv.setText("3\u5206\u949f");

        halfMinuteTv.setOnClickListener(this);
        oneMinuteTv.setOnClickListener(this);
        threeMinuteTv.setOnClickListener(this);
        exitTv.setOnClickListener(this);
        layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text1:
                if (listener != null){
                    // The label is read from the view at click time, so changing the text set in
                    // initViews changes the string the caller receives alongside 30.
                    listener.onSelected(30,halfMinuteTv.getText().toString());
                }
                break;
            case R.id.text2:
                listener.onSelected(60,oneMinuteTv.getText().toString());
                break;
            case R.id.text3:
                listener.onSelected(180,threeMinuteTv.getText().toString());
                break;
            case R.id.txtExit:
            case R.id.ll:
            default:
                break;
        }
        // Every path ends here, so the dialog closes after a choice and also after a tap on exit
        // or the background.
        this.dismiss();
    }
}
