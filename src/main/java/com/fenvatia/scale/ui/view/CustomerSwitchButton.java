/*
 * Turns a radio button into a two-state switch. It listens to its own clicks, keeps switchOff as
 * the inverse of the checked state, and reports each toggle to an optional listener. After
 * setEnableClick(false), clicks change nothing and notify no one.
 */
package com.fenvatia.scale.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;
import android.view.View;

import com.fenvatia.scale.lib.util.R;

/**
 * @Desc 自定义开关按钮
 */
@SuppressLint("ClickableViewAccessibility")
public class CustomerSwitchButton extends AppCompatRadioButton implements View.OnClickListener {


    public interface OnSwitchChangeListener {
        void onSwitchChanged(CustomerSwitchButton btnSwitch, boolean isChecked);
    }

    /**
     * 您的点击监听
     */
    private OnSwitchChangeListener listener = null;

    /**
     * 是否为关闭状态
     */
    private boolean switchOff;

    private boolean clickEnabled = true;

    public void initView() {
        setBackgroundResource(R.drawable.choice_open_off);
        setOnClickListener(this);
    }



    public CustomerSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        // Read after the superclass has applied any checked attribute, so the initial off state
        // follows the XML value.
        switchOff = !isChecked();
    }
    public void setOnChangeListener(OnSwitchChangeListener listenerParam) {
        listener = listenerParam;
    }

    public boolean isSwitchOff() {
        return switchOff;
    }

    public CustomerSwitchButton(Context context) {
        this(context, null);
        initView();
    }

    public CustomerSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView();
    }


    @Override
    public void onClick(View v) {
        if(!clickEnabled){
            return;
        }
        if (switchOff) {
            setmSwitchOff(false);
        } else {
            setmSwitchOff(true);
        }
        if (listener != null) {
            // The second argument is the new off state, so true means the switch was just turned
            // off.
            listener.onSwitchChanged(CustomerSwitchButton.this, switchOff);
        }
    }

    public void setmSwitchOff(boolean isOff_paream) {

        // Keeps switchOff and the checked state opposite. Setting the state directly through this
        // method does not call the listener.
        switchOff = isOff_paream;
        if (isOff_paream) {
            setChecked(false);
        } else {
            setChecked(true);
        }
    }

    public void setEnableClick(boolean enableclick){
        clickEnabled = enableclick;
    }
}
