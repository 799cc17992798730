/*
 * Binds the dialog's view fields to its inflated layout and clears them again, following the
 * ButterKnife binding pattern. The constructor looks up every required view by id and casts it to
 * the field's type. unbind sets those same fields back to null and drops the target, so a second
 * unbind throws.
 */
package com.fenvatia.rope.activity.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.weigth.wheelpicker.WheelPicker;

public class AccountPerfectionWindow_ViewBinding<T extends AccountPerfectionWindow> implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a repeated unbind is detected.
     */
    protected T target;

    @UiThread
    public AccountPerfectionWindow_ViewBinding(T target, View source) {
        this.target = target;

        target.idTitleTv = Utils.findRequiredViewAsType(source, R.id.id_title_tv, "field 'idTitleTv'", AppCompatTextView.class);
        target.idTopTv = Utils.findRequiredViewAsType(source, R.id.id_top_tv, "field 'idTopTv'", AppCompatTextView.class);
        target.idSexMan = Utils.findRequiredViewAsType(source, R.id.id_sex_man, "field 'idSexMan'", AppCompatImageView.class);
        target.idSexWoman = Utils.findRequiredViewAsType(source, R.id.id_sex_woman, "field 'idSexWoman'", AppCompatImageView.class);
        target.idSexLayout = Utils.findRequiredViewAsType(source, R.id.id_sex_layout, "field 'idSexLayout'", FrameLayout.class);
        target.idYearWheel = Utils.findRequiredViewAsType(source, R.id.id_year_wheel, "field 'idYearWheel'", WheelPicker.class);
        target.idMonthWheel = Utils.findRequiredViewAsType(source, R.id.id_month_wheel, "field 'idMonthWheel'", WheelPicker.class);
        target.idDayWheel = Utils.findRequiredViewAsType(source, R.id.id_day_wheel, "field 'idDayWheel'", WheelPicker.class);
        target.idBirthdayLayout = Utils.findRequiredViewAsType(source, R.id.id_birthday_layout, "field 'idBirthdayLayout'", LinearLayout.class);
        target.idHeightWheel = Utils.findRequiredViewAsType(source, R.id.id_height_wheel, "field 'idHeightWheel'", WheelPicker.class);
        target.idHeightLayout = Utils.findRequiredViewAsType(source, R.id.id_height_layout, "field 'idHeightLayout'", LinearLayout.class);
        target.idWeightWheel = Utils.findRequiredViewAsType(source, R.id.id_weight_wheel, "field 'idWeightWheel'", WheelPicker.class);
        target.idWeightLayout = Utils.findRequiredViewAsType(source, R.id.id_weight_layout, "field 'idWeightLayout'", LinearLayout.class);
        target.idSubmitTv = Utils.findRequiredViewAsType(source, R.id.id_submit_tv, "field 'idSubmitTv'", AppCompatTextView.class);
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'mNickName'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy is taken so that the null check and the clearing use the same reference.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Every field bound in the constructor is cleared, so any dialog code that touches these
        // views afterwards sees null.
        target.idTitleTv = null;
        target.idTopTv = null;
        target.idSexMan = null;
        target.idSexWoman = null;
        target.idSexLayout = null;
        target.idYearWheel = null;
        target.idMonthWheel = null;
        target.idDayWheel = null;
        target.idBirthdayLayout = null;
        target.idHeightWheel = null;
        target.idHeightLayout = null;
        target.idWeightWheel = null;
        target.idWeightLayout = null;
        target.idSubmitTv = null;
        target.mNickName = null;

        // Cleared last; this is the state that makes any further unbind throw.
        this.target = null;
    }
}
