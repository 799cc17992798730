/*
 * Drives the course list view from CourseListModel. reload is the one path for loading: the view's
 * type picks the user's own list for 0 or the paged title search otherwise. The page is read from
 * the view both when the request starts and when its result arrives. A non-empty result replaces
 * the list on page 1 and is appended on later pages; an empty one shows the empty view on page 1
 * and otherwise marks the end. Each load closes the recycler view's refresh state on completion or
 * error, and deletion wraps its request in the view's loading dialog.
 */
package com.fenvatia.rope.activity.main.course;

import android.widget.Toast;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import timber.log.Timber;

public class CourseListPresenter implements CourseListConstract.Presenter {

    private CourseListConstract.CourseListView view;
    private CourseListModel model;

    public CourseListPresenter(CourseListConstract.CourseListView v) {
        view = v;
        model = new CourseListModel();
    }

    /**
     * Same as reload. The fragment uses it for the first load.
     */
    @Override
    public void loadMore() {
        reload();
    }

    /**
     * Does nothing. The fragment's pull-to-refresh resets the page and calls reload instead.
     */
    @Override
    public void refresh() {

    }

    @Override
    public void reload() {
        if (view.getType() == 0) {
            loadMyCourses();
        } else {
            loadCourseList();
        }
    }

    /**
     * Reports that a course was browsed. The Boolean and any error are ignored, so this never
     * changes the view.
     */
    @Override
    public void loadCourses(int id) {
        model.browseCourse2(id)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean value) {
                        handleResult(value);
                    }


                    public void handleResult(Boolean value) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void deleteCourse(int courseId) {
        // Loading is shown before the request. On success delectSucc hides it and onComplete hides
        // it again, which does no harm because hideLoading checks isShowing. On error, onError
        // hides it and shows a toast asking the user to check the network.
        view.showLoading();
        model.deleteMyCourse(courseId)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean value) {
                        handleResult(value);
                    }

                    public void handleResult(Boolean value) {
                        // A false result, meaning result.code was not 0, gets a plain failure
                        // toast. Comparing through Boolean.TRUE also treats null as failure.
                        if (Boolean.TRUE.equals(value)) {
                            view.delectSucc();
                        } else {
                            Toast.makeText(view.getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        Toast.makeText(view.getContext(), "删除失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        view.hideLoading();
                    }
                });
    }

    private void loadCourseList() {
        model.getCourseList(view.getTitle(), view.getPage(), view.getRows())
                .subscribe(new Observer<List<CourseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<CourseBean> value) {
                        handleCourses(value);
                    }

                    public void handleCourses(List<CourseBean> value) {
                        // A null or empty result ends paging. An empty first page shows the empty
                        // view, as in loadMyCourses.
                        if (value != null && value.size() > 0) {
                            if (view.getPage() == 1) {
                                view.setCourseBeans(value);
                            } else {
                                view.addCourseBeans(value);
                            }
                        } else {
                            if (view.getPage() == 1) {
                                view.showNoData();
                            } else {
                                view.getRecycleView().setNoMore(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The current page is passed on failure too, so a failed page-3 request
                        // still ends the loading indicator with refreshComplete(3).
                        view.getRecycleView().refreshComplete(view.getPage());
                        Timber.e("mira getCourseList onError = " + e);
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext, so the list is already updated when the refresh state
                        // ends.
                        view.getRecycleView().refreshComplete(view.getPage());
                    }
                });
    }

    /**
     * For type 0 the fragment keeps page at 1, so a non-empty result replaces the list and an
     * empty one shows the empty view.
     */
    private void loadMyCourses() {
        model.getMyCourseList()
                .subscribe(new Observer<List<CourseBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<CourseBean> value) {
                        handleCourses(value);
                    }

                    public void handleCourses(List<CourseBean> value) {
                        if (value != null && value.size() > 0) {
                            if (view.getPage() == 1) {
                                view.setCourseBeans(value);
                            } else {
                                view.addCourseBeans(value);
                            }
                        } else {
                            if (view.getPage() == 1) {
                                view.showNoData();
                            } else {
                                view.getRecycleView().setNoMore(true);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.getRecycleView().refreshComplete(view.getPage());
                        Timber.e("mira getMyCourseList onError = " + e);
                    }

                    @Override
                    public void onComplete() {
                        view.getRecycleView().refreshComplete(view.getPage());
                    }
                });
    }

}
