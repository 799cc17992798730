/*
 * Wraps ExoPlayer's PlayerView so that MyPlayerControlView, laid over the whole view, replaces the
 * built-in control bar. The player and both listeners pass straight on to that control view, so
 * callers set it up only through this class.
 */
package com.fenvatia.rope.activity.player;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Video (ExoPlayer PlayerView) with MyPlayerControlView as its controls.
 */
public class MyPlayerView extends PlayerView {

    private MyPlayerControlView controlView;

    public MyPlayerView(Context context) {
        // A null attribute set gives the defaults of a view built in code.
        this(context, null);
    }

    public MyPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // MyPlayerControlView replaces PlayerView's own controls.
        setUseController(false);
        controlView = new MyPlayerControlView(context);
        addView(controlView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setPlayer(@Nullable Player player) {
        super.setPlayer(player);
        // Both need the player: the base view for the video surface, and the control view for its
        // buttons and progress.
        controlView.setPlayer(player);
    }

    public void setFullScreen(boolean isFullScreen) {
        controlView.setFullScreen(isFullScreen);
    }

    public void setPlayerStatusListener(MyPlayerControlView.PlayerStatusListener listener) {
        controlView.setPlayerStatusListener(listener);
    }

    public void setFullScreenChangeListener(MyPlayerControlView.FullScreenChangeListener listener) {
        controlView.setFullScreenChangeListener(listener);
    }
}
