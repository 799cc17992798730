/*
 * What a music settings screen supplies to its presenter: the current music name and a click
 * listener for the rows, and it takes the adapter to display.
 */
package com.fenvatia.rope.activity.exercise.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvatia.scale.ui.base.PresenterSetter;

public interface MusicSettingView extends PresenterSetter {

    String getMusicName();

    View.OnClickListener getViewEvent();

    void onRecycleAdapter(RecyclerView.Adapter adapter);

}
