/*
 * Shows a bottom-anchored wheel picker for choosing a background beat rate from 60 to 220.
 * onCreateView inflates and binds the layout, then initContent fills the wheel and preselects the
 * rate stored in VoicePrefs; onActivityCreated styles the dialog window. Confirming passes the
 * chosen rate to the registered OnBpmSelectedListener, and both buttons close the dialog.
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

public class BpmDialogFragment extends DialogFragment {

    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.id_height_wheel)
    WheelPicker idHeightWheel;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    Unbinder unbinder;
    /**
     * Optional; when unset, confirming just closes the dialog.
     */
    private OnBpmSelectedListener listener;
    private List<String> items;
    /**
     * Wheel index of the stored rate; it keeps its previous value, 0 on first use, when the stored
     * rate is outside 60 to 220.
     */
    private int selectedPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Must come before super.onActivityCreated, which sets the dialog's content view;
        // requesting a window feature after content is added throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Makes the dialog a full-width sheet pinned to the bottom over a transparent background.
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_me_height, null, true);
        unbinder = ButterKnife.bind(this, contentView);
        initContent();
        return contentView;
    }



    private void initContent(){

        titleTv.setText(getString(R.string.setting_select_bg_bmp));
        items = new ArrayList<>();
        // Builds 161 entries with index = rate - 60, so a stored rate of 120 selects index 60.
        for(int i=60;i<=220;i++){
            items.add(""+i);
            if(VoicePrefs.getBgBpm()==i){
                selectedPosition = i-60;
            }
        }

        idHeightWheel.setData(items);
        idHeightWheel.setSelectedItemPosition(selectedPosition);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views once the view is gone; a later onCreateView binds again and
        // rebuilds items.
        unbinder.unbind();
    }


    @OnClick({R.id.cancel_tv, R.id.sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                break;
            case R.id.sure_tv:
                // The wheel shows the same strings held in items, so the index maps straight back:
                // index 60 gives "120", passed on as 120 together with its label.
                String selectedItem = items.get(idHeightWheel.getCurrentItemPosition());
                if(listener!=null){
                    listener.onBpmSelected(Integer.parseInt(selectedItem),items.get(idHeightWheel.getCurrentItemPosition()));
                }
                break;
        }
        // Runs for both buttons, so cancel closes without notifying the listener.
        dismiss();
    }

    public void setListener(OnBpmSelectedListener listener){
        this.listener = listener;
    }

    public interface OnBpmSelectedListener{
        void onBpmSelected(int bmp,String name);
    }
}
