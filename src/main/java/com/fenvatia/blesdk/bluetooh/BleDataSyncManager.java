/*
 * Runs the data sync that follows each device discovery. A discovered response starts a
 * GattTaskManager lookup. On success, notifications are enabled and a chain of delayed steps runs
 * on a background thread, sending CMD_QUERY_INFO, user info, CMD_QUERY_STATE and the time zone
 * setting. Each step sleeps, posts its send to the BleFactory handler, then calls the next step.
 * The volatile syncing flag stops the chain between steps; discovery sets it and a disconnect or
 * failure clears it. Short-lived connections are counted to switch between two chain shapes. Call
 * startSync first, because it registers the listener and creates the count map.
 */
package com.fenvatia.blesdk.bluetooh;

import android.content.Context;

import com.fenvatia.blesdk.bluetooh.bean.BleUserProfile;
import com.fenvatia.blesdk.bluetooh.service.BleFactory;
import com.fenvatia.blesdk.core.AbstractClientBle;
import com.fenvatia.blesdk.core.BleResponse;
import com.fenvatia.blesdk.core.BleScanResult;
import com.fenvatia.blesdk.core.CharacteristicTask;
import com.fenvatia.blesdk.core.DisconnectInfo;
import com.fenvatia.blesdk.core.DissConnectType;
import com.fenvatia.blesdk.core.GattTaskManager;
import com.fenvatia.scale.common.log.LogUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

public final class BleDataSyncManager implements BleResponseListener {
    private static final String LOG_TAG = "BleBussinessDataSyncManager";
    /**
     * Shared by all instances. A success response that parses to type 1016 sets it, and a
     * disconnect or failure clears it. The device-time step reads it, so the state query is sent
     * only until such a reply arrives.
     */
    private static boolean devicesTimeSynced = false;
    /**
     * 10000: MODE_AUTH
     * 20000: MODE_USER_INFO
     */
    public static final int MODE_AUTH = 10000;
    public static final int MODE_USER_INFO = 20000;

    /**
     * Both counters are static and start at MODE_AUTH whatever the mode. In the matching mode,
     * each short-lived disconnect lowers one by 1 and each longer one raises it by 1. MODE_AUTH
     * minus the counter is therefore the net number of short disconnects.
     */
    private static int authCounter = MODE_AUTH;
    private static int userInfoCounter = MODE_AUTH;

    // 同步链中的一个步骤：延时后执行本步骤，再触发下一步骤
    public class SyncTask extends SyncNode implements SyncStep {

        public static final int TYPE_SYNC_AUTH = 100;
        public static final int TYPE_SYNC_USER_INFO = 101;
        public static final int TYPE_SYNC_DEVICES_TIME = 102;
        public static final int TYPE_SYNC_GLOBAL_SETTING = 103;
        private int taskType;
        private int delayMs;
        private boolean retryOnFail;

        public void setRetryOnFail(boolean retryOnFail) {
            this.retryOnFail = retryOnFail;
        }

        public SyncTask(int type, int delayMs) {
            this.taskType = type;
            this.delayMs = delayMs;
        }

