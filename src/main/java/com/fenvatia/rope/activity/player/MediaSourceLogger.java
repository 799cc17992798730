/*
 * Logs the name of each media source event under the tag "TrueLies" and ignores every argument, so
 * the log shows only the order in which loads start, finish, fail or change format. PlayerManager
 * attaches an anonymous subclass of it to each progressive source it builds, overriding only
 * onLoadCompleted.
 */
package com.fenvatia.rope.activity.player;

import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.io.IOException;

/**
 * 播放源的状态，进度监听
 */
public class MediaSourceLogger implements MediaSourceEventListener {

    public void onMediaPeriodCreated(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        Log.d("TrueLies", "onMediaPeriodCreated");

    }

    public void onMediaPeriodReleased(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        Log.d("TrueLies", "onMediaPeriodReleased");
    }

    @Override
    public void onLoadStarted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Log.d("TrueLies", "onLoadStarted");
    }

    /**
     * PlayerManager's subclass calls super first, so this line is still logged before it records
     * the duration.
     */
    @Override
    public void onLoadCompleted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Log.d("TrueLies", "onLoadCompleted");


    }

    @Override
    public void onLoadCanceled(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        Log.d("TrueLies", "onLoadCanceled");

    }

    @Override
    public void onLoadError(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        // Neither the IOException nor wasCanceled is logged, so this line cannot tell a failed
        // load from a cancelled one.
        Log.d("TrueLies", "onLoadError");
    }

    public void onReadingStarted(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId) {
        Log.d("TrueLies", "onReadingStarted");

    }

    /**
     * Like the other handlers, this logs only the event name; the discarded range in mediaLoadData
     * is dropped.
     */
    @Override
    public void onUpstreamDiscarded(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        Log.d("TrueLies", "onUpstreamDiscarded");
    }

    @Override
    public void onDownstreamFormatChanged(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
        Log.d("TrueLies", "onDownstreamFormatChanged");
    }
}
