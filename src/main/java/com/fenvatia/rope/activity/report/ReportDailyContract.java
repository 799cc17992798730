package com.fenvatia.rope.activity.report;

import android.content.Context;

import com.fenvatia.rope.db.model.RopeRowDetailModel;
import com.fenvatia.scale.ui.base.IBasePresenter;
import com.fenvatia.scale.ui.base.PresenterSetter;

public class ReportDailyContract {
    public interface Presenter extends IBasePresenter {

        void init();

        void deleteRecord(RopeRowDetailModel rowDetailModel);

        void release();
    }

    public interface ReportDailyView extends PresenterSetter {
        /**
         * Drops the rows starting at startTime from the shown day and refreshes the totals.
         */
        void removeData(int startTime);

        Context getContext();
    }
}
