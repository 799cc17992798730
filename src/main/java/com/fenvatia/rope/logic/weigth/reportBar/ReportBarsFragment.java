/*
 * Wraps one ReportBarView in a fragment. getInstance stores the bean list in the argument bundle
 * under "barBeans"; onCreateView inflates the layout, and initViews reads the list back and hands
 * it to the view.
 */
package com.fenvatia.rope.logic.weigth.reportBar;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvatia.rope.R;

import java.io.Serializable;
import java.util.List;

import timber.log.Timber;

public class ReportBarsFragment extends Fragment {

    private View rootView;

    private ReportBarView barView;
    private List<ReportBarBean> barBeans;

    public static ReportBarsFragment getInstance(List<ReportBarBean> barBeans) {
        ReportBarsFragment fragment = new ReportBarsFragment();
        Bundle args = new Bundle();
        // The cast needs a Serializable List implementation such as ArrayList; any other type
        // throws ClassCastException here.
        args.putSerializable("barBeans", (Serializable) barBeans);
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.item_report_bars_view, container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        barView = (ReportBarView) rootView.findViewById(R.id.barView);
        // Requires creation through getInstance, since getArguments() is null for a fragment made
        // with the bare constructor.
        barBeans = (List<ReportBarBean>) getArguments().getSerializable("barBeans");
        Timber.d(" ReportBarsFragment " + barBeans.toString());
        barView.setBarBeans(barBeans);
    }
}
