/*
 * Drives the home screen from Bluetooth rope events and stored data. loadToday creates the history
 * buffer, registers this presenter on EventBus and installs a BleResponseListener on
 * ClientBleFactory; that listener maps connection codes to view status calls and routes SUCCESS
 * payloads by frame type. A sync-count frame sets lastSyncCount and starts a sync, history frames
 * fill historyList, and once its size reaches that count the batch goes to RopeDataManager. The
 * EventBus handlers then query week data again and pass DailySnapshot contents to the view;
 * release undoes the registrations and logs the BLE client out.
 */
package com.fenvatia.rope.activity.main.home;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.fenvatia.blesdk.bluetooh.BleResponseListener;
import com.fenvatia.blesdk.bluetooh.bean.ConnType;
import com.fenvatia.blesdk.core.BleResponse;
import com.fenvatia.blesdk.core.BleScanResult;
import com.fenvatia.rope.MainApplication;
import com.fenvatia.rope.R;
import com.fenvatia.rope.common.ModelHolders;
import com.fenvatia.rope.common.RopeConnectHelper;
import com.fenvatia.rope.logic.ble.ClientBleFactory;
import com.fenvatia.rope.logic.ble.DecodeUtils;
import com.fenvatia.rope.logic.ble.RopeDecodeBean;
import com.fenvatia.rope.logic.upgrade.LocalDeviceStore;
import com.fenvatia.rope.logic.upgrade.LocalDevicesBean;
import com.fenvatia.rope.logic.weigth.YesNoDialog;
import com.fenvatia.rope.ropedata.RopeDataManager;
import com.fenvatia.rope.ropedata.RopeRowRepository;
import com.fenvatia.rope.ropedata.UploadRopeBean;
import com.fenvatia.scale.lib.util.StringUtil;
import com.fenvatia.scale.ui.UiController;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class HomePresenter implements HomeConstract.Presenter {



    private HomeConstract.HomeView view;
    /**
     * Kept so release can remove exactly this listener from ClientBleFactory; it stays null until
     * loadHistory runs.
     */
    private BleResponseListener bleCallback;       // 蓝牙监听
    /**
     * Set by openBleConnect and cleared by the first STARTSCAN response after it, so one request
     * opens the search screen at most once.
     */
    private boolean waitingForScan = false;        // 是否等待扫描结果
    private Context context;                       // 上下文
    /**
     * Null until loadToday runs, and replaced by a fresh list on every sync-count frame whose
     * count is above zero, so getHistoryList can return null.
     */
    private List<RopeDecodeBean> historyList;      // 历史数据

    public HomePresenter(HomeConstract.HomeView view) {
        this.view = view;
        this.context = view.getContext();
    }


    /**
     * Builds three fixed UploadRopeBean rows, serialises the list to a JSON array with fastjson
     * and uploads it through RopeRowRepository; the reply and any error are only logged.
     */
    @Override
    public void initLoad() {
        RopeRowRepository mRepository = new RopeRowRepository();
        List<UploadRopeBean> uploadRopeBeans = new ArrayList<>();
        UploadRopeBean uploadRopeBean = new UploadRopeBean(0, 0, 216, 93, 254, 0, 0, 0, 3, 1539490783, "00:00:00:00:00:01");
        uploadRopeBeans.add(uploadRopeBean);
        UploadRopeBean uploadRopeBean1 = new UploadRopeBean(0, 0, 996, 365, 2254, 0, 0, 0, 3, 1537752652, "00:00:00:00:00:01");
        uploadRopeBeans.add(uploadRopeBean1);
        UploadRopeBean uploadRopeBean2 = new UploadRopeBean(0, 0, 154, 88, 200, 0, 0, 0, 3, 1537691460, "00:00:00:00:00:01");
        uploadRopeBeans.add(uploadRopeBean2);
        mRepository.uploadRopeRows(JSON.toJSONString(uploadRopeBeans))
                .subscribe(s -> {
                    Timber.d(s + "upLoadRope");
                }, e -> Timber.e(e, "upLoadRope"));
    }

    public List<RopeDecodeBean> getHistoryList(){
        return historyList;
    }

    @Override
    public void loadToday() {
        historyList = new ArrayList<>();
        EventBus.getDefault().register(this);
        loadHistory();
    }

    /**
     * Builds the BLE listener and registers it with ClientBleFactory; nothing is read here,
     * because frames arrive later through onResponse.
     */
    @Override
    public void loadHistory() {

        bleCallback = new BleResponseListener() {
            @Override
            public void onResponse(BleResponse bleResponse) {
                BleResponse.BleResponseCode code = bleResponse.getCode();
                Timber.d(" 蓝牙监听 HomeFragment " + code.name() + " ");

                if (code == BleResponse.BleResponseCode.BLEON) {
                    // 蓝牙打开时不处理
                } else if (bleResponse.getCode() == BleResponse.BleResponseCode.STARTSCAN) {
                    if (waitingForScan) {
                        view.toBleSearchActivity();
                        waitingForScan = false;
                    }
                } else if (code == BleResponse.BleResponseCode.BLEGATTSUCCESS) {
                    RopeConnectHelper.updateConnectStatus(true, bleResponse);
                    view.showConnectDeviceSucc();
                    view.showBleStatusAlready();
                } else if (bleResponse.getCode() == BleResponse.BleResponseCode.DISCONNECT || bleResponse.getCode() == BleResponse.BleResponseCode.FAIL) {
                    // DISCONNECT and FAIL are handled alike: both mark the rope disconnected and
                    // pull the status view back, and BLEOFF below does the same two steps in the
                    // other order.
                    RopeConnectHelper.updateConnectStatus(false, bleResponse);
                    view.showBleStatusViewPull();

                } else if (code == BleResponse.BleResponseCode.BLEOFF) {
                    view.showBleStatusViewPull();
                    RopeConnectHelper.updateConnectStatus(false, bleResponse);
                } else if (code == BleResponse.BleResponseCode.SUCCESS) {
                    BleScanResult bean = bleResponse.getBean();
                    // A SUCCESS response without a scan result is dropped silently.
                    if (bean == null) return;

                    String result = bean.getResult();
                    if (StringUtil.isNotNullString(result)) {
                        int type = DecodeUtils.getDataType(result);
                        switch (type) {
                            case 87: //同步
                                // Characters 8 to 11 of the payload are read as a hexadecimal
                                // count in the range 0 to 65535; for example, 0003 in that
                                // position gives a count of 3.
                                int count = Integer.parseInt(result.substring(8, 12), 16);
                                lastSyncCount = count;
                                // With a count of 0 no sync is requested and historyList is left
                                // as it was, although lastSyncCount still becomes 0.
                                if (lastSyncCount > 0) {
                                    view.showBleStatusSync();
                                    // The list is replaced before the sync is requested, so
                                    // addHistory counts only this batch against lastSyncCount.
                                    historyList = new ArrayList<>();
                                    ClientBleFactory.getInstance().syncHistory(context);
                                }
                                break;
                            case 88:         //同步数据
                                RopeDecodeBean history = DecodeUtils.decodeHistoryData(result);
                                // Frames that decode to a non-history bean are ignored and do not
                                // count toward lastSyncCount.
                                if (history.isHistory()) {
                                    addHistory(history);
                                }
                                break;
                            case 89: //实时数据
                                DecodeUtils.decodeCurrentData(result);
                                break;
                            case 139: {
                                //延迟读取本地设备信息，电量过低时发出通知
                                UiController.getInstance().postRunnableDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        new LocalDeviceStore().getUpgradeBean(MainApplication.mContext);
                                        LocalDevicesBean deviceInfoBean = LocalDeviceStore.instance.loadLocalDevice(context);

                                        // Missing device info counts as full power, so it never
                                        // raises the low-power event.
                                        int blePower = 100;
                                        if (deviceInfoBean != null) {
                                            blePower = deviceInfoBean.getPower();
                                        }

                                        // The bound is inclusive: a stored power of 25 posts the
                                        // event, and 26 does not.
                                        if (blePower <= 25) {
                                            // Because this presenter is registered on EventBus,
                                            // onPowerLowEvent below receives this event and shows
                                            // the dialog on the main thread.
                                            EventBus.getDefault().post(new ModelHolders.PowerLowEvent());
                                        }

                                    }
                                }, 1000L);
                            }
                            break;
                            default:
                                break;
                        }
                    }
                }
            }
        };

        ClientBleFactory.getInstance().addListener(bleCallback);
    }

    int lastSyncCount;

    /* 同步到的离线数据 显示dialog */
    private void showOfflineDataDialog(int count) {
        YesNoDialog mYesNoDialog = new YesNoDialog(context, "有" + count + "条离线数据.....\n是否接收");
        // The message includes the count; the positive button requests the same sync as the
        // sync-count branch and dismisses the dialog, and the dialog is marked non-cancelable.
        mYesNoDialog
                .setPositiveButton(context.getString(R.string.sure), (d, w) -> {
                    ClientBleFactory.getInstance().syncHistory(context);
                    mYesNoDialog.dismiss();
                })
                .setDialogCancelable(false)
                .show();
    }


    @Override
    public void release() {
        // Ends the EventBus registration made in loadToday; the listener is removed only if
        // loadHistory created one, and the BLE client is logged out in every case.
        EventBus.getDefault().unregister(this);
        if (bleCallback != null) {
            ClientBleFactory.getInstance().removeListener(bleCallback);
        }
        ClientBleFactory.getInstance().logout();
    }

    /**
     * 打开蓝牙
     */
    @Override
    public void openBleConnect() {
        // The flag is raised before the checks, so it stays set when Bluetooth is off or a
        // connection already exists, and the next STARTSCAN still opens the search screen.
        waitingForScan = true;
        Timber.d(" isBleConnect " + MainApplication.isBleConnect);
        if (!RopeConnectHelper.isBluetoothEnabled()) {
            view.showBleOffDialog();
        } else if (!MainApplication.isBleConnect) {
            syncHistory();
        }
    }

    @Override
    public void syncHistory() {
        ClientBleFactory.getInstance().connectWithPermission(0, ConnType.BLEON);
    }

    private void addHistory(RopeDecodeBean decode) {
        historyList.add(decode);
        Timber.d("离线数据：addHistory " + historyList.size() + "  " + lastSyncCount);

        // Saving fires only on an exact match: with lastSyncCount 3 the third frame saves, and a
        // fourth frame makes the size 4 and saves nothing.
        if (historyList.size() == lastSyncCount) {
            saveHistory(); // 离线数据接收完成 保存到数据库
        }
    }

    //保存历史数据到数据库
    private void saveHistory() {
        RopeDataManager ropeDataManager = RopeDataManager.getInstance(context);
        // The whole batch goes to RopeDataManager; the list is not cleared here, only by the next
        // non-zero sync-count frame.
        ropeDataManager.syncOfflineData(historyList);

    }

    /**
     * 保存数据完成 回调刷新Ui
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPullDataCompleteEvent(ModelHolders.FlagHolder event) {
        // Week data is queried again after stored data changes; results reach the view through
        // onQueryHomeDataEvent when a DailySnapshot is posted.
        RopeDataManager ropeDataManager = RopeDataManager.getInstance(context);
        ropeDataManager.queryWeekData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryHomeDataEvent(ModelHolders.DailySnapshot dailySnapshot) {
        view.refreshUi(dailySnapshot.getDaily(), dailySnapshot.getHistory(), dailySnapshot.getWeekly());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChangeEvent(ModelHolders.StringPair value) {
        // Only the first value of the pair is used here, as the avatar; an empty value leaves the
        // avatar unchanged.
        if (StringUtil.isNotNullString(value.getFirst())) {
            view.displayAvatar(value.getFirst());
        }
    }

    /**
     * 同步历史返回
     *
     * @param dataEvent 返回获取到离线数据的条数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void syncHostorySuccEvent(ModelHolders.ValueHolder dataEvent) {
        Timber.d("SyncHostorySuccEvent: " + dataEvent.getValue());
        // The status returns to ready for any count, but week data is queried again only when more
        // than zero records came back.
        view.showBleStatusAlready();
        if (dataEvent.getValue() > 0) {
            RopeDataManager ropeDataManager = RopeDataManager.getInstance(context);
            ropeDataManager.queryWeekData();
        }
    }

    /**
     * 删除历史数据完成通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delectDataEvent(ModelHolders.CountFlagHolder dataEvent) {
        Timber.d("delectDataEvent: ");
        RopeDataManager ropeDataManager = RopeDataManager.getInstance(context);
        ropeDataManager.queryWeekData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPowerLowEvent(ModelHolders.PowerLowEvent powerLowEvent) {
        Timber.d("onPowerLowEvent: ");
        view.showPowerLowDialog();

    }


}
