/*
 * Backs the device list in the search dialog. Each row shows a device name, and the row at
 * selectedPosition gets a highlighted background and a connecting status. Devices arrive one at a
 * time through addDevice, which skips any address already listed. Tapping a row passes that device
 * to the select listener, then highlights it and redraws the whole list.
 */
package com.fenvatia.rope.activity.ble;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvatia.blesdk.core.BleScanResult;
import com.fenvatia.rope.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<BleScanResult> devices;
    private OnDeviceSelectListener listener;

    public DeviceListAdapter(Context context) {
        this.context = context;
        devices = new ArrayList<>();
    }

    public void setListener(OnDeviceSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list itself, so later addDevice calls add to the caller's list.
     */
    public void setDevices(List<BleScanResult> devices) {
        this.devices = devices;
        notifyDataSetChanged();
    }

    public void addDevice(BleScanResult scanResult) {
        boolean isContains = false;
        for (int i = 0; i < devices.size(); i++) {
            // Matches by address only, so a repeat scan of the same device, for example with a new
            // name, leaves the first entry unchanged.
            if (scanResult.getAddress().equals(devices.get(i).getAddress())) {
                isContains = true;
                break;
            }
        }
        if (!isContains) {
            devices.add(scanResult);
            // Only a newly added device triggers a redraw.
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_ble_devices, viewGroup, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        BleScanResult scanResult = devices.get(i);
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) viewHolder;
        deviceViewHolder.nameText.setText(scanResult.getName());

        // Only the selected row shows the connecting text. Other rows get the plain background and
        // an empty status, which clears values left on a recycled holder.
        if (selectedPosition == i) {
            deviceViewHolder.container.setBackground(context.getResources().getDrawable(R.drawable.shape_select_device_bg));
            deviceViewHolder.statusText.setText(context.getResources().getString(R.string.search_ble_device_connecting));
        } else {
            deviceViewHolder.container.setBackground(context.getResources().getDrawable(R.drawable.shape_select_device__no_bg));
            deviceViewHolder.statusText.setText("");
        }

    }

    private void setSelectedPosition(int position){
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * -1 means no row is selected, so no row matches until a tap.
     */
    private int selectedPosition = -1;

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView statusText;
        ConstraintLayout container;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            statusText = itemView.findViewById(R.id.tv_status);
            container = itemView.findViewById(R.id.fragment_container);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // A tap is ignored while no listener is set or while the holder has no adapter
                    // position, for example during a layout change. Otherwise the listener runs
                    // before the highlight.
                    if(listener != null && position != RecyclerView.NO_POSITION){
                        listener.onDeviceSelected(devices.get(position));
                        setSelectedPosition(position);
                    }
                }
            });
        }
    }

    public interface OnDeviceSelectListener {
        void onDeviceSelected(BleScanResult device);
    }
}
