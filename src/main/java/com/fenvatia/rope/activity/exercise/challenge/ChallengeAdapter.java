/*
 * Feeds the challenge list to a RecyclerView. setChallenges reloads the per-challenge counts from
 * ChallengeStatStore into a static map, keeps the list and redraws; onBindViewHolder writes each
 * row's title, target text and count and sends a tap to the listener with the row's position and
 * model. The counts map is static, so every adapter instance and every caller of initStatics
 * shares it.
 */
package com.fenvatia.rope.activity.exercise.challenge;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatia.rope.MainApplication;
import com.fenvatia.rope.R;
import com.fenvatia.scale.common.ViewInflater;
import com.fenvatia.scale.lib.util.TimeFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Challenge list: title, target and times done; a tap goes to OnItemClickListener.
 */
public class ChallengeAdapter extends RecyclerView.Adapter<ChallengeAdapter.ChallengeHolder> {

    public interface OnItemClickListener {
        void onClick(int position, ChallengeModel challenge);
    }

    /** Challenge id to times done. */
    private static final Map<Integer, Integer> statics = new HashMap<>();

    private Context context;
    /**
     * Starts empty, so getItemCount is 0 until setChallenges is called.
     */
    private List<ChallengeModel> challenges = new ArrayList<>();
    private OnItemClickListener listener;

    public ChallengeAdapter(Context context) {
        this.context = context;
    }

    /** Reads the times done from ChallengeStatStore. */
    public static void initStatics() {
        // Cleared first so ids no longer in the store, such as those of another user's key, do not
        // linger.
        statics.clear();
        for (ChallengeStateBean state : ChallengeStatStore.getInstance(MainApplication.mContext).getStates()) {
            // If an id appears twice in the stored list, the later times value wins.
            statics.put(state.getId(), state.getTimes());
        }
    }

    public void setChallenges(List<ChallengeModel> challenges) {
        // Counts are refreshed before notifyDataSetChanged so the redraw already shows them.
        initStatics();
        this.challenges = challenges;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ChallengeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChallengeHolder(ViewInflater.inflate(context, parent, R.layout.item_challenge));
    }

    @Override
    public void onBindViewHolder(ChallengeHolder holder, int position) {
        ChallengeModel model = challenges.get(position);
        holder.titleTv.setText(model.getTitle());
        // For challenge 4 this gives "100" plus the count suffix; the branch below then adds " / "
        // and 60 seconds formatted by DurationToStr.
        String target = model.getTargetCount() + context.getString(R.string.home_challenge_num);
        // Only timed challenges show a duration.
        if (!model.isGapRope()) {
            target += " / " + TimeFormatUtils.DurationToStr(model.getTargetDuration());
        }
        holder.targetTv.setText(target);
        Integer times = statics.get(model.getChallengeId());
        // A challenge that was never done has no entry and shows 0.
        holder.timesTv.setText(context.getString(R.string.challenge_times, times == null ? 0 : times));
        // The listener gets the position as it was at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(position, model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return challenges.size();
    }

    static class ChallengeHolder extends RecyclerView.ViewHolder {
        TextView titleTv, targetTv, timesTv;

        ChallengeHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.tv_title);
            targetTv = itemView.findViewById(R.id.tv_target);
            timesTv = itemView.findViewById(R.id.tv_times);
        }
    }
}
