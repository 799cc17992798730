/*
 * Groups the two interfaces of the course list screen. The view side receives whole or appended
 * course lists, shows loading and empty states, and exposes its paging values, title and type. The
 * presenter side loads, refreshes, deletes and reloads courses. Presenter extends IBasePresenter,
 * and CourseListView extends PresenterSetter.
 */
package com.fenvatia.rope.activity.main.course;

import android.content.Context;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenvatia.scale.ui.base.IBasePresenter;
import com.fenvatia.scale.ui.base.PresenterSetter;

import java.util.List;

public class CourseListConstract {


    public interface CourseListView extends PresenterSetter {
        void setCourseBeans(List<CourseBean> courseBeans);

        void addCourseBeans(List<CourseBean> courseBeans);

        void showNoData();

        void showLoading();

        void hideLoading();

        void refreshData();

        int getRows();

        int getPage();

        Context getContext();

        LRecyclerView getRecycleView();

        String getTitle();

        int getType();

        void delectSucc();

    }



    public interface Presenter extends IBasePresenter {

        void loadCourses(int page);

        void loadMore();

        void refresh();

        void deleteCourse(int id);

        void reload();
    }

}
