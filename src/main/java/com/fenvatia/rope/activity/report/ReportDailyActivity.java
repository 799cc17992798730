package com.fenvatia.rope.activity.report;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.exercise.ExerciseEndActivity;
import com.fenvatia.rope.db.model.RopeDailyModel;
import com.fenvatia.rope.db.model.RopeRowDetailModel;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.rope.logic.weigth.reportBar.ReportBarBean;
import com.fenvatia.rope.logic.weigth.reportBar.ReportChartView;
import com.fenvatia.rope.ropedata.UploadRopeBean;
import com.fenvatia.scale.lib.util.FontUtil;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.IBasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * One day's report, built from the model passed in the "model" extra. Deletions edit this local
 * copy instead of reloading it.
 */
public class ReportDailyActivity extends BaseMVPActivity implements ReportDailyContract.ReportDailyView {

    @BindView(R.id.id_title_layout)
    MainTitleLayout mMainTitleLayout;
    @BindView(R.id.tv_all_num)
    TextView allNumTv;
    @BindView(R.id.tv_num)
    TextView numTv;
    @BindView(R.id.tv_energy)
    TextView energyTv;
    @BindView(R.id.tv_time)
    TextView timeTV;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.recycle)
    RecyclerView recyclerView;
    @BindView(R.id.chartView)
    ReportChartView chartView;

    private ReportDetailAdapter rowAdapter;
    private RopeDailyModel dailyModel;
    private ReportDailyContract.Presenter presenter;


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_daily;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView() reads the extra that showSummary() depends on, so this order must stay.
        initView();
        showSummary();
    }

    private void initView() {
        Typeface typeface = FontUtil.getHqNumberTypeface(this);
        allNumTv.setTypeface(typeface);
        numTv.setTypeface(typeface);
        energyTv.setTypeface(typeface);
        timeTV.setTypeface(typeface);
        text.setText(getString(R.string.rope_number));

        rowAdapter = new ReportDetailAdapter(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(rowAdapter);
        rowAdapter.setActionListener(new ReportDetailAdapter.OnDetailActionListener() {
            @Override
            public void onItemClick(int position, RopeRowDetailModel date) {
                // Same mapping as the report screen. The challenge flag wins; then targetType 2→0,
                // 1→1, 3→2, and anything else gives 0.
                int formType = 0;
                if (date.getIsChallenge() == UploadRopeBean.CHALLENGE_YES) {
                    formType = 3;
                } else if (date.getTargetType() == UploadRopeBean.NUM_TYPE) {
                    formType = 0;
                } else if (date.getTargetType() == UploadRopeBean.TIME_TYPE) {
                    formType = 1;
                } else if (date.getTargetType() == UploadRopeBean.FREEDOM_TYPE) {
                    formType = 2;
                }

                ExerciseEndActivity.to(ReportDailyActivity.this, date.toUploadBean(), formType, ExerciseEndActivity.FORMTYPE_REPORT);
            }

            @Override
            public void onItemDelete(int position, RopeRowDetailModel date) {
                presenter.deleteRecord(date);
            }
        });

        // The key must match to(). The screen must be started through to(), or getShowDate() fails
        // on a null model.
        dailyModel = (RopeDailyModel) getIntent().getSerializableExtra("model");
        initTitleBar(dailyModel.getShowDate());
    }

    /**
     * Assumes the row list is non-null, because buildBarBeans iterates it directly.
     */
    private void showSummary() {
        allNumTv.setText("" + dailyModel.getCount());
        timeTV.setText("" + dailyModel.getShowDuration());
        numTv.setText("" + dailyModel.getRopeNum());
        energyTv.setText("" + dailyModel.getEnergy());
        chartView.setReportBarBeans(buildBarBeans(dailyModel));
        rowAdapter.setItems(dailyModel.getRowDetailModels());
    }

    private void initTitleBar(String date) {
        mMainTitleLayout.setLeftIcon(R.drawable.common_back).
                setRightIconVisibility(View.GONE).setTitleText(date)

                .setOnClickListener(v -> {
                    if (v.getId() == R.id.id_left_iv) {
                        finish();
                    }
                });
        StatusBarUtil.setTranslucentStatus(this);
    }

    private List<ReportBarBean> buildBarBeans(RopeDailyModel ropeDailyModel) {
        List<ReportBarBean> beans = new ArrayList<>();
        for (RopeRowDetailModel ropeRowDetailModel : ropeDailyModel.getRowDetailModels()) {
            ReportBarBean bean = new ReportBarBean();
            bean.setBottomValue(ropeRowDetailModel.getDuration());
            bean.setTopValue(ropeRowDetailModel.getCount());
            bean.setStartTime(ropeRowDetailModel.getStartTime());
            bean.setShowTime(ropeRowDetailModel.getShowEndTime());
            bean.setType(0);
            beans.add(bean);
        }

        return beans;
    }

    @Override
    public IBasePresenter createPresenter() {
        presenter = new ReportDailyPresenter(this);
        return presenter;
    }


    public static void to(Context context, RopeDailyModel date) {
        Intent intent = new Intent(context, ReportDailyActivity.class);
        // Passed as a Serializable extra. The receiver gets a deserialized copy, not this
        // instance.
        intent.putExtra("model", date);
        context.startActivity(intent);
    }


    /**
     * Removes every row whose start time equals startTime and takes each one's totals off the day.
     * Example: count 300 with a matching 120-count row becomes 180, and ropeNum goes from 3 to 2.
     * If nothing matches, the totals are unchanged but the screen still redraws.
     */
    @Override
    public void removeData(int startTime) {
        List<RopeRowDetailModel> models = dailyModel.getRowDetailModels();
        // Builds a new list instead of removing during the index loop, so no row is skipped.
        List<RopeRowDetailModel> newModels = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            RopeRowDetailModel model = models.get(i);
            if (model.getStartTime() == startTime) {
                // 将该条数据删除
                dailyModel.setCount(dailyModel.getCount() - model.getCount());
                dailyModel.setRopeNum(dailyModel.getRopeNum() - 1);
                dailyModel.setDuration(dailyModel.getDuration() - model.getDuration());
                dailyModel.setEnergy(dailyModel.getEnergy() - model.getEnergy());
                continue;
            }
            newModels.add(model);
        }
        dailyModel.setRowDetailModels(newModels);
        showSummary();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }
}
