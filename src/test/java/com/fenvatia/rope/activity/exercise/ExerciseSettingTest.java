package com.fenvatia.rope.activity.exercise;

import android.app.Application;
import android.content.res.AssetFileDescriptor;
import android.support.v7.widget.RecyclerView;

import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.exercise.freedom.ExerciseFreedomActivity;
import com.fenvatia.rope.activity.exercise.freedom.ExerciseingFreedomActivity;
import com.fenvatia.rope.activity.exercise.setting.CourseBackgroundMusicActivity;
import com.fenvatia.rope.activity.exercise.setting.ExerciseSettingActivity;
import com.fenvatia.rope.activity.main.RopeMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.AppDriver;
import standin.RopeDevice;

import static com.fenvatia.rope.activity.exercise.ExerciseSteps.seconds;
import static com.fenvatia.rope.activity.exercise.ExerciseSteps.tap;
import static com.fenvatia.rope.activity.exercise.ExerciseSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J18: what is set on the settings screen is what the exercise then uses. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseSettingTest {

    /** A 3 s countdown and the "steady" track, saved on the screen, give a 3 s countdown and that track in the session. */
    @Test
    public void countdownAndTrackSetOnTheScreenAreUsedByTheExercise() throws IOException {
        RopeDevice rope = RopeDevice.install();
        AppDriver driver = AppDriver.boot();
        List<DataSource> played = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return AppDriver.sound(source);
        });
        RopeMainActivity home = ExerciseSteps.pairedHome(driver);
        tap(home.findViewById(R.id.ll_exercise_freedom));
        ExerciseFreedomActivity mode = driver.waitForScreen(ExerciseFreedomActivity.class);
        tap(mode.findViewById(R.id.id_right_tv));
        ExerciseSettingActivity settings = driver.waitForScreen(ExerciseSettingActivity.class);

        tap(settings.findViewById(R.id.ll_count_down));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text1));
        tap(settings.findViewById(R.id.ll_voice_bg_type));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text1));
        tap(settings.findViewById(R.id.ll_bg_music));
        CourseBackgroundMusicActivity tracks = driver.waitForScreen(CourseBackgroundMusicActivity.class);
        tap(ExerciseSteps.row((RecyclerView) tracks.findViewById(R.id.id_merge_recycler_view), 1));
        tap(tracks.findViewById(R.id.id_left_tv));
        driver.waitFor(() -> driver.follow() == settings);
        assertEquals("3s", text(settings, R.id.tv_count_down_num));
        assertEquals("steady", text(settings, R.id.tv_bg_music));
        tap(settings.findViewById(R.id.id_right_tv));
        driver.waitFor(() -> driver.follow() == mode);

        played.clear();
        tap(mode.findViewById(R.id.btn_go));
        ExerciseCountDown countDown = driver.waitForScreen(ExerciseCountDown.class);
        assertEquals("3", text(countDown, R.id.tv_number));
        seconds(3);
        driver.waitForScreen(ExerciseingFreedomActivity.class);
        driver.waitFor(rope::isRunning);
        seconds(2);
        assertTrue(played.contains(asset("background/steady.mp3")));
        assertFalse(played.contains(asset("background/calm.mp3")));
    }

    // The data source the media player sees for an asset.
    private static DataSource asset(String path) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        AssetFileDescriptor fd = app.getAssets().openFd(path);
        return DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
    }
}
