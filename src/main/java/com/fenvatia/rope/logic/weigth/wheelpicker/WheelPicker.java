/*
 * Wraps NumberPicker as a picker over any list: each item shows its String.valueOf text and is
 * selected by its index. setData must come before setSelectedItemPosition, because the value range
 * follows the list size.
 */
package com.fenvatia.rope.logic.weigth.wheelpicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker over a list of values; the selection is a position.
 */
public class WheelPicker extends NumberPicker {

    private List<?> data = new ArrayList<>();

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the inner text field from taking focus, so values cannot be typed.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    public void setData(List<?> data) {
        this.data = data;
        // At least one entry: an empty list shows a single blank row at position 0.
        String[] values = new String[Math.max(data.size(), 1)];
        values[0] = "";
        for (int i = 0; i < data.size(); i++) {
            values[i] = String.valueOf(data.get(i));
        }
        // Old values go first, or a new list of another size is out of range.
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
