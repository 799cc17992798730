package com.fenvatia.rope.activity.ble;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvatia.rope.MainApplication;
import com.fenvatia.rope.R;
import com.fenvatia.rope.SignIn;
import com.fenvatia.rope.activity.main.RopeMainActivity;
import com.fenvatia.rope.db.dao.RopeRowDetailDao;
import com.fenvatia.rope.db.model.RopeRowDetailModel;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.rope.ropedata.RopeRowRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.AppDriver;
import standin.RopeDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Pair the stand-in rope from the home screen, and take the history it holds. */
@RunWith(RobolectricTestRunner.class)
public class RopeBleTest {

    private AppDriver driver;

    /**
     * Pairing, then the history sync: a pull on home finds the rope, the list shows it, a tap connects it and home says
     * so; on connect the rope reports its two stored sessions, which land in the database and on the
     * server.
     */
    @Test
    public void pullOnHomePairsTheRopeAndItsHistoryIsSavedAndUploaded() {
        RopeDevice rope = RopeDevice.install()
                .addHistory(120, 60, 1700000000)
                .addHistory(300, 150, 1700003600);
        RopeMainActivity home = pairFromHome();

        assertTrue(rope.isConnected());
        assertEquals(RopeDevice.ADDRESS, MainApplication.macNo);
        TextView status = home.findViewById(R.id.ble_status).findViewById(R.id.tv_status);
        driver.waitFor(() -> home.getString(R.string.already_connect).equals(status.getText().toString()));

        int userId = AccountManager.getInstance().getUser().getUserId();
        RopeRowDetailDao dao = new RopeRowRepository().getService(RuntimeEnvironment.getApplication(), RopeRowDetailDao.class);
        driver.waitFor(() -> uploaded(dao.selectByUserId(userId).blockingFirst()) == 2);
        List<RopeRowDetailModel> local = dao.selectByUserId(userId).blockingFirst();
        assertEquals(1700000000, local.get(0).getStartTime());
        assertEquals(120, local.get(0).getCount());
        assertEquals(150, local.get(1).getDuration());
        assertEquals(RopeDevice.ADDRESS, local.get(1).getMacNo());
        assertEquals(0, rope.storedCount());

        List<RopeRowDetailModel> remote = new ArrayList<>();
        new RopeRowRepository().fetchRopeRows(userId, 0).subscribe(r -> remote.addAll(r.getData()));
        driver.waitFor(() -> remote.size() == 2);
        assertEquals(1700003600, remote.get(1).getStartTime());
        assertEquals(300, remote.get(1).getCount());
    }

    private static int uploaded(List<RopeRowDetailModel> rows) {
        int n = 0;
        for (RopeRowDetailModel row : rows) {
            n += row.getIsUpload() == 1 ? 1 : 0;
        }
        return n;
    }

    // Signs in (QQ), pulls the home screen down, taps the rope in the search list and waits for home.
    private RopeMainActivity pairFromHome() {
        driver = AppDriver.boot();
        RopeMainActivity home = SignIn.qq(driver);

        SignIn.pullDown(home.findViewById(R.id.nestScrollView));
        driver.waitForScreen(BleSearchActivity.class);
        driver.waitFor(() -> ShadowDialog.getLatestDialog() != null && SignIn.ropeList().getAdapter().getItemCount() > 0);
        RecyclerView list = SignIn.ropeList();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(RopeDevice.NAME, ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        list.getChildAt(0).performClick();

        driver.waitFor(() -> MainApplication.isBleConnect && driver.follow() == home);
        return home;
    }
}
