/*
 * Shows a bottom-anchored, full-width dialog with a wheel of heights from 100cm to 225cm and
 * reports the height the user confirms. The caller puts the starting height in the arguments under
 * "height" before showing it. onCreateView binds the views and fills the wheel from that value.
 * The confirm click parses the chosen label back into an integer for the listener, and either
 * button closes the dialog.
 */
package com.fenvatia.rope.activity.main.me.information;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.weigth.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class HeightDialogFragment extends DialogFragment {

    Unbinder unbinder;
    @BindView(R.id.id_height_wheel)
    WheelPicker idHeightWheel;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    private List<String> heights;
    private OnHeightSelectedListener listener;
    private int height;
    /**
     * Wheel index of the starting height, one step per centimetre, so 170 maps to index 70.
     */
    private int selectedPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The no-title feature has to be requested before super.onActivityCreated gives the dialog
        // its content, because Android rejects feature requests after content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);//除去title
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // A transparent window background, bottom gravity and full width make the layout appear as
        // a sheet along the bottom edge of the screen.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_me_height, null, true);
        unbinder = ButterKnife.bind(this, view);
        setupWheel();
        return view;
    }

    private void setupWheel() {
        // If the arguments have no "height" entry, getInt returns 0, which matches no wheel entry.
        height = getArguments().getInt("height");
        heights = new ArrayList<>();
        for (int i = 100; i <= 225; i++) {
            heights.add(i + "cm");
            // Only an in-range height moves the selection. Otherwise selectedPosition keeps its
            // earlier value, 0 on first setup, so the wheel starts at 100cm.
            if (i == height) {
                selectedPosition = height - 100;
            }
        }
        idHeightWheel.setData(heights);
        idHeightWheel.setSelectedItemPosition(selectedPosition);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick({R.id.cancel_tv, R.id.sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                break;
            case R.id.sure_tv:
                // Every label ends in "cm", so cutting at the first 'c' leaves only the digits:
                // "172cm" gives "172", which parses to 172. The full label is passed along for
                // display.
                String heightStr = heights.get(idHeightWheel.getCurrentItemPosition());
                String number = heightStr.substring(0, heightStr.indexOf("c"));
                if (listener != null) {
                    listener.onHeightSelected(Integer.parseInt(number), heights.get(idHeightWheel.getCurrentItemPosition()));
                }
                break;
        }
        dismiss();
    }

    public void setListener(OnHeightSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnHeightSelectedListener {
        void onHeightSelected(int height, String showStr);
    }
}