        /**
         * Checks syncing before and after the sleep, so a disconnect during the delay ends the
         * chain; an interrupt only cuts the sleep short. Each step posts its send, then calls the
         * next step directly on the same thread, so the chain is one nested call stack. The
         * global-setting step calls no next step. Every other step in both chains has its next
         * step set by buildTaskChain.
         */
        @Override
        public void execute() {
            if (!syncing) {
                return;
            }
            try {
                Thread.sleep(delayMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!syncing) {
                return;
            }
            switch (taskType) {
                case TYPE_SYNC_AUTH:
                    LogUtil.info(LOG_TAG, "ACTION_SYNC_AUTH.....");
                    syncAuth();
                    this.getNext().execute();
                    break;
                case TYPE_SYNC_USER_INFO:
                    LogUtil.info(LOG_TAG, "ACTION_SYNC_USERINFO.....");
                    syncUserInfo(retryOnFail);
                    this.getNext().execute();
                    break;
                case TYPE_SYNC_DEVICES_TIME:
                    if (!devicesTimeSynced) {
                        LogUtil.info(LOG_TAG, "ACTION_SYNC_DEVICESTIME.....");
                        syncDevicesTime();
                    }
                    this.getNext().execute();
                    break;
                case TYPE_SYNC_GLOBAL_SETTING:
                    LogUtil.info(LOG_TAG, "ACTION_SYNC_GLOBALSETTING.....");
                    // Runs syncGlobalSetting on its own thread; that method only builds the
                    // command and posts it to the handler.
                    new Thread(new Runnable() {
                        public void run() {
                            syncGlobalSetting();
                        }
                    }).start();
                    break;
            }
        }
    }

    /**
     * The next link is fixed when the chain is built. A chain that is already running keeps its
     * old nodes even if buildTaskChain later replaces the task fields.
     */
    abstract class SyncNode {
        SyncStep next;

        public SyncStep getNext() {
            return next;
        }

        public void setNext(SyncStep next) {
            this.next = next;
        }
    }

    public interface SyncStep {
        void execute();
    }

    private Context context;
    /**
     * Volatile because onResponse writes it while the sync thread reads it.
     */
    private volatile boolean syncing = false;
    /**
     * Keyed by mode constant. Each counted disconnect stores that mode's counter value from just
     * before the change. It stays null until startSync creates it, and the disconnect path writes
     * to it.
     */
    private HashMap<Integer, Integer> retryCounts = null;

    private int syncMode = MODE_USER_INFO;
    private long shortTimeoutMs = 5 * 1000, longTimeoutMs = 20 * 1000;//判断当前是否为连续重连的依据，20s前的为有效的连接，20s内的为无效的连接，同时判断类型，
    private long discoveredTime = 0, connectDuration = 0;// 记录已扫描到该物理设备，及计算扫描到连接放入本地经历的时间
    private int deviceType;
    private int maxRetries = 6;//短时间断开次数超过该值时切换同步模式


    private SyncTask authTask;
    private SyncTask userInfoTask;
    private SyncTask userInfoRetryTask;
    private SyncTask deviceTimeTask;
    private SyncTask globalSettingTask;


    /**
     * The starting mode is BleFactory's getSdkVersion value. If that equals neither mode constant,
     * buildTaskChain creates no tasks and startSyncThread runs nothing.
     */
    public BleDataSyncManager(Context context) {
        this.context = context;

        syncMode = BleFactory.getInstance().getSdkVersion();
        buildTaskChain(syncMode);
    }

