/*
 * Runs one jump-rope exercise session: it sends the rope a start command for the chosen type,
 * counts elapsed seconds with a one-second handler tick, and turns each real-time BLE packet into
 * a count, a calorie total and a view refresh. When the target is met, the link drops or the user
 * leaves, the private finishExercise builds the upload record, sends the stop command, plays the
 * end voice and opens either the end page or the home page. Fields such as currentData, duration,
 * energy and uploadData are shared by the BLE callback, the timer and the dialogs. Callers
 * construct the presenter, call startExerciseOfType, and call the public finishExercise() to
 * release listeners.
 */
package com.fenvatia.rope.activity.exercise;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;

import com.fenvatia.blesdk.bluetooh.BleCommandManager;
import com.fenvatia.blesdk.bluetooh.BleCommandUtils;
import com.fenvatia.blesdk.bluetooh.BleResponseListener;
import com.fenvatia.blesdk.bluetooh.service.BleFactory;
import com.fenvatia.blesdk.core.BleResponse;
import com.fenvatia.blesdk.core.BleScanResult;
import com.fenvatia.rope.MainApplication;
import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.exercise.challenge.ChallengeModel;
import com.fenvatia.rope.common.CalorieCalculator;
import com.fenvatia.rope.common.RopeConnectHelper;
import com.fenvatia.rope.logic.ble.ClientBleFactory;
import com.fenvatia.rope.logic.ble.DecodeUtils;
import com.fenvatia.rope.logic.ble.RopeDecodeBean;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.rope.logic.session.ConfigPrefs;
import com.fenvatia.rope.logic.settings.CountdownVoicePlayer;
import com.fenvatia.rope.logic.settings.VoicePlayer;
import com.fenvatia.rope.logic.settings.VoicePrefs;
import com.fenvatia.rope.logic.weigth.YesNoDialog;
import com.fenvatia.rope.ropedata.RopeRowRepository;
import com.fenvatia.rope.ropedata.UploadRopeBean;
import com.fenvatia.scale.common.log.LogUtil;
import com.fenvatia.scale.lib.util.MathUtil;
import com.fenvatia.scale.lib.util.StringUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExerciseingPresenter implements ExerciseingContract.Presenter {

    private ExerciseingContract.ExerciseingView view;
    private Context context;
    /**
     * Whole-number calorie figure sent to the view and stored in the upload record; onSpeedData
     * rounds it from totalEnergy.
     */
    private int energy;

    /**
     * Seconds since start, raised by timerRunnable on each tick; the time target, the challenge
     * time window and the save check all read it.
     */
    private int duration;

    private int count;

    private Activity activity;

    private YesNoDialog disconnectDialog;

    /**
     * Set on the first pass through finishExercise(boolean) and never cleared, so an instance ends
     * only one session.
     */
    private boolean finished = false;
    /**
     * Bound to the thread that builds the presenter, so timerRunnable and every duration++ run on
     * that thread.
     */
    private Handler handler = new Handler();

    /**
     * 需要入库的运动类型
     */
    private int exerciseType;
    /**
     * 挑战信息
     */
    private ChallengeModel challengeModel;

    /**
     * Packets grouped by whole minute of duration; only onNewData fills it and passes it to
     * CalorieCalculator.
     */
    private HashMap<Integer, ArrayList<RopeDecodeBean>> countToRecords;
    private BleResponseListener bleListener;


    /**
     * Latest packet the end checks read; the constructor sets an empty bean so count checks work
     * before any data arrives.
     */
    private RopeDecodeBean currentData;
    /**
     * Start of the current calorie window; it moves forward only when a window of at least 5
     * action-time units closes.
     */
    private RopeDecodeBean lastData;
    /**
     * Unrounded running sum of the two-decimal calorie steps, kept apart from energy so rounding
     * errors don't build up.
     */
    private float totalEnergy;
    private UploadRopeBean uploadData;
    /**
     * Message for the exit dialog; canSaveExercise overwrites it with the reason a save is
     * refused.
     */
    private String hintText;

    /**
     * The view's context is cast to Activity, so the view must be backed by an Activity.
     */
    public ExerciseingPresenter(ExerciseingContract.ExerciseingView view) {
        this.view = view;
        this.context = view.getContext();
        activity = (Activity) context;
        currentData = new RopeDecodeBean();
    }

    @Override
    public void startExerciseOfType(int type, ChallengeModel challengeModel) {

        this.exerciseType = type;

        this.challengeModel = challengeModel;

        // Default hint in case the exit dialog shows before canSaveExercise sets a more specific
        // one.
        hintText = context.getResources().getString(R.string.exercise_no_need_date_num);

        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //蓝牙设备返回通知监听
        registerBleListener();

        uploadData = new UploadRopeBean();

        countToRecords = new HashMap<>();

        // Countdown voice mode: 2 for timed sessions (type 1) and for challenges with a nonzero
        // target duration, 1 for all others.
        int mode = 1;
        if (type == 1 ){
            mode = 2;
        }

        // 判断对于倒计时计次的提示播放
        if (type == 3 && challengeModel != null && challengeModel.getTargetDuration() != 0) {
            mode = 2;
        }

        /**
         * 开始倒计时语音
         */
        CountdownVoicePlayer.getInstance(context).startExercise(mode);

        // The timer starts before the start command is sent, so duration begins counting from this
        // call and not from the rope's reply.
        startTimer();
        if (type == 0) {
            uploadData.setIsChallenge(UploadRopeBean.CHALLENGE_NO);
            uploadData.setTargetType(UploadRopeBean.NUM_TYPE);
            uploadData.setTargetCount(ConfigPrefs.getExerciseTargetNum());
            // First argument 1 means a count target, 2 a time target; type 0 sends the target
            // count, type 1 the target time.
            sendStartCommand(1,ConfigPrefs.getExerciseTargetNum());
        } else if (type == 1) {
            uploadData.setIsChallenge(UploadRopeBean.CHALLENGE_NO);
            uploadData.setTargetType(UploadRopeBean.TIME_TYPE);
            uploadData.setTargetDuration(ConfigPrefs.getExerciseTargetTime());
            sendStartCommand(2,ConfigPrefs.getExerciseTargetTime());
        } else if (type == 2) {
            uploadData.setIsChallenge(UploadRopeBean.CHALLENGE_NO);
            uploadData.setTargetType(UploadRopeBean.FREEDOM_TYPE);
            // Free mode has no target, so isExerciseOver never returns true for type 2; it ends
            // only through the user or a disconnect.
            sendFreeModeCommand();
        } else if (type == 3 && challengeModel != null) {
            uploadData.setIsChallenge(UploadRopeBean.CHALLENGE_YES);
            uploadData.setTargetCount(challengeModel.getTargetCount());
            uploadData.setChallengeId(challengeModel.getChallengeId());
            // The gap-rope challenge ends on count alone. The other kind also stores a target
            // duration, and isExerciseOver then requires the count to be reached within that time.
            if (challengeModel.isGapRope()) {

                LogUtil.debug("owen", "不间断跳绳，类型 = numtype, count =" + challengeModel.getTargetCount() +" targetDuration:"+challengeModel.getTargetDuration() );
                uploadData.setTargetType(UploadRopeBean.NUM_TYPE);
                sendStartCommand(1,challengeModel.getTargetCount());

            } else {
                LogUtil.debug("owen",
                        "间断跳绳，类型 = DOUBLE_TYPE, count =" + challengeModel.getTargetCount() +" targetDuration:"+challengeModel.getTargetDuration());

                uploadData.setTargetDuration(challengeModel.getTargetDuration());
                uploadData.setTargetType(UploadRopeBean.DOUBLE_TYPE);
                sendStartCommand(1,challengeModel.getTargetCount());
            }
        }

        // The dialog is built last, so BLE events that arrive before this point find it null.
        createDisconnectDialog();
    }

    /**
     * Called when the user leaves mid-session: if canSaveExercise passes, the session ends and is
     * saved as not target-reached; otherwise the exit dialog offers to keep going.
     */
    @Override
    public void startExercise() {
        if (canSaveExercise()) {
            finishExercise(false);
        } else {
            showExitDialog();
        }
    }


    @Override
    public ChallengeModel getChallengeModel() {
        return challengeModel;
    }

    /**
     * Routes BLE events: connect and disconnect update RopeConnectHelper and may show the
     * disconnect dialog, and successful data packets of type 89 go to onSpeedData.
     */
    private void registerBleListener() {

        bleListener = new BleResponseListener() {
            @Override
            public void onResponse(BleResponse response) {

                Timber.d(" 蓝牙监听 ExerciseingPresenter " + response.getCode().toString());

                if (response.getCode() == BleResponse.BleResponseCode.STARTSCAN ||
                        response.getCode() == BleResponse.BleResponseCode.FOUNDDEVICES ||
                        response.getCode() == BleResponse.BleResponseCode.STARTCONN) {
                    // 扫描、连接过程中的状态不处理
                } else if (response.getCode() == BleResponse.BleResponseCode.BLEGATTSUCCESS) {
                    // 已连接
                    RopeConnectHelper.updateConnectStatus(true, response);
                } else if (response.getCode() == BleResponse.BleResponseCode.DISCONNECT ||
                        response.getCode() == BleResponse.BleResponseCode.FAIL) {
                    showDisconnectDialog();

                    RopeConnectHelper.updateConnectStatus(false, response);

                } else if (response.getCode() == BleResponse.BleResponseCode.BLEOFF) {  // 蓝牙关闭
                    RopeConnectHelper.updateConnectStatus(false, response);

                    showDisconnectDialog();

                } else if (response.getCode() == BleResponse.BleResponseCode.SUCCESS) {
                    // Packets with no bean or an empty result string are dropped before decoding.
                    BleScanResult scanResult = response.getBean();
                    if (scanResult == null) {
                        return;
                    }

                    String resultStr = scanResult.getResult();

                    if (!StringUtil.isNotNullString(resultStr)) {
                        return;
                    }

                    int dataType = DecodeUtils.getDataType(resultStr);
                    // 89：实时数据
                    if (dataType == 89) {
                        RopeDecodeBean bean = DecodeUtils.decodeCurrentData(resultStr);
                        Timber.d("实时数据：" + bean.toString() + "\nstartTime" + startTime);
                        ExerciseingPresenter.this.onSpeedData(bean);
                    }

                }
            }
        };
        // The listener stays registered until the public finishExercise() removes it.
        ClientBleFactory.getInstance().addListener(bleListener);
    }

    /**
     * Session start in whole seconds since the epoch, copied into the upload record and the
     * initial currentData.
     */
    private int startTime;

    private void startTimer() {
        startTime = (int) (System.currentTimeMillis() / 1000l);
        uploadData.setStartTime(startTime);
        currentData.setStartTime(startTime);
        uploadData.setMacNo(MainApplication.macNo);
        // 开始计时
        handler.postDelayed(timerRunnable, 1000);
    }


    /**
     * 当获得新数据时调用
     */
    private void onNewData(RopeDecodeBean data) {
        // Bucket-based calorie path: each packet goes into the list for minute duration/60, e.g.
        // duration 125 gives 125/60f = 2.08, cast to 2, and energy is recalculated from all the
        // buckets.
        LogUtil.debug("owen", "beingExercise:" + data.toString() + " duration:" + duration );

        if (isExerciseOver()) {
            finishExercise(true);
        } else {
            int minu = (int) (duration / 60f);
            if (countToRecords.containsKey(minu)) {
                countToRecords.get(minu).add(data);
            } else {
                ArrayList<RopeDecodeBean> list = new ArrayList<>();
                list.add(data);
                countToRecords.put(minu, list);
            }

            currentData = data;

            count = data.getCount();
            energy = CalorieCalculator.calcTotalCalories(countToRecords);

            VoicePrefs.setVoiceNumber(count);
            view.refreshShowData(duration, count, energy);
        }

    }

    /**
     * Speed-based calorie path used by the BLE listener. Count and view refresh happen on every
     * packet, while calories change only once per window of 5 or more action-time units.
     */
    private void onSpeedData(RopeDecodeBean data) {
        LogUtil.debug("owen", "beingExercise:" + data.toString() + " duration:" + duration );

        // This check reads currentData from earlier packets. A second check after this packet is
        // applied ends the session on the packet that reaches the target.
        if (isExerciseOver()) {
            finishExercise(true);
        } else {

            // The first packet only becomes the baseline; currentData is not replaced until the
            // second packet, so end checks use the earlier value until then.
            if(lastData == null) {
                lastData = data;
            } else {
                int usetime = data.getActionTime() - lastData.getActionTime();
                currentData = data;
                LogUtil.debug("owenex", "usertime:" + usetime );
                // Example: baseline actionTime 10 and count 20; packets at 12 and 14 are below 5
                // and skipped; at 15 with count 45, sumCount is 25 and speed is 25/5*60 = 300 per
                // minute.
                if (usetime >= 5) { // 每5秒计算一次
                    int sumCount = data.getCount() - lastData.getCount();
                    double speed = (sumCount / (double) usetime) * 60;

                    LogUtil.debug("owenex", "count:" + sumCount + " speed:" + speed );

                    // Factor steps by speed: 0 gives 0, up to 100 gives 0.074, up to 135 gives
                    // 0.080, anything higher gives 0.089; the 300 in the example above takes
                    // 0.089.
                    float calorieFactor = 0.0f;
                    if (speed == 0) {
                        calorieFactor= 0.0f;
                    } else if (speed <= 100) {
                        calorieFactor = 0.074f;
                    } else if (speed <= 135) {
                        calorieFactor = 0.080f;
                    } else {
                        calorieFactor = 0.089f;
                    }

                    // The window's calories are the factor times a constant scaled by the user's
                    // basis weight, so the result depends only on the speed band and not on how
                    // long the window lasted.
                    float calCoff = (float) (2.2046226 * AccountManager.getInstance().getUser().getBasisWeight() * 0.083333333);
                    float energyLocal = calorieFactor * calCoff;
                    energyLocal = MathUtil.roundFloat(energyLocal, 2);

                    // Example: a step of 1.234 is stored as 1.23 and added to totalEnergy; the
                    // displayed energy is that sum rounded to an int.
                    totalEnergy += energyLocal;
                    LogUtil.debug("owenex", "lastEnergy:" + totalEnergy + " energy:" + energyLocal );
                    energy = MathUtil.roundToInt(totalEnergy);
                    // Moving the baseline only here lets short gaps between packets add up until a
                    // full window has passed.
                    lastData = data;
                }

            }


            // Count comes from the packet itself, including the first one, so the display can run
            // ahead of currentData.
            count = data.getCount();
            VoicePrefs.setVoiceNumber(count);
            view.refreshShowData(duration, count, energy);
            if (isExerciseOver()) {
                finishExercise(true);
            }
        }

    }

    /**
     * 是否运动结束
     */
    private boolean isExerciseOver() {

        // Type 0 and gap-rope challenges end on count, type 1 on elapsed seconds; types other than
        // 0, 1 and 3 never end here.
        if (exerciseType == 0 && currentData.getCount() >= ConfigPrefs.getExerciseTargetNum()) {
            return true;
        } else if (exerciseType == 1 && duration >= ConfigPrefs.getExerciseTargetTime()) {
            return true;
        } else if (exerciseType == 3 && challengeModel.isGapRope()) {
            return currentData.getCount() >= challengeModel.getTargetCount();
        } else if (exerciseType == 3 && !challengeModel.isGapRope()) {
            // Example: target 100 in 60 s; count 100 at duration 58 ends the session, but the same
            // count at 61 does not, and the session then runs until the user or a disconnect ends
            // it.
            return currentData.getCount() >= challengeModel.getTargetCount() && duration <= challengeModel.getTargetDuration();
        } else {
            return false;
        }
    }

    /**
     * 结束练习
     */
    private void finishExercise(boolean targetReached) {
        // Packets, the disconnect dialog and startExercise can all get here. The flag makes the
        // save, upload and stop command run once.
        if (finished) {
            return;
        } else {
            finished = true;
        }
        handler.removeCallbacks(timerRunnable);
        // Removing the callbacks first stops the tick. Nulling the field makes later
        // removeCallbacks calls in finishExercise() a no-op.
        timerRunnable = null;

        // The stored count comes from currentData, so it can differ from the count field while
        // currentData still holds the first baseline.
        uploadData.setCount(currentData.getCount());
        uploadData.setEnergy(energy);
        uploadData.setDuration(duration);
        // Stop command and end voice are sent whether the session is then saved or dropped.
        updateChallengeStatus();
        sendStopCommand();
        trackExerciseOver();

        // Sessions shorter than 10 seconds or with fewer than 2 jumps go to the home page and are
        // neither stored nor uploaded.
        if (canSaveExercise()) {
            toEndPage();
        } else {
            toHomePage();
        }
    }

    /**
     * Starts the save and upload, then opens the end page at once without waiting for the upload
     * result.
     */
    private void toEndPage() {
        // 上传运动数据
        uploadRopeData(uploadData);

        // 跳转页面
        view.toEndActvity(uploadData,exerciseType);
    }

    private void toHomePage() {
        view.toHomeActvity();
    }


    /**
     * 播放运动结束语音
     */
    private void trackExerciseOver() {
        // A new player per call; its listener calls finalize on completion or error to free it.
        VoicePlayer player = new VoicePlayer(context);
        player.setListener(new VoicePlayer.PlaybackListener() {
            @Override
            public void onPrepared(int listSize) {

            }

            @Override
            public void onCompleted(int playedNum) {
                player.finalize();
            }

            @Override
            public void onLoading(int playedNum) {

            }

            @Override
            public void onProgress(Map<String, Long> positionAndProgress, int playingVoiceIndex) {

            }

            @Override
            public void onError(Exception exception) {
                player.finalize();
            }
        }).playAsset("exercise_over");
    }

    /**
     * 更新挑战状态
     */
    private void updateChallengeStatus() {
        // Any type other than 3 is always marked failed, and a challenge is marked succeeded on
        // count alone, even when the time window has passed.
        if (exerciseType == 3 && currentData.getCount() >= challengeModel.getTargetCount()) {
            uploadData.setChallengeStatus(UploadRopeBean.CHALLENGE_SUCC);
        } else {
            uploadData.setChallengeStatus(UploadRopeBean.CHALLENGE_FAIL);
        }
    }

    /**
     * Raises duration and posts itself again, keeping one tick a second until its callbacks are
     * removed.
     */
    private Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            duration++;
            handler.postDelayed(timerRunnable, 1000);
        }
    };

    /**
     * The only button ends the session through finishExercise(false), which then chooses save or
     * home with canSaveExercise.
     */
    private void createDisconnectDialog() {
        disconnectDialog = new YesNoDialog(context, context.getString(R.string.exercise_device_disconnect), context.getString(R.string.exercise_device_disconnect_des));
        disconnectDialog.setPositiveButton(context.getString(R.string.sure), (dialog, which) -> {
            disconnectDialog.dismiss();
            finishExercise(false);
        }).setNegativeVisible(false);
    }

    private void showDisconnectDialog() {
        // Skips the dialog once the activity is closing, since showing it then would fail.
        if (activity.isFinishing()) {
            return;
        }

        // The BLE listener is registered before startExerciseOfType creates this dialog, so a disconnect
        // can arrive while it is still null.
        if (disconnectDialog != null) {
            disconnectDialog.show();
        }
    }

    /**
     * Keep going only closes the dialog; exit stops the rope, opens the home page and plays the
     * end voice without going through finishExercise.
     */
    private void showExitDialog() {
        YesNoDialog dialog = new YesNoDialog(context, hintText);
        dialog.setPositiveButton(context.getString(R.string.exercise_go_on), (dialog1, which) -> {
            dialog.dismiss();
        }).setNegativeButton(context.getString(R.string.exercise_exit), (dialog1, which) -> {
            sendStopCommand();
            dialog.dismiss();
            view.toHomeActvity();
            trackExerciseOver();
        }).show();
    }

    /**
     * 检验是否可以保存用户运动数据。
     * <p>
     * 调用时机:
     * <ul>
     * <li>运动过程中，用户主动退出时</li>
     * <li>运动结束后</li>
     * <li>运动中途连接断开</li>
     * </ul>
     */
    private boolean canSaveExercise() {
        // A session needs at least 2 counts and at least 10 seconds to be saved. On failure this
        // sets hintText as a side effect, and showExitDialog then displays it. startExercise relies
        // on this order.
        if (currentData.getCount() < 2) {
            // Count is checked before duration, so a session that fails both shows the count
            // message.
            hintText = context.getResources().getString(R.string.exercise_no_need_date_num);
            return false;
        } else if (duration < 10) {
            hintText = context.getResources().getString(R.string.exercise_no_need_date_time);
            return false;
        } else {
            return true;
        }
    }


    /**
     * The observer only logs the boolean from onNext; the error and completion callbacks take no
     * action, and the Disposable is not kept.
     */
    private void uploadRopeData(UploadRopeBean uploadData) {
        new RopeRowRepository().saveAndUpload(uploadData)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean o) {
                        logUploadResult(o);
                    }

                    /**
                     * 输出上传结果
                     *
                     * @param result
                     */
                    private void logUploadResult(Boolean result) {
                        Timber.d(" End  update " + result);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Teardown for the screen: removes the BLE listener, stops the tick and releases the countdown
     * voice player; it does not send a stop command or save data.
     */
    @Override
    public void finishExercise() {
        if (bleListener != null) {
            // Removing the listener stops BLE callbacks from reaching this presenter and its view
            // after finishExercise().
            ClientBleFactory.getInstance().removeListener(bleListener);
        }
        // After the private finishExercise has run, timerRunnable is null here.
        handler.removeCallbacks(timerRunnable);

        // 释放资源
        CountdownVoicePlayer.getInstance(context).release();
    }

    /**
     * The command bytes are built on the caller's thread and sent on the BLE factory's handler
     * thread, with a new BleCommandManager for each send.
     */
    public void sendStopCommand(){
        final byte[] cmd = BleCommandUtils.buildSportNoTargetCommand((byte) 0xEE);
        BleFactory.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                new BleCommandManager(context).sendCommand(BleCommandManager.CMD_PAYLOAD_ACK, cmd, null);
            }
        });

    }

    /**
     * type selects the target kind (1 count, 2 time) and conut is the target value for it.
     */
    public void sendStartCommand(int type,int conut){
        Timber.d("发送开始指令 "+type+"  "+conut);
        final byte[] cmd = BleCommandUtils.buildSyncSportModelCommand(type,conut);
        LogUtil.debug("owen", "发送数据："+BleCommandUtils.bytesToHexString(cmd));
        BleFactory.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                new BleCommandManager(context).sendCommand(BleCommandManager.CMD_PAYLOAD_ACK, cmd, null);
            }
        });

    }

    /**
     * Same no-target builder as sendStopCommand, with a different mode byte; it starts a session
     * that has no target.
     */
    public void sendFreeModeCommand(){
        final byte[] cmd = BleCommandUtils.buildSportNoTargetCommand((byte) 0x03);
        BleFactory.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                new BleCommandManager(context).sendCommand(BleCommandManager.CMD_PAYLOAD_ACK, cmd, null);
            }
        });

    }
}
