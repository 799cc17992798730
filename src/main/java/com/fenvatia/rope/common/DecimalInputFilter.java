/*
 * Checks each edit of an EditText before it is applied and returns what to insert: the source as
 * typed to accept, or an empty string or the replaced slice of the destination to reject. Only
 * digits and dots pass. A leading dot, a second dot and anything but a dot after a lone 0 are
 * refused, and a result above maxValue is refused with a toast.
 */
package com.fenvatia.rope.common;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.fenvatia.rope.MainApplication;
import com.fenvatia.scale.ui.view.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能：限制 {@code EditText} 只能输入不超过最大值的数字。
 * 实例化此类的对象并将其作为 EditText 的 {@code setFilters()} 方法的参数。
 */

public class DecimalInputFilter implements InputFilter{

    static private int defaultLimit = 80;
    /**
     * Static, so setMaxValue on any instance changes the limit for every instance.
     */
    static private int maxValue = 99999;
    private final static int ZERO_VALUE = 0;
    private final static String DECIMAL_POINT = ".";
    private final static String ZERO_STRING = "0";

    Pattern pattern;


    public DecimalInputFilter(){
        pattern=Pattern.compile("([0-9]|\\.)*");
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * 功能：必须实现的{@code InputFilter}接口方法。在EditText值
     * 更改时被调用
     */
    @Override
    public CharSequence filter(CharSequence src, int start, int end,
                               Spanned dst, int dstart, int dend) {
        String sourceText = src.toString();
        String destText = dst.toString();

        /* 验证删除输入 */
        if (TextUtils.isEmpty(sourceText))
            return "";

        Matcher matcher = pattern.matcher(src);

        /* 验证输入 */
        if (!destText.contains(DECIMAL_POINT)) {
            if (!matcher.matches()) {
                return "";
            }
            if (DECIMAL_POINT.equals(sourceText) && TextUtils.isEmpty(destText)) { // 首字符不能为.
                return "";
            }
            // Example: with "0" shown, typing "5" is dropped, while typing "." gives "0.".
            if (ZERO_STRING.equals(destText) && !(DECIMAL_POINT.equals(sourceText))) { // 首0后只能输入.
                return "";
            }
        } else {
            if (!matcher.matches()) {
                return "";
            } else {
                if (DECIMAL_POINT.equals(sourceText)) { // 只允许一个小数点
                    return "";
                }
            }
            int dotPosition = destText.indexOf(DECIMAL_POINT);
            // Example: in "1.2", typing at the end gives dend 3 with the dot at 1, so dotDigits is
            // 2 and the edit is refused. Only edits ending at or before the dot get through.
            int dotDigits = dend - dotPosition;
            if (dotDigits > 0) {
                return dst.subSequence(dstart, dend); // 目标文本不可更改
            }
        }

        // Checks the text as it would read after the edit. Example: "3" inserted at the start
        // of "12" is checked as 312.
        double value;
        try {
            value = Double.parseDouble(destText.substring(0, dstart) + sourceText
                    + destText.substring(dend)); // 与原文拼接校验
        } catch (NumberFormatException e) {
            // Example: pasting ".." into an empty field fails to parse and is refused.
            return dst.subSequence(dstart, dend); // 目标文本不可更改
        }
        if (value > maxValue) {    // 最大值
            ToastUtils.showToast("最多" + maxValue, MainApplication.mContext);
            return dst.subSequence(dstart, dend); // 目标文本不可更改
        }
        // Accepts the edit as typed.
        return sourceText;
    }
}
