/*
 * Shows a course difficulty as a row of five icons and lights the first few. The constructor
 * inflates the icon row into this view and binds the five ImageViews. onFinishInflate then gathers
 * them in order and sets each one to the unlit drawable. After that, setLevel swaps the first
 * icons to the lit drawable.
 */
package com.fenvatia.rope.activity.main.course;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvatia.rope.R;

import java.util.ArrayList;
import java.util.List;

public class CourseDifficultyLevelView extends FrameLayout {

    @BindView(R.id.iv_level_1)
    ImageView mLevelIv1;
    @BindView(R.id.iv_level_2)
    ImageView mLevelIv2;
    @BindView(R.id.iv_level_3)
    ImageView mLevelIv3;
    @BindView(R.id.iv_level_4)
    ImageView mLevelIv4;
    @BindView(R.id.iv_level_5)
    ImageView mLevelIv5;

    /**
     * Built only in onFinishInflate, so setLevel needs the view to have been inflated from XML
     * first.
     */
    List<ImageView> levelViews;

    public CourseDifficultyLevelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_course_difficlty_level, this);
        ButterKnife.bind(this);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initLevelViews();
    }

    private void initLevelViews() {
        levelViews = new ArrayList<>();
        levelViews.add(mLevelIv1);
        levelViews.add(mLevelIv2);
        levelViews.add(mLevelIv3);
        levelViews.add(mLevelIv4);
        levelViews.add(mLevelIv5);
        for (ImageView view:
                levelViews) {
            view.setImageDrawable(getResources().getDrawable(R.drawable.ts_train_level_2));
        }
    }

    /**
     * Values at or below 0 change nothing, and values above 5 are clamped to 5. The method only
     * lights icons and never resets them, so the result also depends on earlier calls. Example: 3
     * lights icons 1 to 3 and leaves 4 and 5 unlit.
     */
    public void setLevel(int level) {
        if (level <= 0) {
            return;
        }
        if (level >= 5) {
            level = 5;
        }
        for (int i = 0; i < level; i++) {
            levelViews.get(i).setImageDrawable(getResources().getDrawable(R.drawable.ts_train_level_1));
        }
    }

}
