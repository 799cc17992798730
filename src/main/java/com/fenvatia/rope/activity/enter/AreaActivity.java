/*
 * Shows a list of areas, has the user confirm one in a dialog, saves it as the user region and
 * then opens a login or registration screen. onCreate binds the views, sets up the title bar and
 * the list, and asks the presenter to load areas. The presenter returns a wrapped adapter through
 * showAdapter. Row clicks reach onClick through getClickEvent and open the confirm dialog, whose
 * right button reads the AreaModel from the clicked row's tag. The "jumpActivity" extra, read into
 * jumpFrom, decides which screen opens next.
 */
package com.fenvatia.rope.activity.enter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.account.EmailLoginActivity;
import com.fenvatia.rope.activity.account.LoginActivity;
import com.fenvatia.rope.activity.account.RegisterActivity;
import com.fenvatia.rope.logic.session.ConfigPrefs;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.scale.common.lib.AppConstants;
import com.fenvatia.scale.lib.util.DensityUtils;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.IBasePresenter;
import com.fenvatia.scale.ui.dialog.LoadingDialog;
import com.fenvatia.scale.ui.dialog.YesNoDialog;

/**
 * 功能描述：地区选择
 */
public class AreaActivity extends BaseMVPActivity implements View.OnClickListener, AreaContact.AreaView {
    /**
     * Values for the "jumpActivity" extra. Only JUMP_ACTIVITY_LOGIN is ever compared, so any other
     * value leads to registration.
     */
    public static final int JUMP_ACTIVITY_LOGIN = 0x0000;
    public static final int JUMP_ACTIVITY_REGISTER = 0x0001;

    @BindView(R.id.id_title_layout)
    MainTitleLayout mMainTitleLayout;
    @BindView(R.id.id_merge_l_recycler_view)
    LRecyclerView mRecyclerView;
    private YesNoDialog selectDialog;
    private Unbinder unbinder = null;
    private LoadingDialog loadingDialog = null;
    /**
     * Starts as the login case and is overwritten from the intent in initRecyclerView.
     */
    private int jumpFrom = 0x0000;
    private AreaPresenter presenter = null;

    /**
     * Sends no extra, so jumpFrom stays JUMP_ACTIVITY_LOGIN.
     */
    public static void startActivity(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, AreaActivity.class);
        activity.startActivity(intent);
    }

    public static void startActivity(Activity activity, int from) {
        Intent intent = new Intent();
        intent.setClass(activity, AreaActivity.class);
        intent.putExtra("jumpActivity", from);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to happen before scheduleBackgroundCheck, which uses mMainTitleLayout and
        // mRecyclerView.
        unbinder = ButterKnife.bind(this);
        scheduleBackgroundCheck();
        StatusBarUtil.setTranslucentStatus(this);
    }

    private void scheduleBackgroundCheck() {
        // Title bar clicks come back to onClick in this activity; the left icon has id id_left_iv,
        // which closes the screen.
        mMainTitleLayout.setLeftIcon(R.drawable.common_back)
                .setTitle(R.string.area_name)
                .setRightIconVisibility(View.GONE)
                .setOnClickListener(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // loadingStatus calls isShowing on this dialog with no null check, so it has to exist
        // before any presenter callback arrives.
        loadingDialog = new LoadingDialog.Builder(this).createCancelable(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        //分割线，第一项之上不画
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                c.drawColor(Color.TRANSPARENT);
                final int childCount = parent.getChildCount();
                Paint mPaint = new Paint();
                mPaint.setAntiAlias(true);//抗锯齿
                mPaint.setDither(true);//防抖动
                mPaint.setColor(getResources().getColor(R.color.divide_color));
                for (int i = 0; i < childCount; i++) {
                    final View child = parent.getChildAt(i);
                    if (parent.getChildAdapterPosition(child) == 0) {
                        continue;
                    }
                    float top = child.getTop() - 1;
                    float bottom = child.getTop();
                    float padding = DensityUtils.dpToPx(AreaActivity.this, 15.0F) + parent.getPaddingLeft();
                    c.drawRect(padding, top,
                            parent.getWidth() - parent.getPaddingRight(), bottom, mPaint);
                }
            }
        };
        mRecyclerView.addItemDecoration(itemDecoration);
        // If the extra is missing, the value falls back to JUMP_ACTIVITY_LOGIN.
        jumpFrom = getIntent().getIntExtra("jumpActivity", JUMP_ACTIVITY_LOGIN);
        // presenter is the instance stored by createPresenter. loadAreas calls back into
        // showAdapter and then fills the list.
        presenter.loadAreas();
        mRecyclerView.setPullRefreshEnabled(false);
    }

    @Override
    public IBasePresenter createPresenter() {
        return presenter = new AreaPresenter(this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Handles clicks from both the title bar and the area rows, because the adapter forwards row
     * clicks here and every row except the first carries id_area_item.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_left_iv:
                finish();
                break;
            case R.id.id_area_item:
                showAreaDialog(v);
                break;

        }
    }

    /**
     * The dialog is built only once, but its listener is replaced on every call so the confirm
     * button reads the tag of the row just clicked.
     */
    private void showAreaDialog(final View anchor) {
        if (selectDialog == null) {
            selectDialog = new YesNoDialog(this);
            selectDialog.setTitle(getString(R.string.area_select_prompt))
                    .setLeftText(getString(R.string.area_reset_select))
                    .setRightText(getString(R.string.area_ok));
        }
        selectDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.id_left_tv:
                        selectDialog.dismissDialog();
                        break;
                    case R.id.id_right_tv: {
                        // A row with no tag leaves the dialog open and changes nothing.
                        if (anchor.getTag() == null) {
                            return;
                        }
                        AreaContact.AreaModel areaModel = (AreaContact.AreaModel) anchor.getTag();
                        ConfigPrefs.setUserRegion(areaModel.getItemId());
                        // Only region id 1 sets the endpoint flag. For example, the second listed
                        // area has id 3, so the flag becomes false and a jump from login goes to
                        // EmailLoginActivity.
                        AppConstants.useApiEndpoint = areaModel.getItemId() == 1;
                        if (jumpFrom == JUMP_ACTIVITY_LOGIN) {
                            //前一个页面为登录页面
                            if(AppConstants.useApiEndpoint) {
                                LoginActivity.startActivity(AreaActivity.this);
                            }else {
                                EmailLoginActivity.startActivity(AreaActivity.this);
                            }
                        } else {
                            //前一个页面为注册页面
                            RegisterActivity.startActivity(AreaActivity.this, areaModel);
                        }
                        selectDialog.dismissDialog();
                    }
                    break;
                }
            }
        });
        selectDialog.showDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_area;
    }

    @Override
    public void showAdapter(com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter wrapperAdapter) {
        mRecyclerView.setAdapter(wrapperAdapter);
        mRecyclerView.setLoadMoreEnabled(false);
    }

    @Override
    public void resetAdapter() {

    }

    /**
     * Shows the dialog only when show is true and it is not already visible; every other call
     * dismisses it.
     */
    @Override
    public void loadingStatus(boolean show) {
        if(show && !loadingDialog.isShowing()){
            loadingDialog.show();
        }else {
            loadingDialog.dismiss();
        }
    }

    /**
     * The adapter gets this activity as its row click listener through this method.
     */
    @Override
    public View.OnClickListener getClickEvent() {
        return this;
    }
}