    /**
     * Creates new task objects and links them; each delay is slept before its step runs.
     * MODE_USER_INFO runs user info (10 ms), then CMD_QUERY_INFO (600 ms), then device time (3000
     * ms), then user info again (900 ms), then global setting (200 ms), about 4.7 s in all.
     * MODE_AUTH runs CMD_QUERY_INFO (10 ms), then device time (200 ms), then user info (3300 ms),
     * then global setting (1000 ms), about 4.5 s. MODE_AUTH leaves the userInfoTask field as it
     * was.
     */
    public void buildTaskChain(int syncMode) {
        if (syncMode == MODE_USER_INFO) {
            userInfoTask = new SyncTask(SyncTask.TYPE_SYNC_USER_INFO, 10);
            authTask = new SyncTask(SyncTask.TYPE_SYNC_AUTH, 30 + 560 + 10);
            userInfoRetryTask = new SyncTask(SyncTask.TYPE_SYNC_USER_INFO, 200 + 700);
            deviceTimeTask = new SyncTask(SyncTask.TYPE_SYNC_DEVICES_TIME, 3000);
            globalSettingTask = new SyncTask(SyncTask.TYPE_SYNC_GLOBAL_SETTING, 200);

            userInfoTask.setNext(authTask);
            authTask.setNext(deviceTimeTask);
            deviceTimeTask.setNext(userInfoRetryTask);
            userInfoRetryTask.setNext(globalSettingTask);

        } else if (syncMode == MODE_AUTH) {
            authTask = new SyncTask(SyncTask.TYPE_SYNC_AUTH, 10);
            userInfoRetryTask = new SyncTask(SyncTask.TYPE_SYNC_USER_INFO, 2500 + 200 + 100);
            // retryOnFail reaches BleUtils.sendUserInfo as the enabled flag, which makes
            // CMD_SEND_USER_INFO wait for a result. The user info steps in the other chain leave
            // it false, so they do not wait.
            userInfoRetryTask.setRetryOnFail(true);
            deviceTimeTask = new SyncTask(SyncTask.TYPE_SYNC_DEVICES_TIME, 200);
            globalSettingTask = new SyncTask(SyncTask.TYPE_SYNC_GLOBAL_SETTING, 1000);

            authTask.setNext(deviceTimeTask);
            deviceTimeTask.setNext(userInfoRetryTask);
            userInfoRetryTask.setNext(globalSettingTask);

        }

    }

    /**
     * Resets the shared counters and the map, then registers for responses. syncing stays false
     * here, so no step runs until a discovered response arrives and the connection succeeds.
     */
    public void startSync() {
        stopSync();
        syncing = false;
        retryCounts = new HashMap<Integer, Integer>();
        authCounter = MODE_AUTH;
        userInfoCounter = MODE_AUTH;
        BleFactory.getInstance().addListener(this);
    }

    /**
     * Unregisters and resets both counters but leaves syncing untouched. A chain that is already
     * running continues until a disconnect clears the flag.
     */
    public void stopSync() {
        authCounter = MODE_AUTH;
        userInfoCounter = MODE_AUTH;
        BleFactory.getInstance().removeListener(this);

    }

    /**
     * Starts the head of the current mode's chain on a new thread. All step sleeps happen on that
     * thread, never on the handler.
     */
    private void startSyncThread() {
        new Thread(new Runnable() {
            public void run() {
                if (syncMode == MODE_AUTH) {
                    if (authTask != null) {
                        timber.log.Timber.d("ttt:start sync auth auth authbledata .......");
                        authTask.execute();
                    }
                } else if (syncMode == MODE_USER_INFO) {
                    if (userInfoTask != null) {
                        timber.log.Timber.d("ttt:start sync userinfo first first first bledata .......");
                        userInfoTask.execute();
                    }
                }

            }
        }).start();
    }

