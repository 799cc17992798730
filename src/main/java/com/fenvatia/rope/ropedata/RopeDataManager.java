/*
 * Moves jump-rope session rows between the local database, the server and the UI, through one
 * shared instance created by getInstance. Each public method builds an RxJava chain on
 * RopeRowRepository. Server rows are pulled and stored if absent. Offline device records are
 * filtered, stored, uploaded and then flagged as uploaded. Rows not yet uploaded are uploaded on
 * demand. The query methods load the current user's rows, fold adjacent same-day rows into daily
 * totals and post the result as sticky EventBus events; results reach callers only through
 * EventBus posts and logs, never as return values.
 */
package com.fenvatia.rope.ropedata;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.fenvatia.rope.common.ModelHolders;
import com.fenvatia.rope.db.dao.RopeRowDetailDao;
import com.fenvatia.rope.db.model.RopeDailyModel;
import com.fenvatia.rope.db.model.RopeRowDetailModel;
import com.fenvatia.rope.logic.ble.RopeDecodeBean;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.rope.logic.session.ConfigPrefs;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.ContextObserver;
import com.fenvatia.scale.lib.util.TimeFormatUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class RopeDataManager {
    private RopeRowRepository rowRepository;
    private Context context;
    /**
     * Volatile so that a thread passing the unsynchronised null check sees a fully constructed
     * instance in the double-checked locking below.
     */
    private static volatile RopeDataManager instance ;

    private RopeDataManager(Context context) {
        this.context = context;
        rowRepository = new RopeRowRepository();
    }

    /**
     * Only the first context passed is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static RopeDataManager getInstance(Context context){
        if (instance == null){
            synchronized (RopeDataManager.class){
                if (instance == null){
                    instance = new RopeDataManager(context);
                }
            }
        }
        return instance;
    }


    /**
     * Pulls server rows for the stored sync time and stores those not already present. The sync
     * time moves to now only when the save chain reports true, so a false result makes the next
     * pull start from the same point.
     */
    public void syncFromServer() {
        final ContextObserver getObserver = new ContextObserver(context) {
            @Override
            public void onNext(Object value) {
                super.onNext(value);
                Boolean result = (Boolean) value;
                Timber.d("下拉加载保存数据 " + result);
                // This value is the outcome for the last row of the batch, as saveRowsIfAbsent
                // combines it, so a batch whose final row already existed locally counts as not
                // saved.
                if (result) {
                    EventBus.getDefault().post(new ModelHolders.FlagHolder(result));
                    ConfigPrefs.setSyncDataTime(TimeFormatUtils.nowSeconds());

                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        };
        rowRepository.fetchRopeRows(AccountManager.getInstance().getUserId(), ConfigPrefs.getSyncDataTime())
                .flatMap(new Function<HttpResponse<List<RopeRowDetailModel>>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(HttpResponse<List<RopeRowDetailModel>> listHttpResponse) throws Exception {
                        // Null or empty data short-circuits to false, which also keeps
                        // saveRowsIfAbsent from receiving an empty list.
                        if (listHttpResponse.getData() != null && listHttpResponse.getData().size() > 0) {
                            return rowRepository.saveRowsIfAbsent(listHttpResponse.getData());
                        }
                        return Observable.just(false);
                    }
                })
                .subscribe(getObserver);
    }


    /**
     * Runs offline device records through three ordered steps: store the rows not yet present,
     * upload them as one JSON array, then set their upload flag to 1. Each step runs only when the
     * previous one emitted true. The chain subscribes on the io scheduler and is observed on the
     * main thread.
     */
    public void syncOfflineData(final List<RopeDecodeBean> ropeInfos) {
        Timber.d("同步离线数据 " + ropeInfos.toString());
        final List<RopeRowDetailModel> rowDetailModels = filterValidRows(ropeInfos);
        // When nothing survives filtering, listeners still get a ValueHolder of 0, so they learn
        // that the sync ended. Returning here also avoids combining an empty set of workers.
        if (rowDetailModels.size() == 0) {
            EventBus.getDefault().post(new ModelHolders.ValueHolder(rowDetailModels.size()));
            return;
        }
        rowRepository.saveRowsIfAbsent(rowDetailModels)
                .flatMap(new Function<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(Boolean result) throws Exception {
                        Timber.d("同步离线数据 存本地 " + String.valueOf(result));
                        if (result) {
                            // The posted number is the count of filtered rows, not how many of
                            // them were newly inserted.
                            EventBus.getDefault().post(new ModelHolders.ValueHolder(rowDetailModels.size()));
                            return rowRepository.uploadRopeRows(toUploadJson(rowDetailModels));
                        }
                        return Observable.just(false);
                    }
                })
                .flatMap(new Function<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(Boolean result) throws Exception {
                        if (result) {
                            Timber.d("同步离线数据 数据上报 " + String.valueOf(result));
                            // The flag is written onto the same model objects that were just
                            // saved, so the update targets those rows.
                            return rowRepository.saveRowsWithUploadFlag(rowDetailModels, 1);
                        }
                        return Observable.just(false);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object data) {
                        onResult((Boolean) data);
                    }

                    public void onResult(Boolean result) {
                        Timber.d("同步离线数据 数据库数据更新 " + result);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * Keeps records with at least 2 jumps and a userTime from 10 up to 86400 (24 hours), both ends
     * inclusive. For example, count 1 is dropped, userTime 9 is dropped, userTime 86400 is kept
     * and 86401 is dropped.
     */
    private List<RopeRowDetailModel> filterValidRows(List<RopeDecodeBean> ropeInfos) {
        List<RopeRowDetailModel> rowDetailModels = new ArrayList<>();

        for (RopeDecodeBean ropeInfo : ropeInfos) {
            if (ropeInfo.getCount() >= 2
                    && ropeInfo.getUserTime() >= 10
                    && ropeInfo.getUserTime() <= 24 * 3600) {
                rowDetailModels.add(ropeInfo.toRopeRowDetailModel());
            }
        }
        return rowDetailModels;
    }

    /**
     * Deletes the row locally, then asks the server to delete the row with the same start time.
     * The remote call runs whatever the local result was. The observer posts a CountFlagHolder
     * that pairs the row's start time with the server outcome, so listeners can match the result
     * to the row.
     */
    public void deleteRow(final RopeRowDetailModel model) {
        final ContextObserver deleteObserver = new ContextObserver(context) {
            @Override
            public void onNext(Object value) {
                super.onNext(value);

                Timber.d(" delectData 服务端" + value);

                ModelHolders.CountFlagHolder flagHolder = new ModelHolders.CountFlagHolder(model.getStartTime(), (Boolean)value);

                EventBus.getDefault().post(flagHolder);
            }
        };
        rowRepository.getService(context, RopeRowDetailDao.class)
                .delete(model)
                .flatMap(new Function<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(Boolean result) throws Exception {
                        Timber.d(" delectData 本地" + String.valueOf(result));

                        return rowRepository.deleteRemoteRow(model);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deleteObserver);

    }

    /**
     * Loads the current user's rows not yet uploaded and sends them as one JSON array. If the
     * server accepts them, it sets each row's flag to 1. The query result arrives on the main
     * thread, and the upload chain is started from inside its onNext.
     */
    public void uploadNotUploadedRows() {
        final ContextObserver updateObserver = new ContextObserver(context) {
            @Override
            public void onNext(Object value) {
                onResult((Boolean) value);
            }

            public void onResult(Boolean aBoolean) {
                super.onNext(aBoolean);
                Timber.d(" queryNoUploadToService  updateRopeData " + aBoolean);
            }
        };
        ContextObserver queryObserver = new ContextObserver(context) {
            @Override
            public void onNext(Object value) {
                onResult((List<RopeRowDetailModel>) value);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            public void onResult(final List<RopeRowDetailModel> rowDetailModels) {
                Timber.d(" queryNoUploadToService  queryNoUpLoad " + rowDetailModels.toString());

                super.onNext(rowDetailModels);
                // An empty result starts no upload, which also keeps saveRowsWithUploadFlag from
                // being handed an empty list.
                if (rowDetailModels != null && rowDetailModels.size() > 0) {
                    rowRepository.uploadRopeRows(toUploadJson(rowDetailModels))
                            .flatMap(new Function<Boolean, Observable<Boolean>>() {
                                        @Override
                                        public Observable<Boolean> apply(Boolean result) throws Exception {
                                            Timber.d(" queryNoUploadToService  uploadRopeRow " + String.valueOf(result));
                                            if (result) {
                                                return rowRepository.saveRowsWithUploadFlag(rowDetailModels, 1);
                                            }
                                            return Observable.just(false);
                                        }
                                    }
                            )
                            .subscribe(updateObserver);
                }
            }
        };
        rowRepository.getService(context, RopeRowDetailDao.class)
                .selectUnuploaded(AccountManager.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(queryObserver);
    }

    /**
     * Maps each row through toUploadBean in list order and serialises the list with fastjson into
     * the JSON array string that uploadRopeRows sends.
     */
    private String toUploadJson(List<RopeRowDetailModel> rowModels) {
        List<UploadRopeBean> uploadRopeBeans = new ArrayList<>();
        for (int i = 0; i < rowModels.size(); i++) {
            uploadRopeBeans.add(rowModels.get(i).toUploadBean());
        }
        String uploadData = JSON.toJSONString(uploadRopeBeans);
        Timber.d("toUploadData String  " + uploadData);
        return uploadData;
    }

    // 相邻且同一天的记录合并为一条每日数据
    private List<RopeDailyModel> groupByDay(List<RopeRowDetailModel> dailyModels) {
        // The list must hold at least one row, because row 0 seeds the first daily model. It
        // should be sorted by start time, because only adjacent rows are compared. For rows at day
        // 1 08:00, day 1 20:00 and day 2 09:00, index 1 merges into the first model (ropeNum 2,
        // with summed energy, count and duration). Index 2 closes that model and starts a new one,
        // and as the last index it is appended, giving two models.
        List<RopeDailyModel> ropeDailyModels = new ArrayList<>();
        RopeRowDetailModel row = dailyModels.get(0);
        int time = row.getStartTime();
        RopeDailyModel ropeDailyModel = buildDailyModel(row);
        for (int i = 0; i < dailyModels.size(); i++) {
            // Row 0 is already in the seed model, so index 0 only has to append that model when it
            // is also the last row.
            if (i == 0) {
                if (i == dailyModels.size() - 1) {
                    ropeDailyModels.add(ropeDailyModel);
                }
            } else {
                row = dailyModels.get(i);
                if (TimeFormatUtils.isSameDay(time, row.getStartTime())) {
                    List<RopeRowDetailModel> rows = ropeDailyModel.getRowDetailModels();
                    rows.add(row);
                    ropeDailyModel.setRowDetailModels(rows);
                    ropeDailyModel.setEnergy(ropeDailyModel.getEnergy() + row.getEnergy());
                    ropeDailyModel.setCount(ropeDailyModel.getCount() + row.getCount());
                    ropeDailyModel.setDuration(ropeDailyModel.getDuration() + row.getDuration());
                    ropeDailyModel.setRopeNum(ropeDailyModel.getRopeNum() + 1);
                } else {
                    ropeDailyModels.add(ropeDailyModel);
                    ropeDailyModel = buildDailyModel(row);
                }
                if (i == dailyModels.size() - 1) {
                    ropeDailyModels.add(ropeDailyModel);
                }
                // time tracks the previous row, so each row is compared with its immediate
                // predecessor rather than with the first row of the day.
                time = row.getStartTime();
            }
        }
        return ropeDailyModels;
    }

    /**
     * Starts a daily model from one row: ropeNum 1, that row's totals, and a one-element row list
     * that groupByDay later appends to. The day timestamp comes from the row's stored zeroTime,
     * while the display date is formatted from startTime.
     */
    private RopeDailyModel buildDailyModel(RopeRowDetailModel dailyModel) {
        RopeDailyModel ropeDailyModel = new RopeDailyModel();
        ropeDailyModel.setEnergy(dailyModel.getEnergy());
        ropeDailyModel.setDuration(dailyModel.getDuration());
        ropeDailyModel.setRopeNum(1);
        ropeDailyModel.setCount(dailyModel.getCount());
        // startTime holds seconds. Multiplying by 1000L gives milliseconds in long arithmetic,
        // since an int product would overflow once the seconds pass 2147483.
        ropeDailyModel.setDate(TimeFormatUtils.formatDate(new Date(dailyModel.getStartTime() * 1000L)));
        ropeDailyModel.setDayTimestamp(dailyModel.getZeroTime());
        List<RopeRowDetailModel> modelList = new ArrayList<>();
        modelList.add(dailyModel);
        ropeDailyModel.setRowDetailModels(modelList);
        return ropeDailyModel;
    }

    /**
     * Returns the last daily model when its day timestamp equals today's midnight in seconds, and
     * null otherwise. It needs a non-empty list in ascending day order, so that today can only be
     * the final entry.
     */
    private RopeDailyModel getTodayModel(List<RopeDailyModel> ropeDailyModels) {
        RopeDailyModel todayModel = null;
        int todayTime = TimeFormatUtils.todayStartSeconds();
        Log.d("alex", "taday:" + todayTime);
        if (todayTime == ropeDailyModels.get(ropeDailyModels.size() - 1).getDayTimestamp()) {
            todayModel = ropeDailyModels.get(ropeDailyModels.size() - 1);
        }

        Log.d("alex", "taday:" + (null != todayModel ? todayModel.toString() : ""));


        return todayModel;

    }

    /**
     * Posts a sticky DailySnapshot holding today, the 7 days up to and including today, and all days.
     * With no rows, all three parts are null. Because the post is sticky, subscribers that
     * register later still receive the latest snapshot.
     */
    public void queryWeekData() {
        Timber.d("queryWeekData 开始查");
        rowRepository.getService(context, RopeRowDetailDao.class)
                .selectByUserId(AccountManager.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object data) {
                        onResult((List<RopeRowDetailModel>) data);
                    }

                    public void onResult(List<RopeRowDetailModel> rowDetailModels) {
                        // This guard keeps groupByDay and getTodayModel, which both read an
                        // element without checking, from being reached with an empty list.
                        if (null != rowDetailModels && rowDetailModels.size() > 0) {
                            List<RopeDailyModel> dailyModels = groupByDay(rowDetailModels);
                            Timber.d("queryWeekData models " + rowDetailModels.toString());
                            Timber.d("queryWeekData dailyModels " + dailyModels.toString());
                            ModelHolders.DailySnapshot dailyData = new ModelHolders.DailySnapshot(
                                    getTodayModel(dailyModels),
                                    getRecentDays(dailyModels, 6),
                                    dailyModels);
                            EventBus.getDefault().postSticky(dailyData);
                        } else {
                            ModelHolders.DailySnapshot dailyData = new ModelHolders.DailySnapshot(null, null, null);
                            EventBus.getDefault().postSticky(dailyData);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Works like queryWeekData but posts a DailySummary with windows of 7 and 30 days.
     */
    public void queryMonthData() {
        rowRepository.getService(context, RopeRowDetailDao.class)
                .selectByUserId(AccountManager.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object data) {
                        onResult((List<RopeRowDetailModel>) data);
                    }

                    public void onResult(List<RopeRowDetailModel> rowDetailModels) {


                        if (null != rowDetailModels && rowDetailModels.size() > 0) {
                            Timber.d(" queryMonthData " + rowDetailModels.toString());
                            List<RopeDailyModel> dailyModels = groupByDay(rowDetailModels);
                            // Arguments 6 and 29 give windows of 7 and 30 days, because
                            // getRecentDays counts today as well as the given number of days
                            // before it.
                            ModelHolders.DailySummary dailyData = new ModelHolders.DailySummary(
                                    getTodayModel(dailyModels),
                                    getRecentDays(dailyModels, 6),
                                    getRecentDays(dailyModels, 29));
                            EventBus.getDefault().postSticky(dailyData);
                        } else {
                            ModelHolders.DailySummary dailyData = new ModelHolders.DailySummary(null, null, null);
                            EventBus.getDefault().postSticky(dailyData);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns the last i daily models in their original order, or all of them when fewer exist.
     * With 10 models and i 7, start is 3 and indexes 3 to 9 are copied; with 3 models, start is 0.
     */
    private List<RopeDailyModel> getLastDays(List<RopeDailyModel> dailyModels, int i) {

        Timber.d("getDataFor" + "days" + dailyModels.toString());
        List<RopeDailyModel> dataFor7days = new ArrayList<>();
        int size = dailyModels.size();
        int start = size >= i ? size - i : 0;

        for (int j = start; j < size; j++) {
            dataFor7days.add(dailyModels.get(j));
        }

        return dataFor7days;
    }

    /**
     * 从今天起往前 size 天（含今天）的每日数据，按日期倒序
     */
    private List<RopeDailyModel> getRecentDays(List<RopeDailyModel> dailyModels, int size) {

        Timber.d("getSevenDataFromToday" + dailyModels.toString());
        List<RopeDailyModel> list = new ArrayList<>();

        int todayTime = TimeFormatUtils.todayStartSeconds();

        // The window is [todayTime - size days, todayTime]. With size 6 and today's midnight T,
        // lastWeekTime is T - 518400, so days T - 518400 through T are kept: 7 days.
        int lastWeekTime = todayTime - size * 24 * 60 * 60;

        // Scans from the newest entry and stops at the first day outside the window, so the list
        // must be ascending by day. An entry after today ends the scan at once and yields an empty
        // list. Once an entry is older than the window, the earlier ones are older still, so
        // stopping there loses nothing.
        for (int j = dailyModels.size() - 1; j >= 0; j--) {
            RopeDailyModel ropeDailyModel = dailyModels.get(j);
            if (ropeDailyModel.getDayTimestamp() > todayTime
                    || ropeDailyModel.getDayTimestamp() < lastWeekTime) {
                Log.d("alex", "model time:" + ropeDailyModel.getDayTimestamp() + " lasttime:" + lastWeekTime + " todayTime:" + todayTime);

                break;
            }
            list.add(dailyModels.get(j));
            Log.d("alex", "model time 1111111");

        }

        return list;
    }

    /**
     * Loads the current user's rows through selectRecentZeroTimes and only logs them; nothing is
     * posted or stored.
     */
    public void queryAllRows() {
        Timber.d("test 开始查");
        rowRepository.getService(context, RopeRowDetailDao.class)
                .selectRecentZeroTimes(AccountManager.getInstance().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object data) {
                        onResult((List<RopeRowDetailModel>) data);
                    }

                    public void onResult(List<RopeRowDetailModel> rows) {

                        Timber.d("test 测试" + rows);

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
