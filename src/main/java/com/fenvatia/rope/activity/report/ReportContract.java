package com.fenvatia.rope.activity.report;

import android.content.Context;

import com.fenvatia.rope.db.model.RopeDailyModel;
import com.fenvatia.rope.db.model.RopeRowDetailModel;
import com.fenvatia.scale.ui.base.IBasePresenter;
import com.fenvatia.scale.ui.base.PresenterSetter;

import java.util.List;

public class ReportContract {
    /**
     * Presenter for the today/week/month report.
     */
    public interface Presenter extends IBasePresenter {
        void initData();

        void loadData(int type);         // 加载数据

        void deleteRecord(RopeRowDetailModel rowDetailModel);

        RopeDailyModel getTodayModel();

        List<RopeDailyModel> getWeekModels();

        List<RopeDailyModel> getMonthModels();

        void release();

        /**
         * 得到分享的类型
         */
        int getShareType();
    }

    public interface ReportView extends PresenterSetter {
        /**
         * type is one of ReportActivity's TODAY_TYPE, WEEK_TYPE or MONTH_TYPE.
         */
        void change(int type);          // 切换时间频道

        Context getContext();
    }
}
