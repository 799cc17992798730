/*
 * Backs a RecyclerView of music names and marks the selected name with an icon. setItems replaces
 * the list and redraws it. setSelectedName only records which name to mark, and the rows pick it
 * up on their next bind. Every row's clickable frame carries its position as a String tag and
 * forwards taps to the listener passed at construction, which reads that tag to learn which row
 * was tapped.
 */
package com.fenvatia.rope.activity.exercise.setting;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvatia.rope.R;
import com.fenvatia.scale.common.ViewInflater;

import java.util.ArrayList;
import java.util.List;

public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MusicViewHolder> {

    // 数据集合
    private List<String> items = null;

    // 当前上下文
    private Context context = null;

    /**
     * Name of the selected track, compared against the row texts in bind; an empty name marks the
     * first row instead.
     */
    private String selectedName;

    /**
     * Shared by every row's frame and the only way taps leave the adapter.
     */
    private View.OnClickListener clickListener = null;


    public MusicAdapter(Context context, View.OnClickListener clickListener) {
        super();
        this.items = new ArrayList<>();
        this.context = context;
        this.clickListener = clickListener;
    }


    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMusicViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MusicViewHolder holder, int position) {
        bindItemView(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public MusicViewHolder createMusicViewHolder(ViewGroup parent, int viewType) {

        // Every row is inflated from the same layout; viewType is not used.
        View view = ViewInflater.inflate(context, parent, R.layout.item_courses_background_music);
        return new MusicViewHolder(view);
    }

    public void bindItemView(MusicViewHolder holder, int position) {
        holder.bind(items.get(position), position);
    }

    /**
     * 设置到adapter中
     *
     * @param items 数据集合
     */
    public void setItems(List<String> items) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list do
        // not show until setItems is called again.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Does not refresh any rows; call it before setItems or notify the adapter afterwards for the
     * icon to move.
     */
    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    public class MusicViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout layout = null;

        private AppCompatTextView nameTv = null;

        private AppCompatImageView iconIv = null;

        public MusicViewHolder(View itemView) {
            super(itemView);
            layout = (FrameLayout) itemView.findViewById(R.id.id_music_layout);
            nameTv = (AppCompatTextView) itemView.findViewById(R.id.id_music_name_tv);
            iconIv = (AppCompatImageView) itemView.findViewById(R.id.id_music_name_iv);
        }

        public void bind(String itemData, int position) {
            nameTv.setText(itemData);

            // 去掉后缀名；名称为空时默认选中第一项
            if (selectedName.contains(".")) {
                // Cuts the name at the first dot, for example "song.mp3" becomes "song". The field
                // itself is overwritten, so later binds see the trimmed name.
                selectedName = selectedName.substring(0, selectedName.indexOf("."));
            }

            // With an empty name the first row is marked; otherwise the icon shows only on rows
            // whose text equals the trimmed name. GONE is set explicitly because a recycled holder
            // keeps the visibility from the row it showed before.
            if (selectedName.equals("") && position == 0) {
                iconIv.setVisibility(View.VISIBLE);
            } else if (selectedName.equals(itemData)) {
                iconIv.setVisibility(View.VISIBLE);
            } else {
                iconIv.setVisibility(View.GONE);
            }

            // The position is stored as a String so the shared click listener can tell rows apart;
            // the third row, for example, carries "2".
            layout.setTag(String.valueOf(position));
            setItemClickListener();
        }

        private void setItemClickListener() {
            // 设置点击事件
            layout.setOnClickListener(clickListener);
        }
    }
}
