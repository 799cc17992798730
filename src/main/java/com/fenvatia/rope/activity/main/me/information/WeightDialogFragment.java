/*
 * Bottom dialog with a wheel of whole weights from 20 to 150, labelled in the unit of
 * EnumWeightUnit.get(1). onCreateView inflates the layout, binds the views with ButterKnife, fills
 * the wheel and preselects the "weight" float argument. onActivityCreated then removes the title
 * and pins the window full width to the bottom. Confirm maps the wheel position back to a weight
 * and passes it with its label to the listener; both buttons dismiss.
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
import com.fenvatia.scale.common.EnumWeightUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog for picking a weight from 20 to 150 kg; the pick goes to OnWeightSelectedListener.
 */
public class WeightDialogFragment extends DialogFragment {

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.id_weight_wheel)
    WheelPicker idWeightWheel;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    /**
     * Labels in wheel order; position p holds weight p + 20.
     */
    private List<String> weights;
    private OnWeightSelectedListener listener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature has to run before the window's content is set, so it comes ahead of
        // super.onActivityCreated, which sets the dialog's content view.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // A transparent window background lets only the layout's own drawing show.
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
        // With a null root, the inflated view itself is returned.
        View view = inflater.inflate(R.layout.dialog_me_weight, null, true);
        unbinder = ButterKnife.bind(this, view);
        setupWheel();
        return view;
    }

    private void setupWheel() {
        // "weight" is in kg; outside 20..150 the wheel starts at 20.
        int weight = (int) getArguments().getFloat("weight");
        String unit = getString(EnumWeightUnit.get(1).getName());
        weights = new ArrayList<>();
        // 131 entries, 20 through 150 inclusive.
        for (int i = 20; i <= 150; i++) {
            weights.add(i + unit);
        }
        idWeightWheel.setData(weights);
        idWeightWheel.setSelectedItemPosition(weight >= 20 && weight <= 150 ? weight - 20 : 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.cancel_tv, R.id.sure_tv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.sure_tv && listener != null) {
            int position = idWeightWheel.getCurrentItemPosition();
            // Position 45 gives weight 65 and the label at index 45.
            listener.onWeightSelected(position + 20, weights.get(position));
        }
        // Cancel, and confirm with no listener set, only close the dialog.
        dismiss();
    }

    /**
     * Set before showing; without it, confirm only dismisses.
     */
    public void setSelectListener(OnWeightSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the weight as a float and the label the wheel showed.
     */
    public interface OnWeightSelectedListener {
        void onWeightSelected(float weight, String weightStr);
    }
}
