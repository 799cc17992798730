package com.fenvatia.rope.activity.report;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.main.RopeMainActivity;
import com.fenvatia.rope.db.dao.RopeRowDetailDao;
import com.fenvatia.rope.db.model.RopeRowDetailModel;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.rope.ropedata.RopeRowRepository;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** In a JVM of its own: the app keeps the rope connection in statics. */
public class DeletingARecordRemovesItLocallyAndOnTheServerTest extends ReportsTestBase {

    /** A long press on today's 120-jump session and "yes": gone from the phone and the server, totals follow. */
    @Test
    public void deletingARecordRemovesItLocallyAndOnTheServer() {
        RopeMainActivity main = signInWithRecords();
        // Waiting for home's total first means the records have loaded before the report is
        // opened.
        driver.waitFor(() -> "420".equals(text(main, R.id.tv_all_num)));
        main.findViewById(R.id.iv_report).performClick();
        ReportActivity report = driver.waitForScreen(ReportActivity.class);
        driver.waitFor(() -> "420".equals(text(report, R.id.tv_all_num)));

        RecyclerView list = report.findViewById(R.id.recycle);
        // Laying the list out at 1080 by 1920 lets getChildCount and getChildAt see its rows:
        // today's two sessions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(0);
        // The row order is not assumed, so this takes whichever row's count starts with 120.
        if (!text(row, R.id.tv_num).startsWith("120")) {
            row = list.getChildAt(1);
        }
        row.performLongClick();
        // The long press opens the confirmation dialog, so the latest dialog is that one.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.txtDlgBtnYes).performClick();

        // Deletion finishes asynchronously, so this polls until the total drops to 420 - 120 =
        // 300.
        driver.waitFor(() -> "300".equals(text(report, R.id.tv_all_num)));
        assertEquals("1", text(report, R.id.tv_num));
        int userId = AccountManager.getInstance().getUser().getUserId();
        RopeRowDetailDao dao = new RopeRowRepository().getService(RuntimeEnvironment.getApplication(), RopeRowDetailDao.class);
        // startTimes drops rows started before today, so the older records cannot disturb the
        // comparison.
        assertEquals(Arrays.asList(today + 120), startTimes(dao.selectByUserId(userId).blockingFirst(), today));
        List<RopeRowDetailModel> remote = new ArrayList<>();
        boolean[] done = {false};
        // The fetch completes on its own schedule, so the done flag tells waitFor when remote is
        // filled.
        new RopeRowRepository().fetchRopeRows(userId, 0).subscribe(r -> {
            remote.addAll(r.getData());
            done[0] = true;
        });
        driver.waitFor(() -> done[0]);
        assertEquals(Arrays.asList(today + 120), startTimes(remote, today));
        driver.waitFor(() -> "300".equals(text(main, R.id.tv_all_num)));
    }
}
