package com.fenvatia.rope.activity.main;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.fenvatia.rope.R;
import com.fenvatia.rope.SignIn;
import com.fenvatia.rope.activity.main.course.CourseFragmet;
import com.fenvatia.rope.activity.main.home.HomeFragment;
import com.fenvatia.rope.activity.main.me.MeFragment;
import com.fenvatia.rope.activity.main.rank.RankFragmet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main screen's four tabs, the rank tab (J26) among them. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void tabsShowTheirFragmentsAndRankShowsItsTitle() {
        AppDriver driver = AppDriver.boot();
        RopeMainActivity main = SignIn.qq(driver);
        assertTrue(main.getShowFragment() instanceof HomeFragment);

        main.findViewById(R.id.id_rank_layout).performClick();
        AppDriver.idle();
        Fragment rank = main.getShowFragment();
        assertTrue(rank instanceof RankFragmet);
        assertEquals(main.getString(R.string.main_tab_rank), ((TextView) rank.getView().findViewById(R.id.id_title_tv)).getText().toString());
        assertEquals(main.getResources().getColor(R.color.main_item_select_color), ((TextView) main.findViewById(R.id.id_rank_tv)).getCurrentTextColor());

        main.findViewById(R.id.id_course_layout).performClick();
        AppDriver.idle();
        assertTrue(main.getShowFragment() instanceof CourseFragmet);
        assertTrue(rank.isHidden());
        main.findViewById(R.id.id_me_layout).performClick();
        AppDriver.idle();
        assertTrue(main.getShowFragment() instanceof MeFragment);
        main.findViewById(R.id.id_exercise_layout).performClick();
        AppDriver.idle();
        assertTrue(main.getShowFragment() instanceof HomeFragment);
        assertTrue(!main.getShowFragment().isHidden() && main.getShowFragment().isAdded());
    }
}
