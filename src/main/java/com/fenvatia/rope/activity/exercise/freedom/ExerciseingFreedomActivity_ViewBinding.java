package com.fenvatia.rope.activity.exercise.freedom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.view.MainTitleLayout;

/**
 * Binds ExerciseingFreedomActivity's three readouts, the title bar and the end button, and routes
 * a long press on the end button to its end method. The end button is retained so unbind can
 * remove the long-click listener after nulling the activity's fields.
 */
public class ExerciseingFreedomActivity_ViewBinding<T extends ExerciseingFreedomActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the long-click listener from this view.
     */
    private View endBtnView;

    @UiThread
    public ExerciseingFreedomActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.timeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
        target.numTv = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'numTv'", TextView.class);
        target.energyTv = Utils.findRequiredViewAsType(source, R.id.tv_energy, "field 'energyTv'", TextView.class);
        target.mMainTitleLayout = Utils.findRequiredViewAsType(source, R.id.id_title_layout, "field 'mMainTitleLayout'", MainTitleLayout.class);
        // A required lookup, so a layout without this id fails here and not at the first long
        // press.
        View endBtnClickView = Utils.findRequiredView(source, R.id.btn_end, "field 'endBtn' and method 'end'");
        target.endBtn = Utils.castView(endBtnClickView, R.id.btn_end, "field 'endBtn'", Button.class);
        endBtnView = endBtnClickView;
        // The listener returns end()'s result, so the press counts as handled only when end
        // reports true, which it always does.
        endBtnClickView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.end();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared, and a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.timeTv = null;
        target.numTv = null;
        target.energyTv = null;
        target.mMainTitleLayout = null;
        target.endBtn = null;

        // Detaching the listener stops the button from holding the activity after unbind.
        endBtnView.setOnLongClickListener(null);
        endBtnView = null;

        this.target = null;
    }
}
