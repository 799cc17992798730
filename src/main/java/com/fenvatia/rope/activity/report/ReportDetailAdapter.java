/*
 * Shows a list of row-detail records as rows of end time, count and duration, and forwards taps
 * and confirmed deletions to an OnDetailActionListener. Rows are ordered by the models' own
 * compareTo when they are set. A long press opens a yes/no dialog, and only its positive button
 * calls onItemDelete. The adapter never removes the row itself, so a changed list has to come back
 * through setItems.
 */
package com.fenvatia.rope.activity.report;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatia.rope.R;
import com.fenvatia.rope.db.model.RopeRowDetailModel;
import com.fenvatia.rope.logic.weigth.YesNoDialog;
import com.fenvatia.scale.lib.util.TimeFormatUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReportDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<RopeRowDetailModel> items;
    private OnDetailActionListener actionListener;

    public void setActionListener(OnDetailActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface OnDetailActionListener{
        void  onItemDelete(int position,RopeRowDetailModel model);
        void  onItemClick(int position,RopeRowDetailModel model);
    }

    public ReportDetailAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    /**
     * Sorts the given list in place and then keeps that same list object, so the caller's list is
     * reordered and later edits to it are seen by the adapter. A null list throws in the sort.
     */
    public void setItems(List<RopeRowDetailModel> items) {
         Collections.sort(items);
        this.items = items;
        notifyDataSetChanged();
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ReportDetailAdapter.DetailViewHolder(LayoutInflater.from(context).inflate(R.layout.item_report_daily, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        ReportDetailAdapter.DetailViewHolder viewHolder = (ReportDetailAdapter.DetailViewHolder)holder;
        RopeRowDetailModel model =  items.get(i);
        viewHolder.timeText.setText(model.getShowEndTime());
        // The count is followed by a unit label, then the duration formatted by
        // TimeFormatUtils.DurationToStr.
        viewHolder.numText.setText(model.getCount()+"次,"+TimeFormatUtils.DurationToStr(model.getDuration()));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class DetailViewHolder extends RecyclerView.ViewHolder{

        TextView timeText;
        TextView numText;


        public DetailViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_time);
            numText = itemView.findViewById(R.id.tv_num);
            // Returning true consumes the long press, so the ordinary click listener below does
            // not also fire. With no action listener set, the press is still consumed but nothing
            // happens.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getAdapterPosition();
                    if(actionListener != null && position != RecyclerView.NO_POSITION){
                        showDeleteConfirm(position,items.get(position));

                    }
                    return true;
                }
            });

            itemView.setOnClickListener(view -> {
                int position = getAdapterPosition();
                if(actionListener != null && position != RecyclerView.NO_POSITION){
                    actionListener.onItemClick(position,items.get(position));

                }
            });

        }
    }


    /**
     * The position and model captured at long-press time are passed unchanged to onItemDelete when
     * the positive button is pressed. Either button dismisses the dialog.
     */
    private void showDeleteConfirm(int position,RopeRowDetailModel model){

        YesNoDialog dialog = new YesNoDialog(context,context.getString(R.string.dialog_delect_des));

        dialog.setPositiveButton(context.getString(R.string.sure), (dialog1, which) -> {
            actionListener.onItemDelete(position,model);
            dialog.dismiss();
        })
        .setNegativeButton(context.getString(R.string.cancel), (dialog12, which) -> {

            dialog.dismiss();
        }).show();
    }



}
