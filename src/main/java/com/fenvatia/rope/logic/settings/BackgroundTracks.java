/*
 * Names the audio asset paths used by the exercise voice player and lists the bundled background
 * tracks.
 */
package com.fenvatia.rope.logic.settings;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BackgroundTracks {

    public static final String START_CUE = "exercise_start";
    public static final String COUNTDOWN_PREFIX = "countdown_";
    public static final String OVER_CUE = "exercise_over";
    public static final String DIDA_CUE = "dida";
    public static final String NUMBER_DIR = "number";
    public static final String BACKGROUND_DIR = "background";

    public static List<String> listTracks(Context context){
        AssetManager assets = context.getAssets();

        List<String> bgMusicList = new ArrayList<String>();

        try {
            // Reads the same folder as BACKGROUND_DIR. Names come back without extensions, e.g.
            // a.mp3 becomes a, and playAsset adds .mp3 back.
            String[] bgFiles = assets.list("background");
            for (int i = 0; i < bgFiles.length; i++) {
                String fileName = bgFiles[i];
                bgMusicList.add(fileName.substring(0, fileName.lastIndexOf(".")));
            }
        } catch (IOException ignore) {
            ignore.printStackTrace();
        }
        return bgMusicList;
    }

}
