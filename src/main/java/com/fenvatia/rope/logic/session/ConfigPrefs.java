/*
 * Keeps app settings in the config_sp SharedPreferences file. The status flag and the public key
 * use fixed keys. Region, sync time, exercise targets and the challenge and guide flags append
 * AccountManager's current user id to the key name, so each user reads and writes separate
 * entries. The id is looked up on each call, so results follow whichever user is signed in.
 * Setters returning boolean pass on commit's result, which is true when the write reached storage.
 */
package com.fenvatia.rope.logic.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvatia.rope.MainApplication;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;

public class ConfigPrefs {
    private static final String SP_NAME = "config_sp";
    private static final String KEY_STATUS = "config_status";
    private static final String KEY_PUB_KEY = "puKey";
    private static final String KEY_USER_REGION = "user_region";
    private static final String KEY_SYNC_TIME = "syncDataTime";
    private static final String KEY_TARGET_NUM = "exercise_target_num";
    private static final String KEY_TARGET_TIME = "exercise_target_time";
    private static final String KEY_CHALLENGE_INIT = "is_challenge_init";
    private static final String KEY_GUIDE_TIP = "is_show_guide_tip";
    private static final String KEY_GUIDE_DIALOG = "is_show_guide_dialog";

    public static SharedPreferences getPrefs() {
        return MainApplication.mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isStatusEnabled() {
        // The flag is stored as the int 1 or 0; any other stored int reads as false.
        return getPrefs().getInt(KEY_STATUS, 0) == 1;
    }

    public static boolean setStatusEnabled(boolean enabled) {
        return getPrefs().edit().putInt(KEY_STATUS, enabled ? 1 : 0).commit();
    }

    public static String getPubKey(){
        // An empty string means no key is cached, which is what PubKeyLoader.fetchIfMissing tests.
        return getPrefs().getString(KEY_PUB_KEY,"");
    }

    public static void setPubKey(String pubKey){
        SharedPreferences.Editor editor=getPrefs().edit();
        editor.putString(KEY_PUB_KEY,pubKey);
        editor.commit();
    }


    /**
     * Removes every entry in config_sp, including the public key and all users' per-user values,
     * so fetchIfMissing would request the key again.
     */
    public static void clearAll(){
        SharedPreferences.Editor editor=getPrefs().edit();
        editor.clear();
        editor.commit();
    }

    /**
     * The region chosen in AreaActivity (setUserRegion), sent as "region" by login and register.
     */
    public static int getStatusForUser() {
        // The key is user_region followed by the uid, e.g. user_region42 for uid 42; returns 0
        // when unset.
        return getPrefs().getInt(KEY_USER_REGION + AccountManager.getInstance().getUserId(), 0);
    }

    public static boolean setUserRegion(int value) {
        return getPrefs().edit().putInt(KEY_USER_REGION + AccountManager.getInstance().getUserId(), value).commit();
    }

    public static boolean setSyncDataTime(int value) {
        // Stored under syncDataTime plus the uid; getSyncDataTime returns 0 when unset.
        return getPrefs().edit().putInt(KEY_SYNC_TIME + AccountManager.getInstance().getUserId(), value).commit();
    }

    public static int getSyncDataTime(){
        return getPrefs().getInt(KEY_SYNC_TIME + AccountManager.getInstance().getUserId(), 0);
    }

    public static boolean setExerciseTargetNum(int value) {
        return getPrefs().edit().putInt(KEY_TARGET_NUM + AccountManager.getInstance().getUserId(), value).commit();
    }

    public static boolean setExerciseTargetTime(int value) {
        return getPrefs().edit().putInt(KEY_TARGET_TIME + AccountManager.getInstance().getUserId(), value).commit();
    }

    public static int getExerciseTargetNum() {
        // Defaults to 50 for users who never set a target; getExerciseTargetTime defaults to 180.
        return getPrefs().getInt(KEY_TARGET_NUM + AccountManager.getInstance().getUserId(), 50);
    }

    public static int getExerciseTargetTime() {
        return getPrefs().getInt(KEY_TARGET_TIME + AccountManager.getInstance().getUserId(), 180);
    }

    public static boolean setChallengeInit(boolean enabled) {
        return getPrefs().edit().putBoolean(KEY_CHALLENGE_INIT + AccountManager.getInstance().getUserId(), enabled).commit();
    }

    public static boolean isChallengeInit() {
        // The challenge, guide tip and guide dialog flags are per-user booleans that read false
        // until set.
        return getPrefs().getBoolean(KEY_CHALLENGE_INIT + AccountManager.getInstance().getUserId(), false);
    }

    public static boolean setGuideTipShown(boolean enabled) {
        return getPrefs().edit().putBoolean(KEY_GUIDE_TIP + AccountManager.getInstance().getUserId(), enabled).commit();
    }

    public static boolean isGuideTipShown() {
        return getPrefs().getBoolean(KEY_GUIDE_TIP + AccountManager.getInstance().getUserId(), false);
    }

    public static boolean setGuideDialogShown(boolean enabled) {
        return getPrefs().edit().putBoolean(KEY_GUIDE_DIALOG + AccountManager.getInstance().getUserId(), enabled).commit();
    }

    public static boolean isGuideDialogShown() {
        return getPrefs().getBoolean(KEY_GUIDE_DIALOG + AccountManager.getInstance().getUserId(), false);
    }

}
