/*
 * Loads data for the report screen through RopeDataManager and receives the results as EventBus
 * events delivered on the main thread. initData starts the query, and the summary event fills the
 * cached models, then asks the view to redraw for the mode last stored by loadData. The getters
 * return whatever the last event delivered, so they are null before the first event arrives.
 */
package com.fenvatia.rope.activity.report;

import android.content.Context;

import com.fenvatia.rope.common.ModelHolders;
import com.fenvatia.rope.db.model.RopeDailyModel;
import com.fenvatia.rope.db.model.RopeRowDetailModel;
import com.fenvatia.rope.ropedata.RopeDataManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class ReportPresenter implements ReportContract.Presenter {

    ReportContract.ReportView view;
    private List<RopeDailyModel> dailyList;
    private RopeDailyModel dailyModel;
    private List<RopeDailyModel> detailList;
    private int mode = 0;
    private Context context;
    public ReportPresenter(ReportContract.ReportView view){
        this.view = view;
        context = view.getContext();
        // Paired with unregister(this) in release(); the view must call release() when it goes away.
        EventBus.getDefault().register(this);
    }

    /**
     * Only stores the mode; nothing is queried or redrawn until the next summary event calls
     * view.change.
     */
    @Override
    public void loadData(int mode) {
        this.mode = mode;
    }

    @Override
    public RopeDailyModel getTodayModel() {
        return dailyModel;
    }

    @Override
    public List<RopeDailyModel> getWeekModels() {
        return dailyList;
    }

    @Override
    public List<RopeDailyModel> getMonthModels() {
        return detailList;
    }

    @Override
    public void initData() {
        RopeDataManager.getInstance(context).queryMonthData();
    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void deleteRecord(RopeRowDetailModel model) {

        Timber.d(" 删除数据 " + model.toString());
        RopeDataManager.getInstance(context).deleteRow(model);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryReportDataEvent(ModelHolders.DailySummary event){

        dailyModel = event.getDaily();
        dailyList = event.getHistory();

        detailList = event.getWeekly();
        view.change(mode);
    }

    @Override
    public int getShareType() {
        return mode;
    }


    /**
     * Any CountFlagHolder event re-runs the same month query as initData, so the cached lists are
     * rebuilt from a fresh query whenever that event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delectDataEvent(ModelHolders.CountFlagHolder holder) {
        Timber.d("delectDataEvent: report ");
        RopeDataManager.getInstance(context).queryMonthData();

    }
}
