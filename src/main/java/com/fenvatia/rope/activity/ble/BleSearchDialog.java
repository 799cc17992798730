/*
 * Full-screen bottom-style dialog that lists found Bluetooth devices in a RecyclerView and has a
 * close area. Its views and adapter are built in onCreate, which runs on the first show(), so
 * callers must show the dialog before setting listeners or calling getAdapter.
 */
package com.fenvatia.rope.activity.ble;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.fenvatia.rope.R;

public class BleSearchDialog extends Dialog  {
    private RecyclerView recyclerView;
    private FrameLayout closeLayout;
    DeviceListAdapter adapter;
    private Context context;
    private DeviceListAdapter.OnDeviceSelectListener deviceSelectListener;
    private View.OnClickListener closeListener;

    public BleSearchDialog(@NonNull Context context) {
        // Uses R.style.BottomDialogStyle when no theme is given.
        this(context, R.style.BottomDialogStyle);
    }

    public BleSearchDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Needs adapter, which exists only after the first show().
     */
    public void setOnDeviceSelectListener(DeviceListAdapter.OnDeviceSelectListener listener) {
        this.deviceSelectListener = listener;
        adapter.setListener(listener);
    }

    /**
     * Needs closeLayout, which is also set only in initViews.
     */
    public void setCloseListener(View.OnClickListener listener) {
        this.closeListener = listener;
        closeLayout.setOnClickListener(listener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_search_ble_devices);
        // MATCH_PARENT in both directions makes the window fill the screen; this is set after
        // setContentView.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        initViews();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recycle);
        closeLayout = findViewById(R.id.ll_close);
        // The adapter uses the context passed to the constructor for inflating rows and reading
        // resources.
        adapter = new DeviceListAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Null until the dialog has been shown once.
     */
    public DeviceListAdapter getAdapter() {
        return adapter;
    }
}
