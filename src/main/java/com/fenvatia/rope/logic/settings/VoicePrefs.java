/*
 * Stores the voice and background-audio settings in the music_sp SharedPreferences file under
 * fixed keys shared by all users. Each getter supplies a default when nothing is saved, and each
 * setter writes synchronously with commit and ignores its result. CountdownVoicePlayer reads the
 * background type, track, bpm, announcement switch, gap and number from here.
 */
package com.fenvatia.rope.logic.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.fenvatia.rope.MainApplication;

import java.io.IOException;

public class VoicePrefs {
    private static final String SP_NAME = "music_sp";

    private static final String KEY_COUNTDOWN_NUM = "voice_countdown_num";
    private static final String KEY_BG_TYPE = "voice_bg_type";
    private static final String KEY_BG_MUSIC = "voice_bg_music";
    private static final String KEY_BG_BPM = "voice_bg_bpm";
    private static final String KEY_IS_OPEN = "voice_is_open";
    private static final String KEY_IS_OPEN_TIME = "voice_is_open_time";
    private static final String KEY_IS_OPEN_COUNT = "voice_is_open_mun";
    private static final String KEY_TIME_GAP = "voice_time_gap";
    private static final String KEY_NUMBER = "voice_number";

    /**
     * Background modes read by CountdownVoicePlayer: a looping track, a bpm tick, or nothing.
     */
    public static final int BG_TYPE_BACKGROUND = 1;
    public static final int BG_TYPE_BEAT = 2;
    public static final int BG_TYPE_SILENT = 3;

    public static SharedPreferences getPrefs() {
        return MainApplication.mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Clears only music_sp, resetting every getter here to its default.
     */
    public static void clearAll() {
        SharedPreferences.Editor e = getPrefs().edit();
        e.clear();
        e.commit();
    }

    public static void setCountdownNum(int num) {
         getPrefs().edit().putInt(KEY_COUNTDOWN_NUM, num).commit();
    }

    public static int getCountdownNum() {
        // Defaults to 5 when unset.
        return getPrefs().getInt(KEY_COUNTDOWN_NUM, 5);
    }

    public static void setBgType(int type) {
         getPrefs().edit().putInt(KEY_BG_TYPE, type).commit();
    }
    public static int getBgType() {
        // Defaults to a looping background track.
        return getPrefs().getInt(KEY_BG_TYPE, BG_TYPE_BACKGROUND);
    }
    public static void setBgMusic(String music) {
         getPrefs().edit().putString(KEY_BG_MUSIC, music).commit();
    }
    public static String getBgMusic() {
        // With no saved track, falls back to the first file in the background asset folder,
        // extension included. Returns an empty string when the folder is empty or can't be listed.
        String music = getPrefs().getString(KEY_BG_MUSIC, "");
        if (music.equals("")) {
            AssetManager assets = MainApplication.mContext.getAssets();
            try {
                String[] bgFiles = assets.list(BackgroundTracks.BACKGROUND_DIR);
                if (bgFiles.length > 0) {
                    music = bgFiles[0];
                }
            } catch (IOException ignore) {
                ignore.printStackTrace();
            }
        }
        return music;
    }
    public static void setBgBpm(int bpm) {
         getPrefs().edit().putInt(KEY_BG_BPM, bpm).commit();
    }
    public static int getBgBpm() {
        // Defaults to 180 bpm, which gives 333 ms ticks.
        return getPrefs().getInt(KEY_BG_BPM, 180);
    }

    public static void setOpen(boolean open) {
         getPrefs().edit().putBoolean(KEY_IS_OPEN, open).commit();
    }
    public static boolean isOpen() {
        // Announcements are off until enabled; the time and count switches also default to false.
        return getPrefs().getBoolean(KEY_IS_OPEN, false);
    }
    public static void setOpenTimeEnabled(boolean enabled) {
         getPrefs().edit().putBoolean(KEY_IS_OPEN_TIME, enabled).commit();
    }
    public static boolean isOpenTimeEnabled() {
        return getPrefs().getBoolean(KEY_IS_OPEN_TIME, false);
    }
    public static void setOpenCountEnabled(boolean enabled) {
         getPrefs().edit().putBoolean(KEY_IS_OPEN_COUNT, enabled).commit();
    }
    public static boolean isOpenCountEnabled() {
        return getPrefs().getBoolean(KEY_IS_OPEN_COUNT, false);
    }
    public static void setTimeGap(int time) {
         getPrefs().edit().putInt(KEY_TIME_GAP, time).commit();
    }
    public static int getTimeGap() {
        // Seconds between announcements, 30 by default.
        return getPrefs().getInt(KEY_TIME_GAP, 30);
    }
    public static void setVoiceNumber(int number) {
         getPrefs().edit().putInt(KEY_NUMBER, number).commit();
    }
    public static int getVoiceNumber() {
        // The number announced in count mode; 0 when unset.
        return getPrefs().getInt(KEY_NUMBER, 0);
    }



}
