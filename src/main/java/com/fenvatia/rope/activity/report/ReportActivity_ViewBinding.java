package com.fenvatia.rope.activity.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.rope.logic.weigth.reportBar.ReportChartView;

/**
 * Binds the report views to fields and routes clicks on the three tabs and the share icon to
 * clickEvent(). The clicked views are kept so unbind() can detach their listeners.
 */
public class ReportActivity_ViewBinding<T extends ReportActivity> implements Unbinder {
    protected T target;

    private View rb1View;
    private View rb2View;
    private View rb3View;
    private View shareView;

    @UiThread
    public ReportActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // These lookups throw if the id is missing or the view has another type. The quoted name
        // only appears in that error message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recyclerView'", RecyclerView.class);
        target.allNumTv = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'allNumTv'", TextView.class);
        target.numTv = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'numTv'", TextView.class);
        target.energyTv = Utils.findRequiredViewAsType(source, R.id.tv_energy, "field 'energyTv'", TextView.class);
        target.timeTV = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTV'", TextView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.mMainTitleLayout = Utils.findRequiredViewAsType(source, R.id.id_title_layout, "field 'mMainTitleLayout'", MainTitleLayout.class);
        target.chartView = Utils.findRequiredViewAsType(source, R.id.chartView, "field 'chartView'", ReportChartView.class);

        rb1View = Utils.findRequiredView(source, R.id.rb1, "method 'clickEvent'");
        // ButterKnife's debouncing listener shares one enabled flag across all such listeners. A
        // second click on any of these views before the next frame is dropped.
        rb1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickEvent(view);
            }
        });

        rb2View = Utils.findRequiredView(source, R.id.rb2, "method 'clickEvent'");
        rb2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickEvent(view);
            }
        });

        rb3View = Utils.findRequiredView(source, R.id.rb3, "method 'clickEvent'");
        rb3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickEvent(view);
            }
        });

        shareView = Utils.findRequiredView(source, R.id.iv_share, "method 'clickEvent'");
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickEvent(view);
            }
        });
    }

    /**
     * Clears every field so the activity's views can be collected after teardown.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.allNumTv = null;
        target.numTv = null;
        target.energyTv = null;
        target.timeTV = null;
        target.text = null;
        target.radioGroup = null;
        target.mMainTitleLayout = null;
        target.chartView = null;

        // Listeners are detached so the views no longer reference the activity through the
        // anonymous classes.
        rb1View.setOnClickListener(null);
        rb1View = null;
        rb2View.setOnClickListener(null);
        rb2View = null;
        rb3View.setOnClickListener(null);
        rb3View = null;
        shareView.setOnClickListener(null);
        shareView = null;

        this.target = null;
    }
}
