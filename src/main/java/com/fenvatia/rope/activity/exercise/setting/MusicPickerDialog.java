/*
 * Full-screen dialog with three rhythm actions (music, bpm and close), whose labels come from
 * string resources. It reuses the countdown dialog's layout and relabels its three text views. A
 * tap on an option reports a fixed code of 1, 2 or 3 together with the tapped label, and each
 * option checks that a listener is set before calling it. Any click, including the exit text and
 * the surrounding container, dismisses the dialog.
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
 * 节奏设置入口dialog（节奏列表、bpm、关闭）
 *
 */

public class MusicPickerDialog extends Dialog implements View.OnClickListener {

    public interface OnMusicSelectListener{
        /**
         * musicPos is a fixed code for the tapped entry (1 music, 2 bpm, 3 close), not an index
         * into a music list; selectTxt is the label text shown on that entry.
         */
        void onSelected(int musicPos,String selectTxt);
    }

    /**
     * Used in initViews to resolve the three labels from string resources.
     */
    private Context context;

    private TextView musicTv;

    private TextView bpmTv;

    private TextView closeTv;

    private TextView exitTv;

    private LinearLayout layout;

    private OnMusicSelectListener listener;

    public MusicPickerDialog(@NonNull Context context) {
        this(context, R.style.BottomDialogStyle);
    }

    public MusicPickerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setListener(OnMusicSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_countdown);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        initViews();
    }

    private void initViews(){
        musicTv = this.findViewById(R.id.text1);
        bpmTv = this.findViewById(R.id.text2);
        closeTv = this.findViewById(R.id.text3);
        exitTv = this.findViewById(R.id.txtExit);
        layout = this.findViewById(R.id.ll);

        // The labels come from resources, so the text passed to the listener follows the app's
        // active locale.
        musicTv.setText(context.getString(R.string.music));
        bpmTv.setText(context.getString(R.string.bpm));
        closeTv.setText(context.getString(R.string.close));

        musicTv.setOnClickListener(this);
        bpmTv.setOnClickListener(this);
        closeTv.setOnClickListener(this);
        exitTv.setOnClickListener(this);
        layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text1:
                if (listener != null){
                    listener.onSelected(1,musicTv.getText().toString());
                }
                break;
            case R.id.text2:
                if (listener != null){
                    listener.onSelected(2,bpmTv.getText().toString());
                }
                break;
            case R.id.text3:
                if (listener != null){
                    listener.onSelected(3,closeTv.getText().toString());
                }
                break;
            case R.id.txtExit:
            case R.id.ll:
            default:
                break;
        }
        // Runs for every view id, so the dialog closes after a choice and after a tap on exit or
        // the background.
        this.dismiss();
    }
}