    /**
     * The time is read when this method is called, not when the handler runs. CMD_SEND_SETTING
     * sends the bytes unchanged, without waiting, on the write characteristic.
     */
    public void syncGlobalSetting() {
        final byte[] command = BleCommandUtils.buildTimeZoneCommand(this.currentTimeSeconds(), 20.0f);
        BleFactory.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                BleCommandManager mManager = new BleCommandManager(context);
                mManager.send(BleCommandManager.CMD_SEND_SETTING, command, null);
            }
        });
    }

    /**
     * Integer division drops the milliseconds, so the rounding step changes nothing: 12,345,678 ms
     * gives 12,345. intValue narrows the result to int.
     */
    public int currentTimeSeconds() {
        BigDecimal bd = new BigDecimal("" + (new Date().getTime() / 1000));
        int result = bd.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
        return result;
    }

    /**
     * 同步设备时间
     */
    public void syncDevicesTime() {
        // The enabled profile only makes CMD_QUERY_STATE wait for a result (priority 2, 200 ms
        // timeout); the command bytes do not use it.
        BleFactory.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                BleUserProfile mUserProfile = new BleUserProfile();
                mUserProfile.setEnabled(true);

                BleCommandManager mManager = new BleCommandManager(context);
                mManager.send(BleCommandManager.CMD_QUERY_STATE, mUserProfile, null);
            }
        });
    }

    /**
     * 同步用户信息
     */
    public void syncUserInfo(final boolean isRetry) {

        // The flag becomes the profile's enabled flag inside sendUserInfo, so it decides whether
        // the request waits. Nothing is sent when BleFactory has no current user profile.
        BleFactory.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                BleUtils.sendUserInfo(BleFactory.getAppContext(), null, isRetry, BleFactory.getInstance().getCurrentUserProfile());
            }
        });
    }

    /**
     * 同步用户授权
     */
    public void syncAuth() {

        // CMD_QUERY_INFO carries no data. It sends fixed command bytes and does not wait for a
        // result.
        BleFactory.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                BleCommandManager mManager = new BleCommandManager(context);
                mManager.send(BleCommandManager.CMD_QUERY_INFO, null, null);
            }
        });
    }

    /**
     * Does nothing while context is null or the response has no scan result. Discovered sets
     * syncing, records the time and device type, then connects. Success recognises only two parsed
     * result types, and only 1016 changes state. Disconnect or failure stops the chain, and counts
     * the disconnect unless the result status is 2.
     */
    @Override
    public void onResponse(BleResponse bleResponse) {
        if (context == null) {
            return;
        }

        if (bleResponse != null) {
            BleScanResult br = bleResponse.getBean();
            if (br == null) {
                return;
            }
            if (bleResponse.getCode() == BleResponse.BleResponseCode.BLEDISCOVERED) {
                syncing = true;
                discoveredTime = System.currentTimeMillis();
                deviceType = getDeviceType(bleResponse.getBean());
                timber.log.Timber.d("is BLEDISCOVERED BLEDISCOVERED BLEDISCOVERED BLEDISCOVERED");
                initBleConnection(bleResponse.getBean());

            } else if (bleResponse.getCode() == BleResponse.BleResponseCode.SUCCESS) {

                String value = br.getResult();
                if (value != null && value.length() > 0) {
                    switch (BleCommandUtils.getPositionType(value)) {
                        case 1016:
                            devicesTimeSynced = true;
                            timber.log.Timber.d("get devices times success.......!");

                            break;
                        case 1017:
                            timber.log.Timber.d("sync userinfo data success.......!");

                            break;
                        default:
                            break;
                    }
                }
            } else if (bleResponse.getCode() == BleResponse.BleResponseCode.DISCONNECT || bleResponse.getCode() == BleResponse.BleResponseCode.FAIL) {

                syncing = false;
                devicesTimeSynced = false;

                if (br.getStatus() == 2) {
                    return;
                }

                // The duration is measured from discovery, not from connection, so it includes
                // connection setup.
                connectDuration = (System.currentTimeMillis() - discoveredTime);
                // 根据扫描到断开的时长调整计数，短时间内断开过多时切换同步模式
                if (syncMode == MODE_USER_INFO) {
                    // Device type 0 counts a disconnect as short under 5 s; types 1 and 2 count it
                    // as short under 20 s; other types leave the counter unchanged. Example: a
                    // type 1 device disconnecting 8 s after discovery lowers userInfoCounter from
                    // 10000 to 9999 and stores 10000.
                    if (deviceType == 0) {
                        if (connectDuration < shortTimeoutMs) {
                            retryCounts.put(MODE_USER_INFO, userInfoCounter--);
                        } else {
                            retryCounts.put(MODE_USER_INFO, userInfoCounter++);
                        }
                    }


                    if (deviceType == 1 || deviceType == 2) {
                        if (connectDuration < longTimeoutMs) {
                            retryCounts.put(MODE_USER_INFO, userInfoCounter--);
                        } else {
                            retryCounts.put(MODE_USER_INFO, userInfoCounter++);
                        }
                    }

                    // With maxRetries at 6, the seventh net short disconnect leaves the counter at
                    // 9993, and 10000 - 9993 = 7 > 6, so the mode switches. The other mode's
                    // counter is reset and a new chain is built; the next startSyncThread uses it.
                    if ((MODE_AUTH - userInfoCounter) > maxRetries) {
                        timber.log.Timber.d("ttt:首次用户信息称重：大于8次");
                        syncMode = MODE_AUTH;

                        authCounter = MODE_AUTH;
                        buildTaskChain(syncMode);
                        timber.log.Timber.d("ttt:首次用户信息称重：转换角色。。。" + syncMode);
                    }


                } else if (syncMode == MODE_AUTH) {
                    if (deviceType == 0) {
                        if (connectDuration < shortTimeoutMs) {
                            retryCounts.put(MODE_AUTH, authCounter--);
                        } else {
                            retryCounts.put(MODE_AUTH, authCounter++);
                        }
                    }

                    if (deviceType == 1 || deviceType == 2) {
                        if (connectDuration < longTimeoutMs) {
                            retryCounts.put(MODE_AUTH, authCounter--);
                        } else {
                            retryCounts.put(MODE_AUTH, authCounter++);
                        }
                    }

                    // Mirrors the check above. Switching back resets userInfoCounter and rebuilds
                    // the MODE_USER_INFO chain.
                    if ((MODE_AUTH - authCounter) > maxRetries) {
                        timber.log.Timber.d("ttt:再次鉴权称重：大于8次");
                        syncMode = MODE_USER_INFO;
                        userInfoCounter = MODE_AUTH;

                        buildTaskChain(syncMode);
                        timber.log.Timber.d("ttt:再次鉴权称重：转换角色。。。" + syncMode);
                    }
                }
            }
        }
    }


    /**
     * Unknown names give -1, and the disconnect counting then skips the device.
     */
    private int getDeviceType(BleScanResult br) {
        return BleUtils.getDeviceTypeFromName(br.getName());
    }

    /**
     * 初始化设备连接
     */
    private void initBleConnection(final BleScanResult bleResponse) {
        timber.log.Timber.d("initBleConnectData .......");
        // The chain starts only from this task's success callback, so a failed lookup never starts
        // a sync.
        GattTaskManager.getInstance(context).addTask(new CharacteristicTask(
                new CharacteristicTask.CharacteristicCallback() {

                    @Override
                    public void onSuccess(final BleScanResult bs, final boolean isSmartBand) {

                        timber.log.Timber.d("连接成功，getGattcharacteristicSuccess:" + bs + " smartband:" + isSmartBand);

                        if (!isSmartBand) {
                            // The device sends its data only once the read characteristic notifies.
                            AbstractClientBle client = BleFactory.getInstance().getScaleClient();
                            client.enableNotification(bs.getAddress(), client.getReadCommand());
                            startSyncThread();
                        }
                        // Listeners get code 15 on success for both kinds of device: 100 ms later
                        // for a smart band, and without delay otherwise.
                        BleFactory.getInstance().getHandler().postDelayed(new Runnable() {
                            public void run() {
                                BleFactory.getInstance().notifyListeners(15, bs);
                            }
                        }, isSmartBand ? 100 : 0);


                    }

                    @Override
                    public void onFailure(final BleScanResult bs, boolean isSmartBand) {

                        // Only non-smart-band failures are handled here. The result gets flags 5
                        // and listeners get code 10, then BleFactory handles a single disconnect;
                        // a null result skips the notification but not the disconnect.
                        if (!isSmartBand) {
                            BleFactory.getInstance().getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    if (bs != null) {
                                        bs.setFlags(5);
                                        BleFactory.getInstance().notifyListeners(10, bs);
                                    }
                                    BleFactory.getInstance().handleDisconnect(new DisconnectInfo(DissConnectType.DISSTYPE_ONE_DISSCONNECT, 1));
                                }

                            });
                        }


                    }

                }, bleResponse));

    }
}
