/*
 * Wraps the server API and the local row DAO as RxJava Observables that RopeDataManager and other
 * callers chain together. Network calls subscribe on the io scheduler, observe on the main thread
 * and reduce each response to true when it carries a non-null result. Batch writes build one
 * worker Observable per row, combine them with combineLatest and report the last worker's value,
 * so callers pass non-empty lists. saveAndUpload handles one finished session end to end: insert,
 * challenge tally, event posts, upload and upload flag.
 */
package com.fenvatia.rope.ropedata;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.fenvatia.rope.MainApplication;
import com.fenvatia.rope.activity.exercise.challenge.ChallengeStateBean;
import com.fenvatia.rope.activity.exercise.challenge.ChallengeStatStore;
import com.fenvatia.rope.common.ModelHolders;
import com.fenvatia.rope.db.dao.RopeRowDetailDao;
import com.fenvatia.rope.db.model.RopeRowDetailModel;
import com.fenvatia.rope.logic.httpmanager.account.AccountHttpService;
import com.fenvatia.scale.common.HttpResponse;
import com.fenvatia.scale.common.log.LogUtil;
import com.fenvatia.scale.lib.util.TimeFormatUtils;
import com.fenvatia.scale.ui.base.BaseServiceHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class RopeRowRepository extends BaseServiceHolder {

    /**
     * Requests the server row list for the given sync time and passes the raw HttpResponse on, so
     * the caller inspects getData itself.
     */
    public Observable<HttpResponse<List<RopeRowDetailModel>>> fetchRopeRows(int userId, int syncDataTime) {
        return getService(AccountHttpService.class)
                .getRopeRowList(syncDataTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Identifies the server row by its start time sent as a decimal string. The map follows
     * observeOn, so the true/false conversion runs on the main thread.
     */
    public Observable<Boolean> deleteRemoteRow(RopeRowDetailModel model) {
        return getService(AccountHttpService.class)
                .delectRopeRow(model.getStartTime() + "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<HttpResponse, Boolean>() {
                    @Override
                    public Boolean apply(HttpResponse response) throws Exception {
                        return response.getResult() != null;
                    }
                });
    }

    /**
     * Saves one finished session locally with upload flag 0 and bumps the challenge tally after a
     * successful challenge. It then posts FlagHolder(true) and RowSavedHolder, uploads the session
     * as a one-element JSON array and, on success, sets the flag to 1 and updates the row. The two
     * events are posted even when the insert reports false, while the upload follows only a true
     * insert.
     */
    public Observable<Boolean> saveAndUpload(UploadRopeBean rope) {
        final RopeRowDetailDao rowDetailDao = getService(MainApplication.mContext, RopeRowDetailDao.class);
        List<UploadRopeBean> uploadRopeBeans = new ArrayList<>();
        uploadRopeBeans.add(rope);
        final RopeRowDetailModel model = rope.toRopeRowDetailModel();
        model.setIsUpload(0);

        return rowDetailDao.insert(model)
                .flatMap(new Function<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(Boolean result) throws Exception {
                        //更新挑战状态
                        if (result && rope.getChallengeStatus() == UploadRopeBean.CHALLENGE_SUCC) {
                            updateChallengeState(rope);
                        }
                        Timber.d(" End  insert " + String.valueOf(result));
                        EventBus.getDefault().post(new ModelHolders.FlagHolder(true));
                        EventBus.getDefault().post(new ModelHolders.RowSavedHolder());

                        if (result) {
                            return uploadRopeRows(JSON.toJSONString(uploadRopeBeans));
                        }
                        return Observable.just(false);
                    }
                })
                .flatMap(new Function<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(Boolean result) throws Exception {
                        if (result) {

                            Timber.d(" End  uploadRopeRow " + String.valueOf(result));
                            // The model inserted earlier is reused, so the update hits the same
                            // row with only the flag changed.
                            model.setIsUpload(1);
                            return rowDetailDao.update(model);
                        }
                        return Observable.just(false);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Increments the stored success count for the session's challenge id, or adds an entry with a
     * count of 1 when the id is new, then writes the whole list back as a JSON string. For
     * example, stored [{id 3, times 2}] with id 3 becomes times 3; with id 5 it gains {id 5, times
     * 1}. It returns true in every case.
     */
    private boolean updateChallengeState(UploadRopeBean rope) {
        List<ChallengeStateBean> challengeStateList = ChallengeStatStore.getInstance(MainApplication.mContext).getStates();

        if (challengeStateList == null || challengeStateList.size() == 0) {
            challengeStateList = new ArrayList<>();
            ChallengeStateBean stateBean = new ChallengeStateBean();
            stateBean.setId(rope.getChallengeId());
            // Entries are added only for a successful challenge; otherwise the list is written
            // back without a new entry.
            if (rope.getChallengeStatus() == UploadRopeBean.CHALLENGE_SUCC) {
                stateBean.setTimes(1);
                challengeStateList.add(stateBean);

                LogUtil.debug("alex", "ropeEndUpdateData data:" + challengeStateList.size() + " bean:" + stateBean.toString());
            }

        } else {
            boolean isAppend = true;
            for (ChallengeStateBean challengeStateBean : challengeStateList) {
                if (challengeStateBean.getId() == rope.getChallengeId()) {
                    isAppend = false;
                    challengeStateBean.setTimes(challengeStateBean.getTimes() + 1);
                    LogUtil.debug("alex", "ropeEndUpdateData data refresh bean:" + challengeStateBean.toString());
                    break;
                }
            }


            if (isAppend) {
                ChallengeStateBean stateBean = new ChallengeStateBean();
                stateBean.setId(rope.getChallengeId());
                if (rope.getChallengeStatus() == UploadRopeBean.CHALLENGE_SUCC) {
                    stateBean.setTimes(1);
                    challengeStateList.add(stateBean);
                }

            }
        }

        // The list is serialised and parsed back into a JSONArray, so saveStates receives a JSON
        // array string.
        JSONArray jsonArray = JSONArray.parseArray(JSON.toJSONString(challengeStateList));

        LogUtil.debug("alex", "ropeEndUpdateData parseArray:" + jsonArray.toJSONString() + " array:" + jsonArray.toString());
        ChallengeStatStore.getInstance(MainApplication.mContext).saveStates(jsonArray.toJSONString());

        return true;
    }

    /**
     * Sends the JSON array string as one upload request; true means the response carried a
     * non-null result.
     */
    public Observable<Boolean> uploadRopeRows(String uploadData) {
        return getService(AccountHttpService.class)
                .uploadRopeRow(uploadData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<HttpResponse, Boolean>() {
                    @Override
                    public Boolean apply(HttpResponse response) throws Exception {
                        return response.getResult() != null;
                    }
                });
    }

    /**
     * Sets isUpload on each passed model object itself, so the callers' models change too, then
     * updates each row and combines the updates. combineLatest emits once every update has
     * emitted, giving the last row's result, and emits again whenever any update emits later. With
     * an empty list it completes without emitting.
     */
    public Observable<Boolean> saveRowsWithUploadFlag(List<RopeRowDetailModel> rowDetailModels, int isUpload) {
        final RopeRowDetailDao rowDetailDao = getService(MainApplication.mContext, RopeRowDetailDao.class);
        Observable<Boolean>[] workers = new Observable[rowDetailModels.size()];
        for (int i = 0; i < rowDetailModels.size(); i++) {
            RopeRowDetailModel temp = rowDetailModels.get(i);
            temp.setIsUpload(isUpload);
            workers[i] =  rowDetailDao.update(temp);
        }

        return Observable.combineLatest(
                workers,
                new Function<Object[], Boolean>() {
                    @Override
                    public Boolean apply(Object[] objects) throws Exception {
                        if (objects != null) {
                            return (Boolean) objects[objects.length - 1];
                        }
                        return null;
                    }
                }
        );
    }

    /**
     * Sets each row's zeroTime to the start of its day, then looks up an existing entry with the
     * same user and start time. A match yields false and skips that row; otherwise the row is
     * inserted. The combined value is only the last row's result, so for three rows whose last one
     * already exists the result is false even if the first two were inserted.
     */
    public Observable<Boolean> saveRowsIfAbsent(final List<RopeRowDetailModel> rows) {
        final RopeRowDetailDao rowDetailDao = getService(MainApplication.mContext, RopeRowDetailDao.class);
        Observable<Boolean>[] workers = new Observable[rows.size()];

        for (int i = 0; i < rows.size(); i++) {
            final RopeRowDetailModel temp = rows.get(i);
            temp.setZeroTime(TimeFormatUtils.startOfDaySeconds(temp.getStartTime()));

            workers[i] = rowDetailDao.selectByUserIdAndStartTime(temp.getUserId(), temp.getStartTime())
                    .flatMap(new Function<List<RopeRowDetailModel>, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> apply(List<RopeRowDetailModel> ropeRowDetailModels) throws Exception {
                            if (ropeRowDetailModels != null && ropeRowDetailModels.size() > 0) {
                                return Observable.just(false);
                            }
                            return rowDetailDao.insert(temp);
                        }
                    });
        }

        return Observable.combineLatest(
                workers,
                new Function<Object[], Boolean>() {
                    @Override
                    public Boolean apply(Object[] objects) throws Exception {
                        if (objects != null) {
                            return (Boolean) objects[objects.length - 1];
                        }
                        return null;
                    }
                }
        );
    }

}
