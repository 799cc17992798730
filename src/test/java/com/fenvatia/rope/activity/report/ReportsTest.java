package com.fenvatia.rope.activity.report;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.account.LoginActivity;
import com.fenvatia.rope.activity.account.RopeGuideActivity;
import com.fenvatia.rope.activity.main.RopeMainActivity;
import com.fenvatia.rope.db.dao.RopeRowDetailDao;
import com.fenvatia.rope.db.model.RopeRowDetailModel;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.rope.ropedata.RopeRowRepository;
import com.fenvatia.rope.ropedata.UploadRopeBean;
import com.fenvatia.scale.lib.util.TimeFormatUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.AppDriver;

import static org.junit.Assert.assertEquals;

/** J13, J19, J20: the totals of records kept on the server, on home and in the reports; deleting one. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    private AppDriver driver;
    private int today;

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

    /** A long press on today's 120-jump session and "yes": gone from the phone and the server, totals follow. */
    @Test
    public void deletingARecordRemovesItLocallyAndOnTheServer() {
        RopeMainActivity main = signInWithRecords();
        driver.waitFor(() -> "420".equals(text(main, R.id.tv_all_num)));
        main.findViewById(R.id.iv_report).performClick();
        ReportActivity report = driver.waitForScreen(ReportActivity.class);
        driver.waitFor(() -> "420".equals(text(report, R.id.tv_all_num)));

        RecyclerView list = report.findViewById(R.id.recycle);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(0);
        if (!text(row, R.id.tv_num).startsWith("120")) {
            row = list.getChildAt(1);
        }
        row.performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.txtDlgBtnYes).performClick();

        driver.waitFor(() -> "300".equals(text(report, R.id.tv_all_num)));
        assertEquals("1", text(report, R.id.tv_num));
        int userId = AccountManager.getInstance().getUser().getUserId();
        RopeRowDetailDao dao = new RopeRowRepository().getService(RuntimeEnvironment.getApplication(), RopeRowDetailDao.class);
        assertEquals(Arrays.asList(today + 120), startTimes(dao.selectByUserId(userId).blockingFirst(), today));
        List<RopeRowDetailModel> remote = new ArrayList<>();
        boolean[] done = {false};
        new RopeRowRepository().fetchRopeRows(userId, 0).subscribe(r -> {
            remote.addAll(r.getData());
            done[0] = true;
        });
        driver.waitFor(() -> done[0]);
        assertEquals(Arrays.asList(today + 120), startTimes(remote, today));
        driver.waitFor(() -> "300".equals(text(main, R.id.tv_all_num)));
    }

    /** Signs in (QQ), puts the records on the server with the app's own upload, and starts the app again. */
    private RopeMainActivity signInWithRecords() {
        driver = AppDriver.boot();
        driver.launch();
        driver.waitForScreen(RopeGuideActivity.class).findViewById(R.id.id_login_guide_tv).performClick();
        driver.waitForScreen(LoginActivity.class).findViewById(R.id.id_qq_login_iv).performClick();
        Activity first = driver.waitForScreen(RopeMainActivity.class);

        today = TimeFormatUtils.todayStartSeconds();
        int noon = 12 * 3600, day = 86400;
        List<UploadRopeBean> rows = Arrays.asList(
                row(120, 60, 10, today + 60), row(300, 150, 25, today + 120),
                row(200, 100, 15, today - 6 * day + noon), row(100, 50, 5, today - 7 * day + noon),
                row(500, 300, 40, today - 29 * day + noon), row(1000, 600, 80, today - 30 * day + noon));
        boolean[] saved = {false};
        new RopeRowRepository().uploadRopeRows(JSON.toJSONString(rows)).subscribe(ok -> saved[0] = ok);
        driver.waitFor(() -> saved[0]);

        first.finish();
        driver.launch();
        return driver.waitForScreen(RopeMainActivity.class);
    }

    private static UploadRopeBean row(int count, int seconds, int kcal, int startTime) {
        return new UploadRopeBean(0, 0, count, seconds, kcal, 0, 0, 0, 3, startTime, "C0:FF:EE:00:00:01");
    }

    // The start times of today's rows, ascending.
    private static List<Integer> startTimes(List<RopeRowDetailModel> rows, int today) {
        List<Integer> out = new ArrayList<>();
        for (RopeRowDetailModel r : rows) {
            if (r.getStartTime() >= today) {
                out.add(r.getStartTime());
            }
        }
        out.sort(null);
        return out;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
