/*
 * Bottom dialog with a wheel of broadcast gap choices in seconds. The wheel is filled when the
 * view is created, with the entry matching the stored gap preselected. Confirming parses the
 * chosen label back into seconds and passes it, with the label, to the listener. Both buttons
 * dismiss the dialog.
 */
package com.fenvatia.rope.activity.exercise.setting;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.settings.VoicePrefs;
import com.fenvatia.rope.logic.weigth.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.List;

public class VoiceGapDialogFragment extends DialogFragment {
    /**
     * Called only on confirm. The first argument is the gap in seconds, and the second is the
     * label it was parsed from.
     */
    public interface Listener {
        void onSelected(int height, String value);
    }

    @BindView(R.id.id_height_wheel)
    WheelPicker idHeightWheel;
    Unbinder unbinder;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    private Listener listener;
    private List<String> items;
    private int selectedIndex;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // This must precede super.onActivityCreated, which sets the dialog's content; after that a
        // window feature can no longer be requested.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // 设置背景透明
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_me_height, null, true);
        unbinder = ButterKnife.bind(this, view);

        setupWheel();

        return view;
    }

    private void setupWheel() {
        titleTv.setText(getString(R.string.setting_broadcast_gap));
        items = new ArrayList<>();
        // Each label is a number of seconds followed by "s", and onViewClicked relies on that
        // suffix to parse the value back.
        items.add("30s");
        items.add("60s");
        items.add("90s");
        items.add("120s");


        // The stored gap is matched by text: 90 gives "90s" and selects index 2. A gap with no
        // label here, such as 180, matches nothing and leaves selectedIndex at its default of 0.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(VoicePrefs.getTimeGap() + "s")) {
                selectedIndex = i;
                break;
            }
        }
        idHeightWheel.setData(items);
        idHeightWheel.setSelectedItemPosition(selectedIndex);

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
                String value = items.get(idHeightWheel.getCurrentItemPosition());
                // Cuts the label at its first "s", so "120s" becomes "120", which parses to 120.
                String newValue = value.substring(0, value.indexOf("s"));
                if (listener != null) {
                    listener.onSelected(Integer.parseInt(newValue), items.get(idHeightWheel.getCurrentItemPosition()));
                }
                break;
        }
        // Runs for both buttons, so cancel closes the dialog without calling the listener.
        dismiss();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
