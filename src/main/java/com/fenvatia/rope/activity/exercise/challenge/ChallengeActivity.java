/*
 * Shows the list of challenges. The RecyclerView is backed by a ChallengeAdapter, and the
 * ChallengePresenter created in createPresenter sends the list and the challenge count back
 * through the ChallengeView callbacks. Tapping a row passes its ChallengeModel to
 * ChallengeStartActivity. The back icon in the title bar closes the screen, and onDestroy releases
 * the presenter.
 */
package com.fenvatia.rope.activity.exercise.challenge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.scale.lib.util.FontUtil;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.IBasePresenter;

import java.util.List;

import timber.log.Timber;

/**
 * Function:挑战列表
 */
public class ChallengeActivity extends BaseMVPActivity implements ChallengeContract.ChallengeView, ChallengeAdapter.OnItemClickListener {

    @BindView(R.id.id_title_layout)
    MainTitleLayout mMainTitleLayout;

    @BindView(R.id.tv_number)
    TextView numberTv;

    @BindView(R.id.recycler)
    RecyclerView recycler;


    private ChallengeAdapter adapter;


    private ChallengeContract.Presenter presenter;


    /**
     * Last count received from the presenter; it is only used to fill the number text.
     */
    int challengeNum;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initViews();
    }

    /**
     * Expects the views to be bound already, since it sets the number font and the list's layout
     * manager, adapter and click listener on them.
     */
    private void initViews() {
        numberTv.setTypeface(FontUtil.getHqNumberTypeface(this));

        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChallengeAdapter(this);
        recycler.setHasFixedSize(true);
        recycler.setNestedScrollingEnabled(false);
        recycler.setFocusable(false);

        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        ChallengeAdapter.initStatics();
    }


    @Override
    public IBasePresenter createPresenter() {
        // Kept in a field so that onDestroy releases the same presenter that was handed to the
        // base class.
        presenter = new ChallengePresenter(this);
        return presenter;
    }

    @Override
    public void showChallengeList(List<ChallengeModel> modelList) {
        // The log line calls toString on the list, so a null list fails here before it reaches the
        // adapter.
        Timber.d(" queryChallengeSucc showChallengeList" + modelList.toString());
        adapter.setChallenges(modelList);
    }

    @Override
    public void showChallengeNum(int num) {
        challengeNum = num;
        // Appending an empty string turns the int into text, for example 12 becomes "12". Passing
        // the bare int to setText would be read as a string resource id.
        numberTv.setText(challengeNum + "");
    }

    /**
     * Static launcher that starts this screen with no extras.
     */
    public static void to(Context context) {
        Intent intent = new Intent(context, ChallengeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(int position, ChallengeModel challenge) {
        // The position is not used; only the tapped model is passed on.
        ChallengeStartActivity.to(this, challenge);
    }

    private void initTitleBar() {
        mMainTitleLayout
                .setLeftIcon(R.drawable.common_back)
                .setLeftText(R.string.complete)
                .setTitleText(getString(R.string.exercise_pattern_challenge))
                .setOnClickListener(view -> {
                    // Only the left icon reacts; other clicks in the title layout are ignored.
                    if (view.getId() == R.id.id_left_iv) {
                        finish();
                    }
                });

        StatusBarUtil.setTranslucentStatus(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with createPresenter: the presenter is released when this screen is destroyed.
        presenter.release();
    }

    @Override
    public Context getConText() {
        // Gives the presenter the activity itself as its Context.
        return this;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_challenge;
    }
}
