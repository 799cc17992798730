/*
 * Wraps a single SimpleExoPlayer that plays a list of URLs back to back, optionally looped, and
 * reports playback and load events through PlayerCallback. Callers configure it with the chained
 * setters, then call initPlayer, or loadUrls, which runs initPlayer first when not yet prepared.
 * Both paths go through buildSources: it turns each URL into a progressive source, joins them in a
 * ConcatenatingMediaSource, wraps that in a LoopingMediaSource and, when asked, hands it to the
 * player through prepare. Load completions fill mediaDurations per URL, and one shared player
 * listener turns state changes and errors into callback calls. release tears down the player and
 * sources, and a later build recreates the player.
 */
package com.fenvatia.rope.activity.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.Nullable;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import com.fenvatia.scale.common.log.LogUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class PlayerManager {
    private Context context = null;
    private BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    private ExoTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
    /**
     * Built from the adaptive factory at construction and reused by every player createPlayer
     * builds, including ones recreated after release.
     */
    private TrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
    private DataSource.Factory dataSourceFactory = null;
    private MyPlayerView playerView = null;
    /**
     * This is null after release. buildSources recreates it, while pause, resume, stop and
     * updateVolume do nothing while it is null.
     */
    private SimpleExoPlayer player = null;
    private LoopingMediaSource loopingMediaSource = null;
    private ConcatenatingMediaSource concatenatingMediaSource = null;
    /**
     * 每个播放源
     */
    private MediaSource[] mediaSources = null;
    /**
     * 地址
     */
    private String[] urls = null;
    private Map<String, Long> mediaDurations ;
    private int repeatCount = 0;
    private boolean repeatForever = false;
    /**
     * Starts at 0, so playback is muted until a value is applied through createPlayer, a buildNew
     * build or updateVolume.
     */
    private float volume = 0.0f;
    /**
     * 是否准备好播放
     */
    private boolean prepared = false;
    private PlayerCallback callback = null;
    private boolean prepareRequested = false;
    private boolean paused = false;
    /**
     * 视频剧集
     */
    private int playIndex = 0;

    public PlayerManager(Context context) {
        this.context = context;
        prepared = false;
        mediaDurations = new HashMap<>();
        createPlayer();
    }

    private void createPlayer() {
        // The stored volume is applied here, so a player recreated after release keeps the last
        // value.
        player = new SimpleExoPlayer.Builder(context).setTrackSelector(trackSelector).build();
        player.setVolume(volume);
        // Every source that buildSources creates shares this factory; the user agent is built from
        // the package name.
        dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getPackageName()),
                new DefaultBandwidthMeter());
    }

    /**
     * This only stores the value. It reaches the player in createPlayer or in a buildNew build;
     * updateVolume applies it at once.
     */
    public PlayerManager setVolume(float volume) {
        this.volume = volume;
        return this;
    }

    public PlayerManager setUrls(String... urls) {
        this.urls = urls;
        return this;
    }

    public PlayerManager setPlayerView(MyPlayerView view) {
        this.playerView = view;
        return this;
    }

    public PlayerManager setPlayIndex(int index) {
        this.playIndex = index;
        return this;
    }

    public PlayerManager setRepeatCount(int count) {
        this.repeatCount = count;
        return this;
    }

    public PlayerManager setCallback(PlayerCallback callback) {
        this.callback = callback;
        return this;
    }

    public PlayerManager clearCallback() {
        this.callback = null;
        return this;
    }

    public PlayerManager setRepeatForever(boolean value) {
        this.repeatForever = value;
        return this;
    }

    public void initPlayer(boolean prepare) {
        // With no URLs this returns before touching the player, leaving prepared unchanged.
        if (urls == null || urls.length <= 0) {
            return;
        }
        if (playerView == null) {
            // When no view was set, it falls back to one created from the manager's context, so
            // buildSources can always bind the player.
            playerView = new MyPlayerView(context);
        }
        // Playback is stopped and the previous sources released before a fresh set is built.
        pause();
        releaseSources();
        mediaSources = new MediaSource[urls.length];

        // buildNew true binds the player to the view and applies the volume; prepare is passed
        // through unchanged.
        buildSources(true, prepare);
        prepared = true;
    }
    

    public void loadUrls(boolean repeatForever, String... urls) {
        this.repeatForever = repeatForever;
        // This is reset so that buildSources below can call prepare again for the new list.
        prepareRequested = false;
        this.urls = urls;
        // On first use this builds sources for the new list without preparing them; the code below
        // then releases those and rebuilds with preparation.
        if (!isPrepared()) {
            initPlayer(false);
        }

        //解绑之前的资源
        if(mediaSources!=null&&mediaSources.length>0) {
            for (int i = 0; i < mediaSources.length; i++) {
                mediaSources[i].releaseSource(null);
            }
        }

        mediaSources = new MediaSource[this.urls.length];
        // buildNew false keeps the view binding and volume from the earlier build.
        buildSources(false, true);
        
    }

    private void buildSources(boolean buildNew, boolean prepare) {
        mediaSources = new MediaSource[urls.length];
        mediaDurations.clear();
        // For urls {a, b, a}, three sources are built but expected is 2, so the callback fires
        // once a and b have each completed a load.
        final int expected = new HashSet<>(Arrays.asList(urls)).size();
        for (int i = 0; i < urls.length; i++) {
            final String url = urls[i];
            // Each URL gets its own extractors factory. The TS mask clears the ignore-AAC and
            // ignore-H264 bits so those streams are read; the MP4 and fragmented-MP4 flag values
            // are passed as given.
            DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
            extractorsFactory.setTsExtractorFlags(63 & ~(DefaultTsPayloadReaderFactory.FLAG_IGNORE_AAC_STREAM
                    | DefaultTsPayloadReaderFactory.FLAG_IGNORE_H264_STREAM));
            extractorsFactory.setMp4ExtractorFlags(1);
            extractorsFactory.setFragmentedMp4ExtractorFlags(16);

            MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .setExtractorsFactory(extractorsFactory)
                    .createMediaSource(Uri.parse(url));

            // new Handler() binds to the calling thread's Looper, so load events arrive on the
            // thread that built the sources, and that thread must have a Looper.
            mediaSource.addEventListener(new Handler(), new MediaSourceLogger(){
                @Override
                public void onLoadCompleted(int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
                    super.onLoadCompleted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData);

                    // Stores the media end time of the completed load, keyed by URL, so duplicate
                    // URLs share one entry. The callback fires only when the map holds as many
                    // entries as there are distinct URLs. Any later completion overwrites its entry and
                    // fires it again.
                    mediaDurations.put(url,mediaLoadData.mediaEndTimeMs);
                    if(mediaDurations.size()==expected){
                        // Without a callback the duration is still recorded and can be read
                        // through getDurations.
                        if(callback == null){
                            return;
                        }
                        callback.onLoadingComplete(mediaDurations,playIndex);
                    }
                }
            });
            mediaSources[i] = mediaSource;
        }
        concatenatingMediaSource = new ConcatenatingMediaSource(mediaSources);

        // For the loop count, repeatForever wins with Integer.MAX_VALUE. Otherwise a positive
        // repeatCount is used, so 3 plays the whole list three times, and zero or a negative value
        // falls back to 1, a single pass.
        int count = 1;
        if (repeatForever) {
            count = Integer.MAX_VALUE;
        } else if (repeatCount > 0) {
            count = repeatCount;
        }

        loopingMediaSource = new LoopingMediaSource(concatenatingMediaSource, count);

        // After release the player is null, so a build recreates it here.
        if (player == null) {
            createPlayer();
        }
        
        // playerListener is initialised with the instance, so this removal always runs and keeps
        // the same listener from being registered twice across repeated builds.
        if (playerListener != null) {
            player.removeListener(playerListener);
        }
        player.addListener(playerListener);
        if (buildNew) {
            playerView.setPlayer(player);
            player.setVolume(volume);
        }
        // prepare itself skips the call when one was already requested since the last loadUrls or
        // release.
        if (prepare) {
            prepare();
        }
        
        // This runs after every build. Its public body here is empty, so any work comes from a
        // subclass override.
        onSourcesLoaded();
        
    }

    /**
     * Runs at most once per loadUrls call, because only loadUrls and release clear prepareRequested.
     */
    public void prepare() {
        if (loopingMediaSource == null) {
            return;
        }
        if(prepareRequested){
            return;
        }
        prepareRequested = true;
        player.prepare(loopingMediaSource);
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void ensurePlayer() {
        if (player == null) {
            return;
        }
    }

    public void updateVolume(float value) {
        if (player == null) {
            return;
        }
        volume = value;
        player.setVolume(value);
    }

    public void releaseSources(){

        // Only the first non-null of these is released: the concatenated source, else the looping
        // one, else each single source. Fields other than the one released stay set, and
        // mediaSources is not cleared.
        if (concatenatingMediaSource != null) {
            concatenatingMediaSource.releaseSource(null);
            concatenatingMediaSource = null;
        }else if(loopingMediaSource != null){
            loopingMediaSource.releaseSource(null);
            loopingMediaSource = null;
        }else if (mediaSources != null) {
            for (int i = 0; i < mediaSources.length; i++) {
                mediaSources[i].releaseSource(null);
            }
        }
    }

    public void release() {
        // Clearing both flags makes the next loadUrls run initPlayer again and lets prepare hand
        // over a source.
        prepared = false;
        prepareRequested = false;
        if (player != null) {
            // The player is released and dropped first, then each source; mediaSources keeps its
            // array.
            player.release();
            player = null;
        }
        if (concatenatingMediaSource != null) {
            concatenatingMediaSource.releaseSource(null);
            concatenatingMediaSource = null;
        }
        if (loopingMediaSource != null) {
            loopingMediaSource.releaseSource(null);
            loopingMediaSource = null;
        }
        if (mediaSources != null) {
            for (int i = 0; i < mediaSources.length; i++) {
                mediaSources[i].releaseSource(null);
            }
        }
    }

    public void resume() {
        if (player == null) {
            return;
        }
        paused = false;
        if (playerView != null) {
            // The view is rebound on each resume, so it shows whichever player instance this
            // manager currently holds.
            playerView.setPlayer(player);
        }
        // While playerListener is attached, this change reaches it as a state change, which calls
        // onPlayStart.
        player.setPlayWhenReady(true);
    }

    public void pause() {
        if (player == null) {
            return;
        }
        paused = true;
        // pause only sets the paused flag and clears playWhenReady; the position and prepared
        // sources are kept.
        player.setPlayWhenReady(false);
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Returns the live map that the load callbacks write into. It is cleared at each build, so
     * it holds only URLs from the current list.
     */
    public Map<String,Long> getDurations() {
        return mediaDurations;
    }

    public void stop(boolean reset) {
        if (player == null) {
            return;
        }
        // reset is passed straight to the player's stop.
        player.stop(reset);
    }

    public int getPlayIndex() {
        return playIndex;
    }

    /**
     * One shared instance, removed and re-added on every build.
     */
    private Player.EventListener playerListener = new Player.EventListener() {
        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }
        
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            LogUtil.debug("PlayView", "onPlayerStateChanged playWhenReady" + playWhenReady + "  playbackState " + playbackState );
            // With no callback the listener stays attached and the event is dropped.
            if (callback == null) {
                return;
            }
            // onPlayStart fires on every state change while playWhenReady is true, so buffering
            // followed by ready gives two calls.
            if (playWhenReady) {
                callback.onPlayStart(playIndex);
            }
            if (playbackState == Player.STATE_ENDED) {
                // On the end state the listener removes itself, so no more events reach the
                // callback until a later build re-adds it.
                player.removeListener(this);
                callback.onPlayComplete(playIndex);
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            LogUtil.debug("PlayView", "onPlayerStateChanged error" + error.toString());
            if (callback == null) {
                return;
            }
            // As on the end state, an error detaches the listener until the next build; the error
            // goes to the callback unchanged.
            player.removeListener(this);
            callback.onPlayerError(error);
        }

        @Override
        public void onTimelineChanged(Timeline timeline,@android.support.annotation.Nullable Object manifest,int reason){
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }
    };
    
    /**
     * onPlayStart and onPlayComplete receive the stored playIndex field, and onLoadingComplete
     * receives the live durations map, not a copy.
     */
    public static interface PlayerCallback {
        public void onPlayStart(int playIndex);
        public void onPlayComplete(int playIndex);
        public void onPlayerError(ExoPlaybackException e);
        public void onLoadingComplete(Map<String,Long> durations,int playIndex);
    }

    public void onSourcesLoaded() {

    }
    
}
