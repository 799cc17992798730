package com.fenvatia.rope.activity.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.exercise.ExerciseEndActivity;
import com.fenvatia.rope.db.model.RopeDailyModel;
import com.fenvatia.rope.db.model.RopeRowDetailModel;
import com.fenvatia.rope.logic.view.DarkExerciseShareDialog;
import com.fenvatia.rope.logic.view.ImageCompressShare;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.rope.logic.weigth.reportBar.ReportBarBean;
import com.fenvatia.rope.logic.weigth.reportBar.ReportChartView;
import com.fenvatia.rope.ropedata.UploadRopeBean;
import com.fenvatia.scale.lib.util.EnumDateFormatter;
import com.fenvatia.scale.lib.util.FontUtil;
import com.fenvatia.scale.lib.util.ImageUtils;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.lib.util.TimeFormatUtils;
import com.fenvatia.scale.ui.UiController;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.IBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 功能模块：报表
 */
public class ReportActivity extends BaseMVPActivity implements ReportContract.ReportView {

    /**
     * Range codes passed to change() and presenter.loadData(). change() ignores any other value.
     */
    public static final int TODAY_TYPE = 0;
    public static final int WEEK_TYPE = 1;
    public static final int MONTH_TYPE = 2;
    @BindView(R.id.recycle)
    RecyclerView recyclerView;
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
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.id_title_layout)
    MainTitleLayout mMainTitleLayout;
    @BindView(R.id.chartView)
    ReportChartView chartView;


    private ReportContract.Presenter presenter;
    ReportDateAdapter dailyAdapter;
    ReportDetailAdapter rowAdapter;

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter.initData();
        initView();
        initTitleBar();
    }

    private void initView() {
        Typeface typeface = FontUtil.getHqNumberTypeface(this);
        allNumTv.setTypeface(typeface);
        numTv.setTypeface(typeface);
        energyTv.setTypeface(typeface);
        timeTV.setTypeface(typeface);
        text.setText(getString(R.string.rope_number));

        // Clicking the group's first child fires whatever click listener it carries, so a range is
        // picked on entry without user input.
        radioGroup.getChildAt(0).performClick();

        recyclerView.setNestedScrollingEnabled(false);
        // Fixed size means item changes don't trigger a re-measure of the list. The list's own
        // height must not depend on its content.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dailyAdapter = new ReportDateAdapter(this);
        // Tapping a day row opens that day's detail screen, passing the whole day model.
        dailyAdapter.setListener((position, date) -> ReportDailyActivity.to(ReportActivity.this, date));
        rowAdapter = new ReportDetailAdapter(this);
        rowAdapter.setActionListener(new ReportDetailAdapter.OnDetailActionListener() {
            @Override
            public void onItemClick(int position, RopeRowDetailModel date) {
                // The challenge flag takes priority over targetType. Then targetType 2→0, 1→1,
                // 3→2, and any other value stays 0.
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

                ExerciseEndActivity.to(ReportActivity.this, date.toUploadBean(), formType, ExerciseEndActivity.FORMTYPE_REPORT);
            }

            @Override
            public void onItemDelete(int position, RopeRowDetailModel date) {
                // Only asks the presenter to delete. This screen's list is not touched here.
                presenter.deleteRecord(date);
            }
        });
        // The row adapter is the starting adapter. The week and month views swap in dailyAdapter,
        // and today swaps this one back.
        recyclerView.setAdapter(rowAdapter);
    }

    private void initTitleBar() {
        // This title is temporary. Every show*Data path overwrites it.
        mMainTitleLayout.setLeftIcon(R.drawable.common_back).
                setRightIconVisibility(View.GONE).setTitleText(TimeFormatUtils.formatDateWithPattern(new Date(), EnumDateFormatter.DATE_MONTH_NUM.getFormatter()))

                .setOnClickListener(v -> {
                    if (v.getId() == R.id.id_left_iv) {
                        finish();
                    }
                });
        StatusBarUtil.setTranslucentStatus(this);
    }

    @Override
    public IBasePresenter createPresenter() {
        presenter = new ReportPresenter(this);
        return presenter;
    }

    /**
     * loadData() runs before show*Data(), because each show method reads the presenter's getters
     * directly. The view reflects whatever those getters hold at that moment.
     */
    @Override
    public void change(int type) {
        switch (type) {
            case TODAY_TYPE:
                presenter.loadData(TODAY_TYPE);
                showTodayData();
                break;
            case WEEK_TYPE:
                presenter.loadData(WEEK_TYPE);
                showWeekData();
                break;
            case MONTH_TYPE:
                presenter.loadData(MONTH_TYPE);
                showMonthData();
                break;
        }
    }

    /**
     * Today lists individual rows. Week and month list one entry per day.
     */
    private void showTodayData() {
        recyclerView.setAdapter(rowAdapter);
        mMainTitleLayout.setTitleText(TimeFormatUtils.formatDateTimeWithPattern(new Date(), EnumDateFormatter.DATE_MONTH_NUM_min.getFormatter()));
        RopeDailyModel ropeDailyModel = presenter.getTodayModel();
        // A null model or a null row list counts as empty. A non-null empty row list takes the
        // normal path and shows zero bars.
        if (null == ropeDailyModel || null == ropeDailyModel.getRowDetailModels()) {
            showEmptyData();
        } else {
            allNumTv.setText(ropeDailyModel.getCount() + "");
            numTv.setText(ropeDailyModel.getRopeNum() + "");
            timeTV.setText(ropeDailyModel.getShowDuration() + "");
            energyTv.setText(ropeDailyModel.getEnergy() + "");
            chartView.setReportBarBeans(buildBarBeans(ropeDailyModel));
            rowAdapter.setItems(ropeDailyModel.getRowDetailModels());
        }
    }

    private void showWeekData() {
        // Clears first so no stale days stay visible if this range turns out to be empty.
        dailyAdapter.clearDates();
        recyclerView.setAdapter(dailyAdapter);
        if (null == presenter.getWeekModels() || presenter.getWeekModels().size() == 0) {
            showEmptyData();
        } else {
            List<RopeDailyModel> ropeDailyModels = presenter.getWeekModels();
            dailyAdapter.setDates(ropeDailyModels);
            updateSummary(ropeDailyModels, true);
            chartView.setReportBarBeans(buildDailyBarBeans(ropeDailyModels));
        }
    }

    private void showMonthData() {
        dailyAdapter.clearDates();
        recyclerView.setAdapter(dailyAdapter);
        if (null == presenter.getMonthModels() || presenter.getMonthModels().size() == 0) {
            showEmptyData();
        } else {
            List<RopeDailyModel> ropeDailyModels = presenter.getMonthModels();
            dailyAdapter.setDates(ropeDailyModels);
            updateSummary(ropeDailyModels, false);
            chartView.setReportBarBeans(buildDailyBarBeans(ropeDailyModels));
        }
    }

    /**
     * Type 0 bars are one per row: the bottom value is duration, the top is count, and the label
     * is the row's end time. The caller has already checked that the row list is non-null.
     */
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

    /**
     * Type 1 bars are one per day, keyed by the day's timestamp and labelled with its report date.
     */
    private List<ReportBarBean> buildDailyBarBeans(List<RopeDailyModel> ropeDailyModels) {
        List<ReportBarBean> beans = new ArrayList<>();
        for (RopeDailyModel model : ropeDailyModels) {
            ReportBarBean bean = new ReportBarBean();
            bean.setBottomValue(model.getDuration());
            bean.setTopValue(model.getCount());
            bean.setStartTime(model.getDayTimestamp());
            bean.setShowTime(model.getShowDateToReport());
            bean.setType(1);
            beans.add(bean);
        }

        return beans;
    }

    /**
     * Only the summary fields and the chart are reset. The list adapter's items and the title are
     * left as they were. allNumTv shows a literal "0", while the other fields use the shared empty
     * text.
     */
    private void showEmptyData() {
        allNumTv.setText("0");
        ReportViewUtil.setPlaceholder(timeTV);
        ReportViewUtil.setPlaceholder(numTv);
        ReportViewUtil.setPlaceholder(energyTv);
        chartView.setReportBarBeans(null);
    }

    /**
     * The monthList name is used for both ranges. isWeek only picks the span used in the title.
     */
    private void updateSummary(List<RopeDailyModel> monthList, boolean isWeek) {
        int allNum = 0;
        int num = 0;
        int time = 0;
        int energy = 0;

        // The local names cross over. allNum sums getRopeNum() and goes to numTv, and num sums
        // getCount() and goes to allNumTv. This matches how the today view fills the same fields.
        for (RopeDailyModel model : monthList) {
            allNum += model.getRopeNum();
            num += model.getCount();
            // Durations are summed as int before formatting, so every day's duration adds into one
            // int.
            time += model.getDuration();
            energy += model.getEnergy();
        }

        allNumTv.setText("" + num);
        numTv.setText("" + allNum);
        timeTV.setText("" + TimeFormatUtils.DurationToStr(time));
        energyTv.setText("" + energy);

        // Seconds at the start of today. The * 1000L turns the product into a long, so the
        // millisecond value does not overflow int.
        int todaySeconds = TimeFormatUtils.todayStartSeconds();
        String endDate = TimeFormatUtils.formatDateWith(new Date(todaySeconds * 1000L), EnumDateFormatter.DATE_MONTH_NUM_min);
        // 周报从 6 天前开始，月报从 29 天前开始
        String startDate = isWeek ? TimeFormatUtils.formatDateWith(new Date((todaySeconds - 86400 * 6) * 1000L), EnumDateFormatter.DATE_MONTH_NUM_min) :
                TimeFormatUtils.formatDateWith(new Date((todaySeconds - 86400 * 29) * 1000L), EnumDateFormatter.DATE_MONTH_NUM_min);
        mMainTitleLayout.setTitleText(startDate + "-" + endDate);
    }


    /**
     * Starts the report screen. It needs no extras.
     */
    public static void to(Context context) {
        Intent intent = new Intent(context, ReportActivity.class);
        context.startActivity(intent);
    }


    @OnClick({R.id.rb1, R.id.rb2, R.id.rb3, R.id.iv_share})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.rb1:
                change(TODAY_TYPE);
                break;
            case R.id.rb2:
                change(WEEK_TYPE);
                break;
            case R.id.rb3:
                change(MONTH_TYPE);
                break;
            case R.id.iv_share:
                // Shares the week list when the share type is 1. Otherwise it shares the month
                // list. Today's model is always passed along.
                int shareType = presenter.getShareType();
                shareReport(shareType);
                break;
        }
    }

    private void shareReport(int shareType) {
        // The top activity is captured now, before the delay. The callback checks it again because
        // it may finish in between.
        Activity activity = UiController.getInstance().getTopActivity();
        String shareReportPicPath = ImageUtils.getShareReportPicPath();
        ShareReportView shareView = new ShareReportView(this, shareType, shareType == 1 ? presenter.getWeekModels() :
                presenter.getMonthModels(), presenter.getTodayModel());
        // Builds the bitmap 200 ms later on the main thread, because measuring and drawing views
        // must happen on the UI thread.
        Observable.timer(200L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (shareView == null || activity == null || activity.isFinishing()) {
                            return;
                        }
                        // Lays out the offscreen view at full width with content height, then
                        // renders it to a bitmap.
                        Bitmap bitmap = ImageUtils.measureViewToBitmap(shareView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0);
                        ImageCompressShare imageCompressShare = new ImageCompressShare(activity, shareReportPicPath, "", bitmap);
                        imageCompressShare.setImageSize(800);
                        DarkExerciseShareDialog shareDialog = new DarkExerciseShareDialog(activity, imageCompressShare, 1);
                        shareDialog.showBitmap(bitmap);
                    }
                });
    }

    /**
     * Releases the presenter after the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.release();
    }
}
