/*
 * Shows a bottom-anchored wheel picker for the countdown length, offering 3, 5 or 7 seconds.
 * onCreateView inflates the picker layout, binds it and lets initContent fill the wheel and
 * preselect the length stored in VoicePrefs; onActivityCreated styles the window. Confirming
 * strips the seconds suffix and passes the number and its label to the registered
 * OnCountDownSelectedListener; both buttons dismiss.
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

public class CountDownDialogFragment extends DialogFragment {

    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.id_height_wheel)
    WheelPicker idHeightWheel;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    Unbinder unbinder;
    private OnCountDownSelectedListener listener;
    private List<String> items;
    /**
     * Index of the stored length; it stays unchanged, so 0 and "3s" on first use, when the stored
     * value is not 3, 5 or 7.
     */
    private int selectedPosition;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Has to precede super.onActivityCreated, which attaches the dialog content; a feature
        // request after that throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the same picker layout as BpmDialogFragment, so the same view ids are bound;
        // only the title and items differ.
        View contentView = inflater.inflate(R.layout.dialog_me_height, null, true);
        unbinder = ButterKnife.bind(this, contentView);
        initContent();
        return contentView;
    }



    private void initContent(){
        titleTv.setText(getString(R.string.setting_select_count_down));
        items = new ArrayList<>();
        items.add("3s");
        items.add("5s");
        items.add("7s");
        // Matches by label: a stored value of 5 becomes "5s", found at index 1; the break keeps
        // the first match.
        for(int i=0;i<items.size();i++){
            if(items.get(i).equals(VoicePrefs.getCountdownNum()+"s")){
                selectedPosition = i;
                break;
            }
        }

        idHeightWheel.setData(items);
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
                String selectedItem = items.get(idHeightWheel.getCurrentItemPosition());
                // Cuts at the first "s": "7s" becomes "7", so 7 is passed along with the label
                // "7s".
                String result = selectedItem.substring(0,selectedItem.indexOf("s"));
                if(listener!=null){
                    listener.onCountDownSelected(Integer.parseInt(result),items.get(idHeightWheel.getCurrentItemPosition()));
                }
                break;
        }
        // Shared by both cases, so cancel only closes and never calls the listener.
        dismiss();
    }

    public void setListener(OnCountDownSelectedListener listener){
        this.listener = listener;
    }

    public interface OnCountDownSelectedListener{
        void onCountDownSelected(int count,String name);
    }
}
