/*
 * Screen that shows the band's firmware version and runs a firmware upgrade over Bluetooth. The
 * presenter decides at start whether an upgrade is available and calls back refreshUpgradeState
 * and refreshUpgradeText, and a tap on the update text starts the upgrade through the presenter.
 * Progress and outcome arrive as FotaStateHolder events on EventBus, which onUpGradeFileEvent
 * routes either to the progress view or to refreshFoatState on the UI thread. Three panel states
 * (has upgrade, updating, newest) are switched by toggling layout visibility. A failure is only
 * reported and shown while the updating panel is visible.
 */
package com.fenvatia.rope.activity.upgrade;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvatia.blesdk.bluetooh.bean.ConnType;
import com.fenvatia.rope.R;
import com.fenvatia.rope.common.ModelHolders;
import com.fenvatia.rope.common.ResourceUtil;
import com.fenvatia.rope.logic.ble.ClientBleFactory;
import com.fenvatia.rope.logic.upgrade.LocalDeviceStore;
import com.fenvatia.rope.logic.upgrade.LocalDevicesBean;
import com.fenvatia.rope.logic.view.MainTitleLayout;
import com.fenvatia.scale.common.log.LogUtil;
import com.fenvatia.scale.lib.util.DensityUtils;
import com.fenvatia.scale.lib.util.StatusBarUtil;
import com.fenvatia.scale.lib.util.StringUtil;
import com.fenvatia.scale.ui.base.BaseMVPActivity;
import com.fenvatia.scale.ui.base.IBasePresenter;
import com.fenvatia.scale.ui.view.ImageDraweeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class BindFirmwareUpdateActivity extends BaseMVPActivity implements UpgradeView {
    public static final String TAG = "BindFirmwareUpdateActivity";

    @BindView(value = R.id.id_title_layout)
    MainTitleLayout     mMainTitleLayout;
    @BindView(value = R.id.firmware_update_progress_view)
    UpdateProgressView progressView;
    @BindView(value = R.id.firmware_update_text)
    AppCompatTextView updateTextView;
    @BindView(value = R.id.version)
    AppCompatTextView   versionTv;
    @BindView(value = R.id.firmware_update_info_layout)
    LinearLayout        firmwareInfoLayout;
    @BindView(value = R.id.firmware_updating_layout)
    LinearLayout        updatingLayout;
    @BindView(value = R.id.firmware_update_already_newest_layout)
    LinearLayout        newestLayout;
    @BindView(value = R.id.firmware_update_has_new_layout)
    LinearLayout        hasUpdateLayout;
    @BindView(value = R.id.firmware_update_already_newest)
    AppCompatTextView newestTextView;
    @BindView(value = R.id.firmware_update_image)
    ImageDraweeView    firmwareImage;

    @BindView(value = R.id.firmware_update_text_layout)
    LinearLayout       updatetextLayout;
    @BindView(value = R.id.firmware_update_text_addlayout)
    LinearLayout       updatetextaddlayout;

    /**
     * Created on the first failure and reused for later ones.
     */
    private UpdateFailWindow         updateDialog;
    private boolean                 updating;
    private boolean                 updateFailed;
    private BindFirmwareUpdatePresenter presenter;
    private String                  text;

    /**
     * Last progress value drawn, starting at 0; refreshFoatProgress skips any value equal to this
     * one.
     */
    private int  progress;
    private int  pendingProgress;
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_firmware_update;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen on while this window is visible, so it stays on for the whole upgrade.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtil.setTranslucentStatus(this);

        scheduleBackgroundCheck();

        // The guard is needed because EventBus throws when the same instance registers twice;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        LocalDevicesBean localDevice = LocalDeviceStore.INSTANCE.getLocalDevice(this);
        Timber.d("jordan:version :" + localDevice.getVersionName());
        // The version row is set only when a version name exists; for example, a name of 1.2 shows
        // as the edition string followed by V1.2.
        if (StringUtil.isNotNullString(localDevice.getVersionName())) {
            showVer("V" + localDevice.getVersionName());
        }
        firmwareImage.setImageResId(R.mipmap.ic_launcher);
    }

    @Override
    public void showVer(String str) {
    	versionTv.setText(getResources().getString(R.string.bind_watch_firmware_edition)+str);
    }
    
    /**
     * Sets up the title bar with a back icon, no right icon and the title text; a tap on the left
     * icon closes the screen.
     */
    private void scheduleBackgroundCheck() {
        mMainTitleLayout.setLeftIcon(R.drawable.common_back)
        .setRightIconVisibility(View.GONE)
        .setTitleText(getString(R.string.bind_watch_firmware_title))
        .setOnClickListener((View v) -> {
            if (v.getId() == R.id.id_left_iv) {
                finish();
            }
        });
    }

    /**
     * Maps the presenter's state to one of the three panels; any other state leaves the panels as
     * they are.
     */
    @Override
    public void refreshUpgradeState(UpgradeState state) {
        if (state == UpgradeState.HASUPGRADE) {
            showHasUpgradeState();
        } else if (state == UpgradeState.UPGRADED) {
            showNewestState();
        } else if (state == UpgradeState.UPGRADEING) {
            showUpdatingState();
        }
    }

    @Override
    public void refreshFoatState(int progress, FotaState foatState) {
        // Success counts only at progress 100, and a lost connection is treated as a failure only
        // below 100. Timeouts and explicit failures always go to the fail window, which ignores
        // them unless the updating panel is showing. Other states are ignored.
        switch (foatState) {
            case BT_UPDATE_SUCCESS:
                if (progress == 100) {
                    onUpdateSucceeded();
                }
                break;
            case BT_CONN_LOST:
                if (progress < 100) {
                    showUpdateFailWindow();
                }
                break;
            case BT_UPGRADE_CONN_LOST:
                // A connection lost after the upgrade has begun triggers a reconnect instead of
                // the fail window.
                ClientBleFactory.getInstance().connectWithPermission(0, ConnType.BLEON);
                break;
            case INIT_TIMOUT:
            case BT_UPDATE_FAIL:
                showUpdateFailWindow();
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshFoatProgress(final int progress) {

        // Posted to the UI thread because events can arrive on another thread; repeated values are
        // dropped, so 42 followed by 42 redraws only once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progress != BindFirmwareUpdateActivity.this.progress) {
                    BindFirmwareUpdateActivity.this.progress = progress;
                    // Draws against a maximum of 100, with the number itself as the label.
                    progressView.setMax(100).setProgress(progress).setText(String.valueOf(progress)).reset();
                }
            }
        });
    }

    @Override
    public void refreshUpgradeText(final String[] upgradeText) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (upgradeText == null || upgradeText.length == 0) {
                    updatetextLayout.setVisibility(View.GONE);
                } else {
                    // Rows are appended to updatetextaddlayout without clearing it first, so each
                    // call adds to the rows already there.
                    updatetextLayout.setVisibility(View.VISIBLE);

                    for (int i = 0; i < upgradeText.length; i++) {
                        addUpdateTextLine(upgradeText[i]);
                        // Puts a divider after every line when there are two or more lines, and
                        // none when there is one. For 1 line, i=0 gives i+1 == length and i == 0,
                        // so both tests fail. For 3 lines, each of i=0, 1 and 2 passes one test,
                        // giving 3 dividers.
                        if (i + 1 != upgradeText.length || i != 0) {

                            addDivider();
                        }
                    }
                }
            }
        });
    }

    /**
     * Adds a 1 px line across the list, indented 15 dp on the left only.
     */
    private void addDivider() {
        int dividerMargin = DensityUtils.dpToPx(getApplicationContext(), 15);
        View line = new View(getBaseContext());
        line.setBackgroundColor(ResourceUtil.getColor(R.color.appBg_color_dark));
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        p.setMargins(dividerMargin, 0, 0, 0);
        updatetextaddlayout.addView(line, p);
    }

    /**
     * Each description line becomes a white, single-line, 14 sp row, 44 dp tall, with 15 dp side
     * margins and an ellipsis at the end when the text is too long.
     */
    private void addUpdateTextLine(String lineText) {
        AppCompatTextView textView = new AppCompatTextView(getBaseContext());
        textView.setText(lineText);
        textView.setTextColor(ResourceUtil.getColor(R.color.white));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        textView.setLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

        int defaultPadding = DensityUtils.dpToPx(getApplicationContext(), 15);
        int itemHeight = DensityUtils.dpToPx(getApplicationContext(), 44);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight);
        p.setMargins(defaultPadding, 0, defaultPadding, 0);
        updatetextaddlayout.addView(textView, p);
    }

    @Override
    public void showUpdateFailWindow() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Failure events that arrive in any other panel, including after success has
                // switched to the newest panel, are dropped here.
                if(updatingLayout.getVisibility()!=View.VISIBLE){
                    return;
                }
                
                updating = false;
                updateFailed = false;
                // Reports the failure (status 0) to the server before the dialog appears.
                presenter.reportUpgradeResult(0);

                if (updateDialog == null) {
                    updateDialog = new UpdateFailWindow(BindFirmwareUpdateActivity.this);
                }
                
                // Retry reconnects, goes back to the updating panel and marks the upgrade as
                // running again; cancel returns to the has-upgrade panel.
                updateDialog.show(new UpdateFailWindow.UpdateFailListener() {
                    @Override
                    public void onRetry() {
                        updateDialog.dismiss();
                        ClientBleFactory.getInstance().connectWithPermission(0, ConnType.BLEON);
                        showUpdatingState();
                        updating = true;
                    }

                    @Override
                    public void onCancel() {
                        updateDialog.dismiss();
                        showHasUpgradeState();
                    }
                });
            }
        });
    }

    /**
     * Forces progress to 100, switches to the newest panel (which also stops later fail events
     * from acting), reports success with status 1 and shows a toast.
     */
    private void onUpdateSucceeded() {
        CommonToastWindow toast;
        refreshFoatProgress(100);
        showNewestState();
        presenter.reportUpgradeResult(1);
        toast = new CommonToastWindow(this);
        toast.setMessage(getString(R.string.bind_watch_firmware_updating_succ));
        toast.show();
        
    }

    private void showUpdatingState() {
        // Resets progress to 0; if the last drawn value was already 0, refreshFoatProgress skips
        // the redraw.
        refreshFoatProgress(0);
        firmwareInfoLayout.setVisibility(View.GONE);
        hasUpdateLayout.setVisibility(View.GONE);
        updatingLayout.setVisibility(View.VISIBLE);
        updatetextLayout.setVisibility(View.VISIBLE);
        newestLayout.setVisibility(View.GONE);
    }

    private void showNewestState() {
        firmwareInfoLayout.setVisibility(View.VISIBLE);
        hasUpdateLayout.setVisibility(View.GONE);
        updatingLayout.setVisibility(View.GONE);
        updatetextLayout.setVisibility(View.GONE);
        newestLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shown when an upgrade is offered and after a failed upgrade is cancelled; the description
     * list stays visible.
     */
    private void showHasUpgradeState() {
        firmwareInfoLayout.setVisibility(View.VISIBLE);
        hasUpdateLayout.setVisibility(View.VISIBLE);
        updatingLayout.setVisibility(View.GONE);
        updatetextLayout.setVisibility(View.VISIBLE);
        newestLayout.setVisibility(View.GONE);
    }


    @Override
    public IBasePresenter createPresenter() {
        // Kept in a field for the click handler, the fail window and onDestroy. The presenter's
        // constructor already calls back into this view.
        presenter = new BindFirmwareUpdatePresenter(this,this);
        return presenter;
    }


    @OnClick(value = R.id.firmware_update_text)
    void startUpdate() {

        // The tap is ignored while the band is not connected.
        if (!ClientBleFactory.getInstance().isBandConnected()) {
            return;
        }
        // The updating panel is shown before the presenter starts sending the package, so progress
        // events have a visible panel to act on.
        showUpdatingState();
        updating = true;
        presenter.reportImageVersion();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Through the presenter, this shuts down the upgrade manager and turns scanning back on
        // before event delivery stops.
        presenter.release();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onUpGradeFileEvent(ModelHolders.FotaStateHolder event) {
        // With the default thread mode this runs on the thread that posted the event, so state
        // handling is posted to the UI thread; refreshFoatProgress posts itself.
        if (event == null) {
            return;
        }


        LogUtil.debug("jordan","current11:" + Thread.currentThread().getName()+"event.getProgress():"+event.getProgress()+" event.getUpgradeState():"+event.getFotaState());
        // Only an in-progress event with progress of 0 or more moves the bar. Anything else,
        // including an in-progress event with negative progress, goes to refreshFoatState.
        if(event.getFotaState() == FotaState.BT_UPDATE_ING && event.getProgress() >=0){
            refreshFoatProgress(event.getProgress());
        }else {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshFoatState(event.getProgress(), event.getFotaState());

                }
            });

        }
    }
}
