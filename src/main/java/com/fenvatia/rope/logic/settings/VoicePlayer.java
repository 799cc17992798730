/*
 * Wraps one MediaPlayer that plays audio assets or files asynchronously and reports progress
 * through an optional PlaybackListener. Each play call resets the player, sets a data source and
 * calls prepareAsync. The prepared callback starts playback, and the completion callback notifies
 * the listener, which callers use to chain clips. The volume field survives release, because init
 * reapplies it whenever a later call recreates a player that finalize dropped.
 */
package com.fenvatia.rope.logic.settings;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.annotation.FloatRange;

import java.io.IOException;
import java.util.Map;

import timber.log.Timber;

public class VoicePlayer {
    static String TAG = "MediaPlayerControl";

    private Context context;
    private MediaPlayer player;
    private AssetManager assets;
    private AudioManager audioManager = null;
    private float volume = 0.5f;
    private VoicePlayer.PlaybackListener listener = null;
    /**
     * Tag echoed to the listener's onLoading, onPrepared and onCompleted calls.
     */
    private int playbackTag = 0;


    public VoicePlayer(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        Timber.d(TAG + " 初始化 ");
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Reapplies the stored volume to the new player, so a volume set while player was null
        // takes effect here.
        setVolume(volume);


        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                Timber.d(TAG + " 开始播放 ");
                mp.start();
                if (listener != null) {
                    listener.onPrepared(playbackTag);
                }
            }
        });

        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Timber.e(TAG + " 播放异常 ");
                if (player.isPlaying()) {
                    player.stop();
                }

                if (listener != null) {
                    listener.onError(null);
                }
                // Returning false makes MediaPlayer call the completion listener as well, so
                // onCompleted follows onError(null) and listeners that chain clips keep advancing.
                return false;
            }
        });

        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Timber.d(TAG + " 播放结束 ");
                if (listener != null) {
                    listener.onCompleted(playbackTag);
                }
            }
        });


    }

    public VoicePlayer setPlaybackTag(int tag) {
        this.playbackTag = tag;
        return this;
    }

    public void playFile(String filePath) {
        try {
            if (player.isPlaying()) {
                player.stop();
            }
            // reset returns the player to the idle state, the only state in which setDataSource is
            // allowed.
            player.reset();
            player.setDataSource(filePath);
            player.prepareAsync();// 底层会自动进入到prepared状态

        } catch (IOException e) {
            Timber.e(TAG, e.getMessage());
        }
    }


    /**
     * Switches the context and rebuilds the MediaPlayer; the listener, tag and volume are kept.
     */
    public VoicePlayer withContext(Context context) {
        this.context = context;
        finalize();
        init();
        return this;
    }

    /**
     * 调用播放
     */

    public void playAsset(String voicePath) {

        Timber.d(TAG + " 设置播放 " + voicePath);

        if (player == null) {
            init();
        }

        // Drops whatever was loaded and returns to idle before the new data source is set.
        player.reset();
        assets = context.getAssets();
        try {

            // Names without .mp3 get it appended, so track and track.mp3 open the same asset.
            if (!voicePath.contains(".mp3")) {
                voicePath = voicePath + ".mp3";
            }

            AssetFileDescriptor fileDescriptor = assets.openFd(voicePath);
            try {
                player.setDataSource(fileDescriptor.getFileDescriptor(),
                        fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            } finally {
                // Closing is allowed as soon as setDataSource returns, since MediaPlayer no longer
                // needs the caller's descriptor.
                fileDescriptor.close();
            }
            // 底层会自动进入到prepared状态

            player.prepareAsync();

            // Fires once prepareAsync has been queued, before onPrepared.
            if (listener != null) {
                listener.onLoading(playbackTag);
            }

        } catch (Exception e) {
            // Failures are reported through onError rather than thrown.
            e.printStackTrace();
            if (listener != null) {
                listener.onError(e);
            }
        }
    }

    /**
     * 循环播放
     */
    public VoicePlayer setLooping(boolean isLooping) {
        if (player == null) {
            init();
        }
        // Creates the player if finalize released it, so looping can be set before playAsset.
        player.setLooping(isLooping);
        return this;
    }

    /**
     * 调节音量
     */
    public void setVolume(@FloatRange(from = 0, to = 1.0) float _volume) {
        // Kept even with no player, so init applies it later; the range is 0 to 1, applied to both
        // channels.
        this.volume = _volume;
        if (player == null) {
            return;
        }
        player.setVolume(this.volume, this.volume);
    }

    /**
     * 调节音量
     */
    public void setStreamVolume(int index) {
        // index is a system music stream level, not the 0 to 1 player volume.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                //音量值
                index,
                //AudioManager.FLAG_PLAY_SOUND
                4);
    }

    /**
     * 暂停播放
     */
    public void pause() {
        if (player.isPlaying()) {
            player.pause();
        }
    }


    public interface PlaybackListener {
        void onLoading(int playTag);

        void onPrepared(int playTag);

        void onError(Exception e);

        void onProgress(Map<String, Long> value, int playTag);

        void onCompleted(int playTag);
    }

    public VoicePlayer setListener(PlaybackListener listener) {

        this.listener = listener;
        return this;
    }

    public VoicePlayer clearListener() {

        this.listener = null;
        return this;
    }

    /**
     * Stops and releases the MediaPlayer and clears the field. It can also be called directly, and
     * repeat calls return early once player is null.
     */
    @Override
    public void finalize() {

        if (player == null) {
            return;
        }

        if (player.isPlaying()) {
            player.stop();
        }

        player.release();
        player = null;
    }

}
