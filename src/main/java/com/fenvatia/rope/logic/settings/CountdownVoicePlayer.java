/*
 * Drives the audio for an exercise session with two VoicePlayer instances. startExercise plays the
 * start cue on numberPlayer. When the cue completes, startBackgroundCue loops a background track
 * or starts a metronome tick on backgroundPlayer, as set in VoicePrefs, and startCountdownTicks
 * schedules periodic announcements. Each announcement lowers the background volume, plays a list
 * of number clips one after another on numberPlayer, and restores the volume after the last clip.
 * The Handler runnables reschedule themselves until release removes them.
 */
package com.fenvatia.rope.logic.settings;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class CountdownVoicePlayer {
    private Context context;
    VoicePlayer numberPlayer = null;
    VoicePlayer backgroundPlayer = null;

    /**
     * Uses double-checked locking on a volatile field; the context from the first call is kept and
     * later contexts are ignored.
     */
    private static volatile CountdownVoicePlayer instance = null;
    private Runnable countdownRunnable;
    private Handler countdownHandler;



    private CountdownVoicePlayer(Context ctx) {

        this.context = ctx;
        numberPlayer = new VoicePlayer(ctx);
        backgroundPlayer = new VoicePlayer(ctx);
    }

    public static CountdownVoicePlayer getInstance(Context context) {
        if (instance == null) {
            synchronized (CountdownVoicePlayer.class) {
                if (instance == null) {
                    instance = new CountdownVoicePlayer(context);
                }
            }
        }
        return instance;
    }
    
    

    /**
     * mode 1 announces the stored voice number; any other value announces the elapsed time.
     */
    public void startExercise(final int mode) {
        numberPlayer.setListener(new VoicePlayer.PlaybackListener() {
            @Override
            public void onLoading(int playTag) {

            }

            @Override
            public void onPrepared(int playTag) {

            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onProgress(Map<String, Long> value, int playTag) {

            }

            @Override
            public void onCompleted(int playTag) {
                // Background audio and announcements start only after the start cue finishes, so
                // they don't overlap it.
                startBackgroundCue();
                startCountdownTicks(mode);

            }
        }).playAsset(BackgroundTracks.START_CUE);
    }

    private void startBackgroundCue() {

        // BG_TYPE_BACKGROUND loops the chosen track, BG_TYPE_BEAT starts ticks, and any other
        // type, such as BG_TYPE_SILENT, plays nothing.
        final int bgType = VoicePrefs.getBgType();
        if (bgType == VoicePrefs.BG_TYPE_BACKGROUND) {
            backgroundPlayer.setListener(new VoicePlayer.PlaybackListener() {
                @Override
                public void onLoading(int playTag) {

                }

                @Override
                public void onPrepared(int playTag) {

                }

                @Override
                public void onError(Exception e) {

                }

                @Override
                public void onProgress(Map<String, Long> value, int playTag) {

                }

                @Override
                public void onCompleted(int playTag) {
                    Timber.d("jordan:onplaycomplete! ");
                    startBackgroundCue();
                }
            }).setLooping(true).playAsset(BackgroundTracks.BACKGROUND_DIR + "/" + VoicePrefs.getBgMusic());
            Timber.d("jordan:playBackGround looping...... ");
        } else if (bgType == VoicePrefs.BG_TYPE_BEAT) {
            startBeatTicks();
        }
    }


    private Runnable tickRunnable;
    private Handler tickHandler;

    private void startBeatTicks() {
        // Milliseconds per beat: the default 180 bpm gives 60000 / 180 = 333 ms between dida
        // ticks.
        int interval = 60000 / VoicePrefs.getBgBpm();
        Timber.d( " playBpm " + interval);
        // new Handler() binds to the Looper of the calling thread, where each tick then runs and
        // reposts itself.
        tickHandler = new Handler();
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                backgroundPlayer.playAsset(BackgroundTracks.DIDA_CUE);
                tickHandler.postDelayed(tickRunnable, interval);
            }
        };
        tickHandler.postDelayed(tickRunnable, interval);
    }

    //播报数字和时间
    private void startCountdownTicks(final int mode) {
        if (!VoicePrefs.isOpen()) {
            return;
        }
        // Converts seconds to milliseconds; the default gap of 30 gives one announcement every
        // 30000 ms.
        final int tickInterval = VoicePrefs.getTimeGap() * 1000;
        // A single-element array lets the anonymous Runnable increment the tick count.
        final int[] count = {0};
        countdownHandler = new Handler();
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                if (backgroundPlayer==null){
                    return;
                }
                // Ducks the background to 0.1 while numbers play; playNumberSequence restores it
                // to 0.5.
                backgroundPlayer.setVolume(0.1f);
                count[0]++;

                if (mode == 1) {
                    List<String> list = buildVoiceNumberList();
                    playNumberSequence(list);
                } else {
                    // Elapsed seconds are ticks times gap, so the third tick with a 30 s gap
                    // announces 90 seconds.
                    List<String> list = buildTimeList(count[0] * tickInterval / 1000);
                    playNumberSequence(list);
                }

                countdownHandler.postDelayed(countdownRunnable, tickInterval);
            }
        };
        countdownHandler.postDelayed(countdownRunnable, tickInterval);
    }


    private void playNumberSequence(final List<String> list) {

        // An empty or null list, such as buildTimeList's result for 0 seconds, just restores the
        // background volume.
        if (list == null || list.size() == 0 || numberPlayer == null || backgroundPlayer == null) {
            if (backgroundPlayer != null) {
                backgroundPlayer.setVolume(0.5f);
            }
            return;
        }

        // Clips play in order: each onCompleted advances index and starts the next clip, and after
        // the last clip the volume returns to 0.5.
        final int[] index = {0};
        numberPlayer.setListener(new VoicePlayer.PlaybackListener() {
            @Override
            public void onLoading(int playTag) {

            }

            @Override
            public void onPrepared(int playTag) {

            }

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void onProgress(Map<String, Long> value, int playTag) {

            }

            @Override
            public void onCompleted(int playTag) {
                index[0]++;
                if (backgroundPlayer != null && numberPlayer != null) {
                    if (index[0] < list.size()) {
                        numberPlayer.playAsset(list.get(index[0]));
                    } else {
                        backgroundPlayer.setVolume(0.5f);
                    }
                }

            }
        }).playAsset(list.get(0));


    }

    private List<String> buildVoiceNumberList() {

        List<String> list = new ArrayList<>();
        // Example: 15 becomes 1十5, giving the clips number/1, number/十 and number/5.
        String voiceNumber = String.valueOf(VoicePrefs.getVoiceNumber());
        Timber.d("casey getReportNumList voiceNumber = " + voiceNumber);
        String voiceChineseNumber = numberToChinese(voiceNumber);
        for (int i = 0; i < voiceChineseNumber.length(); i++) {
            char c = voiceChineseNumber.charAt(i);
            list.add(BackgroundTracks.NUMBER_DIR + "/" + c);
        }
        Timber.d("casey getReportNumList " + list.toString());
        return list;
    }

    /**
     * Walks the digits from the right, appending each digit's unit before the digit and then
     * reversing the result, so 105 builds 50百1 and returns 1百05. A zero emits a single 0 only when
     * the digit to its right is non-zero, so a run of zeros yields one 0. A trailing zero yields
     * nothing, so 10 gives 1十. The unit table covers five digit positions.
     */
    private static String numberToChinese(String num) {

        String[] chNums = {"", "十", "百", "千", "万"};
        StringBuilder chNum = new StringBuilder();
        int len = num.length();
        char ch;
        for (int i = len - 1; i >= 0; i--) {
            ch = num.charAt(i);
            if (ch == '0') {
                if (i < len - 1 && num.charAt(i + 1) != '0') {
                    chNum.append("0");
                }
                continue;
            }
            chNum.append(chNums[len - 1 - i]);
            chNum.append(ch);
        }
        chNum = chNum.reverse();
        Timber.d("casey numberToStr " + chNum.toString());
        return chNum.toString();
    }


    /**
     * Standalone driver printing the conversions of sample numbers.
     */
    public  static void main(String[] args) {
        System.out.println(numberToChinese("10005"));
        System.out.println(numberToChinese("1005"));
        System.out.println(numberToChinese("105"));
        System.out.println(numberToChinese("10205"));
        System.out.println(numberToChinese("11205"));
        System.out.println(numberToChinese("11285"));
        System.out.println(numberToChinese("10000"));
        System.out.println(numberToChinese("1000"));
        System.out.println(numberToChinese("100"));
        System.out.println(numberToChinese("10"));
        System.out.println(numberToChinese("1"));
    }

    private List<String> buildTimeList(int second) {
        if (second == 0) {
            return null;
        }

        List<String> list = new ArrayList<>();
        // 时
        StringBuffer sb = new StringBuffer();
        // Splits seconds into hours, minutes and seconds and skips zero parts: 3725 gives 1时2分5秒,
        // and 90 gives 1分3十秒 because 30 converts to 3十.
        int hour = second / 3600;
        int minute = (second % 3600) / 60;
        int seconds = (second % 3600) % 60 % 60;

        if (hour != 0) {
            sb.append(numberToChinese(String.valueOf(hour)));
            sb.append("时");
        }
        if (minute != 0) {
            sb.append(numberToChinese(String.valueOf(minute)));
            sb.append("分");
        }

        if (seconds != 0) {
            sb.append(numberToChinese(String.valueOf(seconds)));
            sb.append("秒");
        }

        int length = sb.length();

        // Each character becomes one clip under the number folder, such as number/时.
        for (int i = 0; i < length; i++) {
            list.add(BackgroundTracks.NUMBER_DIR + "/" + sb.charAt(i));
        }
        Timber.d("casey getReportTimeList " + list.toString());
        return list;
    }


    public void release() {
        // Releases both MediaPlayers while the singleton survives; later playAsset calls create
        // new players because finalize leaves player null.
        numberPlayer.finalize();
        backgroundPlayer.finalize();
        // Removes pending ticks and announcements so no runnable fires after release.
        if(tickHandler != null && tickRunnable != null){
            tickHandler.removeCallbacks(tickRunnable);
        }
        if(countdownHandler != null && countdownRunnable != null){
            countdownHandler.removeCallbacks(countdownRunnable);
        }
    }
}
