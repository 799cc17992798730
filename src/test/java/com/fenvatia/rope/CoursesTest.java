/*
 * Drives the course tab of the main screen, with a newly signed-up user in each test. page takes a
 * page fragment from the view pager's adapter and waits until it has a view; courseTab signs up,
 * opens the course tab and returns one page. The tests check that a category page lists only its
 * own courses, that starting a course plays its video from ApiServer and adds it to My courses,
 * and that a confirmed long-press delete empties My courses again.
 */
package com.fenvatia.rope;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvatia.rope.activity.main.RopeMainActivity;
import com.fenvatia.rope.activity.main.course.CourseDatailActivity;
import com.fenvatia.rope.activity.player.MyPlayerView;
import com.fenvatia.rope.logic.weigth.AbstractDialog;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.util.MimeTypes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.ApiServer;
import standin.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Courses: the course tab's lists, a course's video, my courses. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

    /**
     * JUnit makes a new instance for each test method, so each test boots its own app through this
     * field.
     */
    private final AppDriver driver = AppDriver.boot();

    /** The course tab's page (0 my courses, 1 Beginner, 2 Fat burning, 3 Advanced), once created. */
    private View page(RopeMainActivity main, int index) {
        ViewPager pager = main.findViewById(R.id.view_pager);
        Fragment fragment = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
        // The fragment has a view only after the pager has created it, hence the wait.
        driver.waitFor(() -> fragment.getView() != null);
        return fragment.getView();
    }

    private View courseTab(String phone, int index) {
        // Each test passes its own phone number, so their accounts stay apart.
        RopeMainActivity main = SignUp.newUser(driver, phone);
        main.findViewById(R.id.id_course_layout).performClick();
        AppDriver.idle();
        return page(main, index);
    }

    private static boolean shows(View page, String text) {
        return AppDriver.texts(page).contains(text);
    }

    @Test
    public void aCategoryPageListsTheServersCoursesOfThatCategory() {
        View beginner = courseTab("13800001001", 1);
        // Waiting for one title first ensures the list has loaded before the other checks run.
        driver.waitFor(() -> shows(beginner, "Alternate Foot Step"));
        List<String> texts = AppDriver.texts(beginner);
        assertTrue(texts.contains("Basic Bounce"));
        // A row's text joins calories and duration, here 80 kcal and 5 minutes 0 seconds.
        assertTrue(texts.contains("80 kcal · 5'00''"));
        // A course from another category must be absent from the Beginner page.
        assertFalse(texts.contains("Rope HIIT"));
    }

    /** Opens the first Beginner course and starts it; back on the course tab. */
    private CourseDatailActivity startFirstBeginnerCourse(View beginner) {
        driver.waitFor(() -> shows(beginner, "Basic Bounce"));
        ((RecyclerView) beginner.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        CourseDatailActivity detail = driver.waitForScreen(CourseDatailActivity.class);
        detail.findViewById(R.id.tv_start).performClick();
        return detail;
    }

    @Test
    public void startingACoursePlaysItsVideoAndAddsItToMyCourses() {
        View mine = courseTab("13800001002", 0);
        RopeMainActivity main = (RopeMainActivity) driver.top();
        // A new user's My courses page first shows its empty view.
        driver.waitFor(() -> mine.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        CourseDatailActivity detail = startFirstBeginnerCourse(page(main, 1));

        assertTrue(AppDriver.texts(detail.getWindow().getDecorView()).contains("80 kcal"));
        Player player = ((MyPlayerView) detail.findViewById(R.id.play_view)).getPlayer();
        // The player's current item must be the course video on ApiServer.
        assertEquals(ApiServer.baseUrl() + "media/course-1.mp4", player.getCurrentMediaItem().playbackProperties.uri.toString());
        assertTrue(player.getPlayWhenReady());
        // the course's 3 s clip plays, its picture through the phone's decoder, to its end
        driver.waitFor(player::isPlaying);
        // The video track format read back from the player shows the picture actually went through
        // a decoder.
        assertEquals(MimeTypes.VIDEO_H263, ((SimpleExoPlayer) player).getVideoFormat().sampleMimeType);
        // 00:03 in the player view is the clip's length.
        assertTrue(AppDriver.texts(detail.findViewById(R.id.play_view)).contains("00:03"));
        // While the course is playing, the start button shows the stop label.
        assertEquals(detail.getString(R.string.stop_course), ((android.widget.TextView) detail.findViewById(R.id.tv_start)).getText().toString());
        driver.waitFor(() -> player.getPlaybackState() == Player.STATE_ENDED);
        // The playback-failure toast must never have been shown.
        assertFalse(ShadowToast.showedToast("视频播放失败，请检查网络"));

        // Once started, the course appears in My courses and the empty view is hidden.
        driver.waitFor(() -> shows(mine, "Basic Bounce"));
        assertEquals(View.GONE, mine.findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void aCourseDeletedFromMyCoursesAfterTheConfirmIsGone() {
        View mine = courseTab("13800001003", 0);
        RopeMainActivity main = (RopeMainActivity) driver.top();
        // The detail screen is closed straight after starting, which is enough to add the course
        // to My courses.
        startFirstBeginnerCourse(page(main, 1)).finish();
        driver.waitFor(() -> shows(mine, "Basic Bounce"));

        ((RecyclerView) mine.findViewById(R.id.recyclerView)).getChildAt(0).performLongClick();
        AppDriver.idle();
        ((AbstractDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        // The empty view being visible again shows the list is empty.
        driver.waitFor(() -> mine.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
    }
}
