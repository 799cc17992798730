/*
 * Shows course entries as list rows, each with a cover image, a title, a calories-and-duration
 * line and a browse count. The backing list is replaced through setItems or extended through
 * addItems, and each change redraws every row. getItems hands out that same list, so a caller can
 * turn a clicked position into its entry. Holders are created from one row layout and filled by
 * position.
 */
package com.fenvatia.rope.activity.main.course;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatia.rope.R;
import com.fenvatia.scale.lib.util.TimeFormatUtils;
import com.fenvatia.scale.ui.view.ImageDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    private List<CourseBean> items;

    public CourseListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();

    }

    /**
     * Keeps the caller's list object itself, so later addItems calls append into the caller's list
     * too. A null list fails at the size call in the log line.
     */
    public void setItems(List<CourseBean> data) {
        items = data;
        timber.log.Timber.d("mira setCourseBeans = " + items.size());
        notifyDataSetChanged();
    }

    public void addItems(List<CourseBean> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }

    public List<CourseBean> getItems() {
        return items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_list, viewGroup, false);
        return new CourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        CourseViewHolder holder = (CourseViewHolder) viewHolder;
        CourseBean bean = items.get(i);

        holder.titleView.setText(bean.getTitle());
        // The calorie number, the calories label string and the formatted playing time are joined
        // with no separator added here.
        holder.infoView.setText(bean.getCalories() + context.getResources().getString(R.string.course_item_calories) + TimeFormatUtils.DurationToStr(bean.getPlayingTime()));
        holder.coverView.loadUri(bean.getSmallImgUrl());
        holder.lookView.setText(bean.getBrowseCount() + context.getResources().getString(R.string.course_look));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the four child views once per inflated row, so binding only sets values.
     */
    public class CourseViewHolder extends RecyclerView.ViewHolder {

        ImageDraweeView coverView;
        TextView titleView;
        TextView infoView;
        TextView lookView;

        public CourseViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageDraweeView) itemView.findViewById(R.id.iv_cover);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            infoView = (TextView) itemView.findViewById(R.id.tv_info);
            lookView = (TextView) itemView.findViewById(R.id.tv_look);
        }
    }


}
