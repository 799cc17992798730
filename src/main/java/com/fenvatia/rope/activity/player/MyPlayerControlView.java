/*
 * Adds a full-screen toggle in the top-end corner of ExoPlayer's control bar, and hooks that
 * report play and pause taps. Play and pause go through a custom control dispatcher, which first
 * tells PlayerStatusListener and then lets the default dispatcher change the player. The toggle
 * flips isFullScreen through setFullScreen, which also swaps its icon, and then reports the new
 * state. Callers that change orientation themselves call setFullScreen directly, which keeps the
 * icon in step without a callback.
 */
package com.fenvatia.rope.activity.player;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.google.android.exoplayer2.DefaultControlDispatcher;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;

/**
 * ExoPlayer controls (play/pause, progress bar) plus a full-screen button. Play and pause taps go
 * to PlayerStatusListener, full-screen changes to FullScreenChangeListener.
 */
public class MyPlayerControlView extends PlayerControlView {

    private PlayerStatusListener playerStatusListener;
    private FullScreenChangeListener fullScreenChangeListener;
    private ImageButton fullScreenButton;
    /**
     * true in full screen (landscape)
     */
    private boolean isFullScreen = false;

    public MyPlayerControlView(Context context) {
        super(context);
        // The controls never hide.
        setShowTimeoutMs(0);
        setControlDispatcher(new DefaultControlDispatcher() {
            @Override
            public boolean dispatchSetPlayWhenReady(Player player, boolean playWhenReady) {
                // The listener hears the tap before the player state changes; with no listener the
                // tap still takes effect through super.
                if (playerStatusListener != null) {
                    if (playWhenReady) {
                        playerStatusListener.onStartClick();
                    } else {
                        playerStatusListener.onPauseClick();
                    }
                }
                return super.dispatchSetPlayWhenReady(player, playWhenReady);
            }
        });
        fullScreenButton = new ImageButton(context);
        // Colour 0 is fully transparent, so only the icon shows over the video.
        fullScreenButton.setBackgroundColor(0);
        fullScreenButton.setContentDescription("Full screen");
        fullScreenButton.setOnClickListener(v -> {
            // Flips first, so the listener gets the new state: a tap from the windowed view sends
            // true.
            setFullScreen(!isFullScreen);
            if (fullScreenChangeListener != null) {
                fullScreenChangeListener.onFullScreenChange(isFullScreen);
            }
        });
        addView(fullScreenButton, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.END));
        // Sets the starting icon to "enter full screen" to match isFullScreen's initial false.
        setFullScreen(false);
    }

    public void setFullScreen(boolean isFullScreen) {
        // Only the flag and the icon change here; FullScreenChangeListener is not called.
        this.isFullScreen = isFullScreen;
        fullScreenButton.setImageResource(isFullScreen ? com.google.android.exoplayer2.ui.R.drawable.exo_ic_fullscreen_exit
                : com.google.android.exoplayer2.ui.R.drawable.exo_ic_fullscreen_enter);
    }

    public void setPlayerStatusListener(PlayerStatusListener listener) {
        this.playerStatusListener = listener;
    }

    public void setFullScreenChangeListener(FullScreenChangeListener listener) {
        this.fullScreenChangeListener = listener;
    }

    public interface PlayerStatusListener {
        void onStartClick();

        void onPauseClick();
    }

    public interface FullScreenChangeListener {
        /**
         * true: to full screen
         */
        void onFullScreenChange(boolean isFull);
    }
}
