package com.fenvatia.rope.activity.report;

import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.main.RopeMainActivity;

import org.junit.Test;

import standin.AppDriver;

import static org.junit.Assert.assertEquals;

/** In a JVM of its own: the app keeps the rope connection in statics. */
public class HomeAndReportsShowTheTotalsOfTheRecordsTest extends ReportsTestBase {

    /**
     * Today 2 sessions, 6 days ago (the oldest day of the week's title) 1, 7 days ago 1, 29 days ago
     * (the oldest of the month's) 1, 30 days ago 1: home and "today" count the first two, the week
     * the first three, the month all but the last.
     */
    @Test
    public void homeAndReportsShowTheTotalsOfTheRecords() {
        RopeMainActivity main = signInWithRecords();
        driver.waitFor(() -> "420".equals(text(main, R.id.tv_all_num)));
        assertEquals("2", text(main, R.id.tv_num));
        assertEquals("3'30''", text(main, R.id.tv_time));
        assertEquals("35", text(main, R.id.tv_energy));

        main.findViewById(R.id.iv_report).performClick();
        ReportActivity report = driver.waitForScreen(ReportActivity.class);
        driver.waitFor(() -> "420".equals(text(report, R.id.tv_all_num)));
        assertEquals("2", text(report, R.id.tv_num));
        assertEquals("3'30''", text(report, R.id.tv_time));

        AppDriver.idle();
        report.findViewById(R.id.rb2).performClick();
        assertEquals("620", text(report, R.id.tv_all_num));
        assertEquals("3", text(report, R.id.tv_num));
        assertEquals("5'10''", text(report, R.id.tv_time));
        assertEquals("50", text(report, R.id.tv_energy));

        AppDriver.idle();
        report.findViewById(R.id.rb3).performClick();
        assertEquals("1220", text(report, R.id.tv_all_num));
        assertEquals("5", text(report, R.id.tv_num));
        assertEquals("11'00''", text(report, R.id.tv_time));
        assertEquals("95", text(report, R.id.tv_energy));
    }
}
