/*
 * Links InformationActivity's annotated fields to views in its layout and sends clicks on the six
 * profile rows to the activity's onViewClicked. The constructor resolves every view at once. A
 * layout that lacks any of these ids, or holds one with a different type, fails there with an
 * exception naming the field. unbind clears the same fields and listeners and can be called only
 * once.
 */
package com.fenvatia.rope.activity.main.me.information;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.scale.ui.view.ImageDraweeView;

public class InformationActivity_ViewBinding<T extends InformationActivity> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. A null value marks the bindings as already
     * released.
     */
    protected T target;

    /**
     * Each row view is kept here as well as in the activity, so unbind can still remove its
     * listener after the activity's field is cleared.
     */
    private View avatarLlView;

    private View nicknameLlView;

    private View sexLlView;

    private View ageLlView;

    private View heightLlView;

    private View weightLlView;

    @UiThread
    public InformationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The title bar's child views are looked up from the same root as the rest of the layout,
        // so their ids must be reachable from that root.
        target.idLeftIv = Utils.findRequiredViewAsType(source, R.id.id_left_iv, "field 'idLeftIv'", ImageDraweeView.class);
        target.idLeftTv = Utils.findRequiredViewAsType(source, R.id.id_left_tv, "field 'idLeftTv'", AppCompatTextView.class);
        target.idTitleTv = Utils.findRequiredViewAsType(source, R.id.id_title_tv, "field 'idTitleTv'", AppCompatTextView.class);
        target.idRightIv = Utils.findRequiredViewAsType(source, R.id.id_right_iv, "field 'idRightIv'", ImageDraweeView.class);
        target.idRightTv = Utils.findRequiredViewAsType(source, R.id.id_right_tv, "field 'idRightTv'", AppCompatTextView.class);
        // Bound as a plain View, so no type check is made for the bottom line.
        target.idBottomLine = Utils.findRequiredView(source, R.id.id_bottom_line, "field 'idBottomLine'");
        target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'avatarIv'", ImageDraweeView.class);
        // Each row view is found once and then cast to LinearLayout. The description names both
        // the field and the method, so a failure also points at the click binding.
        view = Utils.findRequiredView(source, R.id.avatar_ll, "field 'avatarLl' and method 'onViewClicked'");
        target.avatarLl = Utils.castView(view, R.id.avatar_ll, "field 'avatarLl'", LinearLayout.class);
        avatarLlView = view;
        // All six rows share one handler method that switches on the clicked view's id. The
        // debounce drops a repeat click that arrives before the first one is processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.nickname_ll, "field 'nicknameLl' and method 'onViewClicked'");
        target.nicknameLl = Utils.castView(view, R.id.nickname_ll, "field 'nicknameLl'", LinearLayout.class);
        nicknameLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.sexTv = Utils.findRequiredViewAsType(source, R.id.sex_tv, "field 'sexTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.sex_ll, "field 'sexLl' and method 'onViewClicked'");
        target.sexLl = Utils.castView(view, R.id.sex_ll, "field 'sexLl'", LinearLayout.class);
        sexLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'ageTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.age_ll, "field 'ageLl' and method 'onViewClicked'");
        target.ageLl = Utils.castView(view, R.id.age_ll, "field 'ageLl'", LinearLayout.class);
        ageLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.heightTv = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'heightTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.height_ll, "field 'heightLl' and method 'onViewClicked'");
        target.heightLl = Utils.castView(view, R.id.height_ll, "field 'heightLl'", LinearLayout.class);
        heightLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.weightTv = Utils.findRequiredViewAsType(source, R.id.weight_tv, "field 'weightTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.weight_ll, "field 'weightLl' and method 'onViewClicked'");
        target.weightLl = Utils.castView(view, R.id.weight_ll, "field 'weightLl'", LinearLayout.class);
        weightLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The title layout is bound last. InformationActivity uses it in initTitle to set the back
        // icon, the title text and the back click.
        target.mMainTitleLayout = Utils.findRequiredViewAsType(source, R.id.id_title_layout, "field 'mMainTitleLayout'", MainTitleLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target into a local first lets the check and the clearing below work on the same
        // value.
        T target = this.target;
        // A second call to unbind reaches this exception because the first call set target to
        // null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Nulling the view fields stops the activity from holding these views from here on. Any
        // later use of them through the activity throws a NullPointerException.
        target.idLeftIv = null;
        target.idLeftTv = null;
        target.idTitleTv = null;
        target.idRightIv = null;
        target.idRightTv = null;
        target.idBottomLine = null;
        target.avatarIv = null;
        target.avatarLl = null;
        target.nicknameTv = null;
        target.nicknameLl = null;
        target.sexTv = null;
        target.sexLl = null;
        target.ageTv = null;
        target.ageLl = null;
        target.heightTv = null;
        target.heightLl = null;
        target.weightTv = null;
        target.weightLl = null;
        target.mMainTitleLayout = null;

        // Removing the listeners drops the anonymous handlers' references to the activity before
        // the stored row views are released.
        avatarLlView.setOnClickListener(null);
        avatarLlView = null;
        nicknameLlView.setOnClickListener(null);
        nicknameLlView = null;
        sexLlView.setOnClickListener(null);
        sexLlView = null;
        ageLlView.setOnClickListener(null);
        ageLlView = null;
        heightLlView.setOnClickListener(null);
        heightLlView = null;
        weightLlView.setOnClickListener(null);
        weightLlView = null;

        // Cleared last, so the guard above rejects any later call.
        this.target = null;
    }
}
