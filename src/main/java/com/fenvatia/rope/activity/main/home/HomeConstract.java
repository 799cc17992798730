/*
 * Declares the home screen's view–presenter contract. The presenter drives HomeView through
 * callbacks for connection status, today's and past data, avatar, dialogs and navigation. The view
 * calls Presenter for page load, pull-to-connect, history sync and teardown.
 */
package com.fenvatia.rope.activity.main.home;

import android.content.Context;

import com.fenvatia.rope.db.model.RopeDailyModel;
import com.fenvatia.scale.ui.base.IBasePresenter;
import com.fenvatia.scale.ui.base.PresenterSetter;

import java.util.List;

public class HomeConstract {

    public interface HomeView extends PresenterSetter {
        void showBleStatusViewPull();

        void showBleStatusSync();

        void showBleStatusAlready();

        void showSyncHistoryNum(int num);

        /**
         * Receives today's model plus two lists; the shown view treats a null last list as having
         * no history.
         */
        void refreshUi(RopeDailyModel ropeDailyModel,
                       List<RopeDailyModel> ropeRecentlyDailyModelList,
                       List<RopeDailyModel> ropeDailyModelList);

        void displayAvatar(String avatarUrl);

        void showConnectDeviceSucc();

        void showPowerLowDialog();

        void showBleOffDialog();

        void toBleSearchActivity();

        Context getContext();
    }

    public interface Presenter extends IBasePresenter {

        void initLoad();

        void loadToday();

        void loadHistory();

        void release();

        void openBleConnect();

        void syncHistory();
    }

}
