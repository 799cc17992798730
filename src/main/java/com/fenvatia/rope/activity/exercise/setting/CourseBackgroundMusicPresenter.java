/*
 * Backs the music list screen: init reads the current track name from the view, lists the tracks
 * through BackgroundTracks, builds a MusicAdapter wired to the view's click listener and marks the
 * current name as selected. selectMusic plays the picked track as a preview, records it as the
 * current name and redraws the list; release shuts down the player. init must run before
 * selectMusic or release, since it creates the player, the list and the adapter.
 */
package com.fenvatia.rope.activity.exercise.setting;

import android.content.Context;

import com.fenvatia.rope.logic.settings.BackgroundTracks;
import com.fenvatia.rope.logic.settings.VoicePlayer;
import com.fenvatia.scale.ui.base.IBasePresenter;

import java.util.ArrayList;
import java.util.List;

public class CourseBackgroundMusicPresenter implements IBasePresenter {

    private MusicSettingView musicView = null;

    private MusicAdapter adapter = null;
    private List<String> musicList = null;
    private VoicePlayer player;
    String musicName;

    private Context context = null;

    public CourseBackgroundMusicPresenter(MusicSettingView musicView,Context context) {
        this.musicView = musicView;
        this.context = context;
    }

    public void init() {
        musicName = musicView.getMusicName();
        musicList = new ArrayList<>();
        player = new VoicePlayer(context);

        adapter = new MusicAdapter(context, musicView.getViewEvent());
        musicView.onRecycleAdapter(adapter);

        musicList = BackgroundTracks.listTracks(context);
        adapter.setSelectedName(musicName);
        adapter.setItems(musicList);
    }

    public void refreshAdapter() {
        // No-op until init has created the adapter.
        if (adapter == null) {
            return;
        }

        adapter.notifyDataSetChanged();
    }

    public void selectMusic(int position){
        // Track names are asset file names under background/, so position 2 plays the third listed
        // name from that folder.
        player.playAsset("background/"+musicList.get(position));
        musicName = musicList.get(position);
        adapter.setSelectedName(musicName);
        refreshAdapter();
    }

    public String getMusicName(){
        return musicName;
    }

    public void release(){
        player.finalize();
    }
}
