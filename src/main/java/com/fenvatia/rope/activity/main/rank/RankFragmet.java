/*
 * Builds the rank tab's view: a layout whose only setup is its title bar, with both side icons
 * hidden and the rank title shown.
 */
package com.fenvatia.rope.activity.main.rank;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.scale.ui.base.BaseMVPFragment;

/**
 * Rank tab: a title bar only.
 */
public class RankFragmet extends BaseMVPFragment {

    @Override
    public String getFragmentTag() {
        // The tag is the simple class name, "RankFragmet", so every instance of this class has the
        // same tag.
        return getClass().getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_rank, container, false);
        // Sets the unbinder that onDestroy needs.
        bindButterknife(rootView);
        ((MainTitleLayout) rootView.findViewById(R.id.id_title_layout)).setLeftIconVisibility(View.GONE)
                .setRightIconVisibility(View.GONE)
                .setTitleText(getString(R.string.main_tab_rank));
        return rootView;
    }
}
