/*
 * Shows AreaModel rows: the first as a gray header with no click handler, the rest as selectable
 * areas. Selectable rows get the id id_area_item and carry their model as a tag, so the click
 * listener can tell them apart and read the area. A click clears every model's selection flag,
 * sets the clicked one, redraws the list and then passes the view on to the listener. setAreas
 * copies the given items into a list the adapter keeps for itself.
 */
package com.fenvatia.rope.activity.enter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvatia.rope.R;
import com.fenvatia.scale.common.ViewInflater;
import com.fenvatia.scale.lib.util.DensityUtils;

import java.util.ArrayList;

/**
 * 功能描述：地区适配器
 */

public class AreaAdapter extends RecyclerView.Adapter {

    /**
     * The list is the adapter's own, but the models in it are the caller's objects, so selection
     * flags set here also show in the caller's list.
     */
    private ArrayList<AreaContact.AreaModel> areaList = null;
    private LayoutInflater inflater = null;
    private Context context = null;
    private View.OnClickListener clickListener = null;

    public AreaAdapter(Context _context, View.OnClickListener _clickListener) {
        inflater = ViewInflater.getLayoutInflater(_context);
        areaList = new ArrayList<AreaContact.AreaModel>();
        context = _context;
        clickListener = _clickListener;
    }

    /**
     * This constructor sets no clickListener.
     */
    public AreaAdapter(Context _context, ArrayList<AreaContact.AreaModel> _areas) {
        inflater = ViewInflater.getLayoutInflater(_context);
        context = _context;
        areaList = new ArrayList<AreaContact.AreaModel>();
        areaList.addAll(_areas);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * viewType 0 is the header: gray text, no icon and no id. Type 1 rows get white text, a
     * visible icon and id_area_item, which AreaActivity's onClick uses to open its dialog.
     */
    public AreaViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View areaBind = inflater.inflate(R.layout.item_normal_layout, parent, false);
        AreaViewHolder holder = new AreaViewHolder(areaBind);
        if (viewType == 0) {
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.nameView.setTextColor(context.getResources().getColor(R.color.gray_textcolor));
            holder.iconView.setVisibility(View.GONE);
        } else {
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            holder.nameView.setTextColor(0xFFFFFFFF);
            holder.iconView.setVisibility(View.VISIBLE);
            // The id goes on the row's root view, which is the view passed to the click listener.
            areaBind.setId(R.id.id_area_item);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((AreaViewHolder) holder, position);
    }

    public void bindItemHolder(AreaViewHolder holder, final int position) {
        final AreaContact.AreaModel model = areaList.get(position);
        // The tag lets the click listener get the model back from the clicked view.
        holder.itemView.setTag(model);
        // Position 0, the header, gets no click handler.
        if (position > 0) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearSelection();
                    model.setItemResVisibility(true);
                    // A full refresh, so the previously selected row hides its icon and the
                    // clicked row shows its own.
                    AreaAdapter.this.notifyDataSetChanged();
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });
        }
        holder.nameView.setText(model.getItemName());
        // The selection flag decides the icon in the end, so a type 1 row shows its icon only once
        // it is selected.
        if (model.isItemResVisibility()) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(model.getItemRes());
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return areaList.size();
    }

    /**
     * Replaces the whole contents, so passing an empty list clears every row.
     */
    public void setAreas(ArrayList<AreaContact.AreaModel> areas) {
        areaList.clear();
        areaList.addAll(areas);
        AreaAdapter.this.notifyDataSetChanged();
    }

    private void clearSelection() {
        if (areaList == null) {
            return;
        }
        for (int i = 0; i < areaList.size(); i++) {
            AreaContact.AreaModel areaModel = areaList.get(i);
            areaModel.setItemResVisibility(false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    /**
     * An inner class so it can use the adapter's context to set 15 dp margins on the name and the
     * icon. Both casts require FrameLayout parents in item_normal_layout.
     */
    public class AreaViewHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView nameView = null;
        private AppCompatImageView iconView = null;
        public AreaViewHolder(View itemView) {
            super(itemView);
            nameView = (AppCompatTextView) itemView.findViewById(R.id.id_left_tv);
            FrameLayout.LayoutParams nameLp = (FrameLayout.LayoutParams) nameView.getLayoutParams();
            nameLp.leftMargin = DensityUtils.dpToPx(context, 15.0F);
            iconView = (AppCompatImageView) itemView.findViewById(R.id.id_right_iv);
            FrameLayout.LayoutParams iconLp = (FrameLayout.LayoutParams) iconView.getLayoutParams();
            iconLp.rightMargin = DensityUtils.dpToPx(context, 15.0F);
        }
    }
}
