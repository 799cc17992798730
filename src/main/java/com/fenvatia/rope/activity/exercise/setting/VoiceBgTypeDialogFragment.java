/*
 * Bottom dialog that lets the user choose a background type from a wheel with two entries, music
 * and BPM. When its view is created, it fills the wheel and preselects the entry derived from the
 * stored type. Confirming passes the chosen position and its label to the listener set by the
 * caller. Either button dismisses the dialog.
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

public class VoiceBgTypeDialogFragment extends DialogFragment {

    /**
     * Called only on confirm. bgType is the zero-based wheel position (0 for music, 1 for BPM),
     * and value is the displayed label.
     */
    public interface Listener {
        void onSelected(int bgType, String value);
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
        // This must come before super.onActivityCreated, because that call gives the dialog its
        // content view, and a window feature cannot be requested once content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // 设置背景透明
        Window window = getDialog().getWindow();
        // Transparent background, pinned to the bottom, full screen width, with height wrapping
        // the content.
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
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);

        setupWheel();

        return view;
    }

    private void setupWheel() {
        titleTv.setText(getString(R.string.setting_select_bg_type));
        items = new ArrayList<>();
        items.add(getString(R.string.music));
        items.add(getString(R.string.bpm));


        // The stored type minus one gives the index: type 1 selects music and type 2 selects BPM.
        // Any other type matches no index, so selectedIndex keeps its default of 0.
        for (int i = 0; i < items.size(); i++) {
            if (VoicePrefs.getBgType()-1 == i) {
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
                // Confirm reads the wheel's current position; position 1, for example, reports 1
                // with the BPM label. Cancel reports nothing, and both buttons dismiss.
                String values = items.get(idHeightWheel.getCurrentItemPosition());
                if (listener != null) {
                    listener.onSelected(idHeightWheel.getCurrentItemPosition(), items.get(idHeightWheel.getCurrentItemPosition()));
                }
                break;
        }
        dismiss();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
