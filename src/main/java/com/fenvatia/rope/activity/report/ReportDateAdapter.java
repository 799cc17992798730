/*
 * Lists report days as tappable rows and reports the tapped day to a listener. setDates copies
 * into the adapter's own list only the days with a positive day timestamp. Binding and clicks both
 * read from that filtered list, so the positions given to the listener match the displayed rows,
 * not the caller's input list.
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
import com.fenvatia.rope.db.model.RopeDailyModel;

import java.util.ArrayList;
import java.util.List;

public class ReportDateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<RopeDailyModel> dates;
    private OnDateClickListener listener;

    public interface OnDateClickListener{
        void onDateClick(int position,RopeDailyModel dailyModel);
    }

    public void setListener(OnDateClickListener listener) {
        this.listener = listener;
    }

    public ReportDateAdapter(Context context) {
        this.context = context;
        dates = new ArrayList<>();
    }

    public void clearDates(){
        dates.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the internal list instead of keeping the argument, so later changes to
     * the caller's list do not reach the adapter. For example, input timestamps 0, 1700 and 0
     * leave a single row. A null list throws when iterated.
     */
    public void setDates(List<RopeDailyModel> datas) {
        dates.clear();
        for(RopeDailyModel model:datas) {
            if (model.getDayTimestamp() > 0) {
                dates.add(model);
            }
        }
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ReportDateAdapter.DateViewHolder(LayoutInflater.from(context).inflate(R.layout.item_report_date, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        ReportDateAdapter.DateViewHolder viewHolder = (ReportDateAdapter.DateViewHolder)holder;
        RopeDailyModel model =  dates.get(i);
        viewHolder.dateText.setText(model.getShowDate());

    }

    @Override
    public int getItemCount() {
        return dates.size();
    }


    public class DateViewHolder extends RecyclerView.ViewHolder{

        TextView dateText;

        public DateViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_date);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position can be NO_POSITION while a row is being removed or
                    // rebound, and dates.get would then throw, so the click is dropped.
                    int position = getAdapterPosition();
                    if(listener != null && position != RecyclerView.NO_POSITION){
                        listener.onDateClick(position,dates.get(position));
                    }
                }
            });
        }
    }
}
