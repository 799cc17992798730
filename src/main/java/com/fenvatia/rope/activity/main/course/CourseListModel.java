/*
 * Wraps the account HTTP service's course calls as RxJava observables: each request is subscribed
 * on the IO scheduler and its response body is parsed on the Android main thread. The two list
 * calls read an array at result.data into CourseBean objects with fastjson. They give an empty
 * list when the body, result or data is absent, so a caller sees no data rather than an error. The
 * remaining calls emit one Boolean, and adding a course also posts an AddCourseEvent that the list
 * fragment subscribes to. A body that is not a JSON object makes the parse throw, which reaches
 * the subscriber's onError.
 */
package com.fenvatia.rope.activity.main.course;

import com.alibaba.fastjson.JSON;
import com.fenvatia.rope.common.ModelHolders;
import com.fenvatia.rope.logic.httpmanager.account.AccountHttpService;
import com.fenvatia.scale.ui.base.BaseServiceHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程列表Model
 */

public class CourseListModel extends BaseServiceHolder {

    /**
     * title narrows the search, page is one-based and rows is the page size. An empty list back
     * means there are no rows for that page.
     */
    public Observable<List<CourseBean>> getCourseList(String title, int page, int rows) {
        // The request runs on the scheduler from Schedulers.io(). observeOn puts the flatMap
        // parsing below on the main thread. Page goes in the fourth position, between the fixed
        // values 1 and 4.
        return getService(AccountHttpService.class).getCourseList(title, 1, rows, page, 4)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<String, ObservableSource<List<CourseBean>>>() {
                    @Override
                    public ObservableSource<List<CourseBean>> apply(String str) throws Exception {
                        return parse(str);
                    }

                    // Example: a body whose result holds a data array of two objects yields two
                    // beans, while a result without data, or a null body, yields an empty list.
                    // The array is turned back into text so fastjson can bind it to CourseBean.
                    private ObservableSource<List<CourseBean>> parse(String str) throws Exception {
                        if (str != null) {
                            JSONObject jsonObject = new JSONObject(str);
                            JSONObject jsonResult = jsonObject.optJSONObject("result");
                            if (jsonResult != null) {

                                JSONArray dataArray = jsonResult.optJSONArray("data");
                                if (dataArray != null) {
                                    List<CourseBean> courseBeans = JSON.parseArray(dataArray.toString(), CourseBean.class);
                                    return Observable.just(courseBeans);
                                }
                            }
                        }

                        return Observable.just(new ArrayList<CourseBean>());
                    }


                });
    }


    /**
     * Fetches the user's own course list in one request with no paging arguments. It logs the raw
     * body first and otherwise uses the same parse rules as getCourseList.
     */
    public Observable<List<CourseBean>> getMyCourseList() {
        return getService(AccountHttpService.class).getMyCourseList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<String, ObservableSource<List<CourseBean>>>() {
                    @Override
                    public ObservableSource<List<CourseBean>> apply(String str) throws Exception {
                        return parse(str);
                    }

                    private ObservableSource<List<CourseBean>> parse(String str) throws Exception {
                        timber.log.Timber.d("mira getMyCourseList = " + str);

                        if (str != null) {
                            JSONObject jsonObject = new JSONObject(str);
                            JSONObject jsonResult = jsonObject.optJSONObject("result");
                            if (jsonResult != null) {

                                JSONArray dataArray = jsonResult.optJSONArray("data");
                                if (dataArray != null) {
                                    List<CourseBean> courseBeans = JSON.parseArray(dataArray.toString(), CourseBean.class);
                                    return Observable.just(courseBeans);
                                }
                            }
                        }
                        return Observable.just(new ArrayList<CourseBean>());
                    }
                });
    }

    /**
     * The course id goes out as a string with a fixed second value of 1. The body is only logged,
     * so any response that arrives emits true; request failures still go to onError.
     */
    public Observable<Boolean> browseCourse2(int orderId) {
        return getService(AccountHttpService.class).browseCourse(orderId + "", "1")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<String, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(String str) throws Exception {
                        return parse(str);
                    }

                    private ObservableSource<Boolean> parse(String str) throws Exception {
                        timber.log.Timber.d("mira browseCourse = " + str);
                        return Observable.just(true);
                    }
                });
    }

    /**
     * Success means result.code equals 0. A missing code reads as -1 and counts as failure, while
     * a body with no result object throws and ends in onError.
     */
    public Observable<Boolean> addMyCourse(int courseId) {
        return getService(AccountHttpService.class).addMyCourse(courseId + "")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<String, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(String str) throws Exception {
                        return parse(str);
                    }

                    private ObservableSource<Boolean> parse(String str) throws Exception {
                        timber.log.Timber.d("mira addMyCourse = " + str);
                        JSONObject jsonObject = new JSONObject(str);
                        JSONObject jsonResult = jsonObject.optJSONObject("result");
                        int code = jsonResult.optInt("code", -1);
                        if (code == 0) {
                            // Posted on the main thread before true is emitted. The fragment's
                            // handler uses the default posting mode, so its refresh runs right
                            // here, ahead of this observable's subscriber.
                            EventBus.getDefault().post(new ModelHolders.AddCourseEvent());
                            return Observable.just(true);
                        }
                        return Observable.just(false);
                    }
                });
    }

    /**
     * Sends the id as a string. A true result is what makes the presenter call delectSucc.
     */
    public Observable<Boolean> deleteMyCourse(int courseId) {
        return getService(AccountHttpService.class).delectMyCourse(courseId + "")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<String, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(String str) throws Exception {
                        return parse(str);
                    }

                    // Same parsing rules as addMyCourse, except no event is posted.
                    private ObservableSource<Boolean> parse(String str) throws Exception {
                        timber.log.Timber.d("mira addMyCourse = " + str);
                        JSONObject jsonObject = new JSONObject(str);
                        JSONObject jsonResult = jsonObject.optJSONObject("result");
                        int code = jsonResult.optInt("code", -1);
                        if (code == 0) {
                            return Observable.just(true);
                        }
                        return Observable.just(false);
                    }
                });
    }
}
