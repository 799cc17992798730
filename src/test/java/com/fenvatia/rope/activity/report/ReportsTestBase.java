package com.fenvatia.rope.activity.report;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenvatia.rope.R;
import com.fenvatia.rope.SignIn;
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
public abstract class ReportsTestBase {

    AppDriver driver;
    int today;

    /** Signs in (QQ), puts the records on the server with the app's own upload, and starts the app again. */
    RopeMainActivity signInWithRecords() {
        driver = AppDriver.boot();
        Activity first = SignIn.qq(driver);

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

    static UploadRopeBean row(int count, int seconds, int kcal, int startTime) {
        return new UploadRopeBean(0, 0, count, seconds, kcal, 0, 0, 0, 3, startTime, "C0:FF:EE:00:00:01");
    }

    // The start times of today's rows, ascending.
    static List<Integer> startTimes(List<RopeRowDetailModel> rows, int today) {
        List<Integer> out = new ArrayList<>();
        for (RopeRowDetailModel r : rows) {
            if (r.getStartTime() >= today) {
                out.add(r.getStartTime());
            }
        }
        out.sort(null);
        return out;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
