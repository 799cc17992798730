package com.fenvatia.rope.activity.upgrade;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.fenvatia.rope.MainApplication;
import com.fenvatia.rope.R;
import com.fenvatia.rope.activity.account.LoginActivity;
import com.fenvatia.rope.activity.account.RopeGuideActivity;
import com.fenvatia.rope.activity.ble.BleSearchActivity;
import com.fenvatia.rope.activity.main.RopeMainActivity;
import com.fenvatia.rope.logic.upgrade.LocalDeviceStore;
import com.fenvatia.rope.logic.upgrade.LocalDevicesBean;
import com.fenvatia.rope.logic.upgrade.RopeUpgradeBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import standin.AppDriver;
import standin.RopeDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J25: the device screen upgrades the paired rope with the waiting firmware file. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeTest {

    private AppDriver driver;
    private RopeMainActivity home;

    // The screen goes away as Android takes it down, which ends the transfer (presenter.release).
    @After
    public void leaveDeviceScreen() {
        for (ActivityController<? extends Activity> screen : driver.stack) {
            if (screen.get() instanceof BindFirmwareUpdateActivity && !screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
    }

    /**
     * The red dots show the waiting file, the screen the rope's version; the rope (image A, v1) takes
     * image B packet by packet and comes back as v2, and the screen says the firmware is the newest.
     */
    @Test
    public void upgradeFromTheDeviceScreenEndsInSuccess() throws IOException {
        BindFirmwareUpdateActivity screen = openDeviceScreen(RopeDevice.install());
        TextView version = screen.findViewById(R.id.version);
        assertEquals(screen.getString(R.string.bind_watch_firmware_edition) + "V1", version.getText().toString());

        screen.findViewById(R.id.firmware_update_text).performClick();
        driver.waitFor(() -> screen.findViewById(R.id.firmware_update_already_newest_layout).getVisibility() == View.VISIBLE);
        LocalDevicesBean rope = LocalDeviceStore.getLocalDevice(RuntimeEnvironment.getApplication());
        assertEquals("2", rope.getVersionCode());
        assertEquals("42", rope.getImageCode());
        assertTrue(LocalDeviceStore.getUpgradeBean(RuntimeEnvironment.getApplication()).isUpdate());
        assertEquals(View.GONE, home.findViewById(R.id.me_red_dot_view).getVisibility());
    }

    /** The rope goes out of range half way through the upload: the fail window offers a retry. */
    @Test
    public void ropeDroppingMidUploadEndsInTheFailWindow() throws IOException {
        BindFirmwareUpdateActivity screen = openDeviceScreen(RopeDevice.install().dropDuringUpgrade(16));
        screen.findViewById(R.id.firmware_update_text).performClick();
        driver.waitFor(() -> failWindow() != null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.firmware_updating_layout).getVisibility());
        assertFalse(LocalDeviceStore.getUpgradeBean(RuntimeEnvironment.getApplication()).isUpdate());
    }

    // Signs in, pairs the rope from home, leaves an upgrade file waiting (v2, images A and B of 512
    // bytes), checks the red dots and opens Me -> device.
    private BindFirmwareUpdateActivity openDeviceScreen(RopeDevice rope) throws IOException {
        driver = AppDriver.boot();
        driver.launch();
        driver.waitForScreen(RopeGuideActivity.class).findViewById(R.id.id_login_guide_tv).performClick();
        driver.waitForScreen(LoginActivity.class).findViewById(R.id.id_qq_login_iv).performClick();
        home = driver.waitForScreen(RopeMainActivity.class);
        pullDown(home.findViewById(R.id.nestScrollView));
        driver.waitForScreen(BleSearchActivity.class);
        driver.waitFor(() -> ShadowDialog.getLatestDialog() != null && list().getAdapter().getItemCount() > 0);
        RecyclerView list = list();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        driver.waitFor(() -> MainApplication.isBleConnect && driver.follow() == home
                && LocalDeviceStore.loadLocalDevice(home) != null);

        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir(), "upgrade");
        dir.mkdirs();
        image(new File(dir, "ImgA_v2.bin"), 'A');
        image(new File(dir, "ImgB_v2.bin"), 'B');
        RopeUpgradeBean bean = new RopeUpgradeBean();
        bean.setId(2);
        bean.setUpdateVer(2);
        bean.setUpgradeDesc("Steadier counting;Faster history sync");
        bean.setPath(new File(dir, "ImgB_v2.bin").getPath());
        LocalDeviceStore.saveUpgradeBean(app, bean);
        AppDriver.idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.id_me_red_dot_view).getVisibility());

        home.findViewById(R.id.id_me_layout).performClick();
        driver.waitFor(() -> home.findViewById(R.id.me_red_dot_view) != null
                && home.findViewById(R.id.me_red_dot_view).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.use_device_ll).performClick();
        return driver.waitForScreen(BindFirmwareUpdateActivity.class);
    }

    // An OAD image: CRC, version 2 (u16 LE), length in 4-byte words (u16 LE), image id x4, then data.
    private static void image(File file, char id) throws IOException {
        byte[] b = new byte[512];
        for (int i = 16; i < b.length; i++) {
            b[i] = (byte) i;
        }
        b[4] = 2;
        b[6] = (byte) (b.length / 4);
        b[8] = b[9] = b[10] = b[11] = (byte) id;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(b);
        }
    }

    private static RecyclerView list() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.recycle);
    }

    // The update fail window, once it is on the screen.
    private static View failWindow() {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.findViewById(R.id.tv_again) != null && root.isShown()) {
                return root;
            }
        }
        return null;
    }

    // A finger pulls the top of the page well down and lets go.
    private static void pullDown(View scroll) {
        long t = SystemClock.uptimeMillis();
        scroll.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        scroll.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 110, 0));
        scroll.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 900, 0));
        scroll.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 900, 0));
        AppDriver.idle();
    }
}
