/*
 * Lists courses in an LRecyclerView and acts as the view side of a presenter that loads, pages and
 * deletes them. The type argument picks the mode: type 0 is the user's own list, loaded once, with
 * delete on long press, and any other type pages through a list searched by the title argument.
 * The page and row count live here and the presenter reads them back, so refresh sets page to 1
 * and load-more raises it before calling reload. An EventBus subscription refreshes the list when
 * a course is added.
 */
package com.fenvatia.rope.activity.main.course;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnItemLongClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.fenvatia.rope.R;
import com.fenvatia.rope.common.ModelHolders;
import com.fenvatia.rope.logic.weigth.YesNoDialog;
import com.fenvatia.scale.ui.base.BaseMVPFragment;
import com.fenvatia.scale.ui.dialog.LoadingDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CourseListFragment extends BaseMVPFragment implements OnItemClickListener, OnItemLongClickListener, OnLoadMoreListener, OnRefreshListener, CourseListConstract.CourseListView {

    @BindView(R.id.recyclerView)
    LRecyclerView lRecyclerView;

    CourseListAdapter adapter;
    com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter lRecyclerAdapter;

    private int type;
    private String title;

    private CourseListConstract.Presenter presenter;

    /**
     * One-based page number. The presenter treats page 1 as a fresh list and any later page as
     * more rows to append.
     */
    private int page = 1;
    private int rows = 200;

    private YesNoDialog deleteDialog;

    private LoadingDialog loadingDialog;
    @BindView(R.id.ll_no_data)
    LinearLayout mNodataLl;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        presenter = new CourseListPresenter(this);
        setPresenter(presenter);
        super.onCreate(savedInstanceState);
    }

    /**
     * initView reads these arguments back without a null check, so the fragment needs to be
     * created through this method.
     */
    public static CourseListFragment newInstance(int type, String title) {
        CourseListFragment fragment = new CourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getFragmentTag() {
        return this.getClass().getSimpleName();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_course_list, container, false);
        bindButterknife(rootView);
        initView();
        return rootView;
    }

    private void initView() {
        // onCreateView can run again for the same fragment, while unregistering waits for
        // onDestroy. EventBus rejects a second registration of the same subscriber, hence the
        // check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        type = getArguments().getInt("type");
        title = getArguments().getString("title");

        lRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new CourseListAdapter(getContext());
        lRecyclerAdapter = new com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter(adapter);
        lRecyclerView.setAdapter(lRecyclerAdapter);

        presenter.loadMore();

        lRecyclerView.setOnRefreshListener(this);
        lRecyclerView.setOnLoadMoreListener(this);
        lRecyclerAdapter.setOnItemClickListener((OnItemClickListener) this);
        lRecyclerAdapter.setOnItemLongClickListener((OnItemLongClickListener) this);
        // type 0 is the user's own course list, loaded in a single page
        if (type == 0) {
            lRecyclerView.setNoMore(true);
        }
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    public int getRows() {
        return rows;
    }

    /**
     * The wrapping adapter is notified as well, because the recycler view is attached to the
     * wrapper rather than to the inner adapter.
     */
    @Override
    public void addCourseBeans(List<CourseBean> items) {
        adapter.addItems(items);
        lRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void setCourseBeans(List<CourseBean> items) {
        adapter.setItems(items);
        lRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public LRecyclerView getRecycleView() {
        return lRecyclerView;
    }

    /**
     * Hides the list. In this class only addCourseSuccEvent makes it visible again.
     */
    @Override
    public void showNoData() {
        mNodataLl.setVisibility(View.VISIBLE);
        lRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void refreshData() {
        onRefresh();
    }

    /**
     * Called after the server confirms a delete. It closes the progress and confirm dialogs, then
     * asks the recycler view to refresh so the removed course drops out.
     */
    @Override
    public void delectSucc() {
        hideLoading();
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        lRecyclerView.forceToRefresh();
    }

    @Override
    public void showLoading() {
        // The dialog is built once, cannot be cancelled by the user, and is reused. An exception
        // from show is only logged.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog.Builder(getContext()).createCancelable(false);
        }
        try {
            loadingDialog.show();
        } catch (Exception e) {
            Log.e("", "" + e.toString());
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * For type 0 the whole list came in one request, so load-more just marks the end. Otherwise
     * the page is raised before reload, because the presenter reads it through getPage; for
     * example, the first scroll to the end requests page 2 and appends it.
     */
    @Override
    public void onLoadMore() {
        if (type == 0) {
            lRecyclerView.setNoMore(true);
        } else {
            page++;
            presenter.reload();
        }
    }

    /**
     * Going back to page 1 makes the presenter replace the list instead of appending.
     */
    @Override
    public void onRefresh() {
        page = 1;
        presenter.reload();
    }

    /**
     * The position indexes the inner adapter's list directly. Besides opening the detail screen,
     * this reports a browse for the course and ignores the result.
     */
    @Override
    public void onItemClick(View view, int i) {
        CourseBean courseBean = adapter.getItems().get(i);
        CourseDatailActivity.to(getContext(), courseBean);
        presenter.loadCourses(courseBean.getId());
    }

    @Override
    public void onItemLongClick(View view, int i) {
        CourseBean courseBean = adapter.getItems().get(i);
        if (type == 0) {
            showDeleteDialog(courseBean.getId());
        }

    }

    /**
     * A new dialog is built on each long press and kept in the field so delectSucc can close it.
     * It is not shown once the activity is finishing.
     */
    private void showDeleteDialog(int courseId) {
        deleteDialog = new YesNoDialog(getContext(), getString(R.string.course_delect_dialog_title), getString(R.string.course_delect_dialog_message));
        deleteDialog.setPositiveButton(getString(R.string.sure), (dialog, which) -> {
            presenter.deleteCourse(courseId);
        }).setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
            deleteDialog.dismiss();
        });
        if (!getActivity().isFinishing()) {
            deleteDialog.show();
        }
    }

    /**
     * Posted by CourseListModel after a course is added. The list is reloaded and brought back in
     * place of the empty view.
     */
    @Subscribe
    public void addCourseSuccEvent(ModelHolders.AddCourseEvent event) {
        lRecyclerView.forceToRefresh();
        mNodataLl.setVisibility(View.GONE);
        lRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
