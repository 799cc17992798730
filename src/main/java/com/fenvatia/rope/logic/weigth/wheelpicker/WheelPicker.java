package com.fenvatia.rope.logic.weigth.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：显示一组数据，选中项以位置表示
 */
public class WheelPicker extends NumberPicker {

    private List<?> data = new ArrayList<>();

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    public void setData(List<?> data) {
        this.data = data;
        String[] values = new String[Math.max(data.size(), 1)];
        for (int i = 0; i < data.size(); i++) {
            values[i] = String.valueOf(data.get(i));
        }
        // 先清掉旧的显示值，避免新旧数量不同时越界
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
    }

    public void setSelectedItemPosition(int position) {
        setValue(position);
    }

    public int getCurrentItemPosition() {
        return getValue();
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        setOnValueChangedListener((picker, oldVal, newVal) ->
                listener.onItemSelected(this, newVal < data.size() ? data.get(newVal) : null, newVal));
    }

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }
}
