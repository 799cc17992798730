package com.fenvatia.rope.activity.report;

import com.fenvatia.rope.common.ModelHolders;
import com.fenvatia.rope.db.model.RopeRowDetailModel;
import com.fenvatia.rope.ropedata.RopeDataManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Deletes rows and listens for the deletion event that updates the day screen.
 */
public class ReportDailyPresenter implements ReportDailyContract.Presenter {

    private ReportDailyContract.ReportDailyView view;

    public ReportDailyPresenter(ReportDailyContract.ReportDailyView view) {
        this.view = view;
        // Registered from construction. release() must run, or EventBus keeps this presenter and
        // its view alive.
        EventBus.getDefault().register(this);
    }

    @Override
    public void init() {

    }

    @Override
    public void deleteRecord(RopeRowDetailModel rowDetailModel) {
        Timber.d("删除数据" + rowDetailModel.toString());
        // Does not touch the view. The on-screen removal arrives through delectDataEvent().
        RopeDataManager.getInstance(view.getContext()).deleteRow(rowDetailModel);
    }

    @Override
    public void release() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so removeData() can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delectDataEvent(ModelHolders.CountFlagHolder countFlagHolder) {
        Timber.d("delectDataEvent: report ");
        // The holder's count is read as the deleted row's start time. Any such event removes
        // matching rows, whatever its source.
        int starTime = countFlagHolder.getCount();
        view.removeData(starTime);
    }
}
