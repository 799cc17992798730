package com.fenvatia.rope.activity.upgrade;

import android.view.View;
import android.view.WindowManagerGlobal;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.upgrade.LocalDeviceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;
import standin.RopeDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The firmware upgrade's error path (a class of its own: the BLE stack pairs once a process). */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeDropTest {

    /** The rope goes out of range half way through the upload: the fail window offers a retry, the server holds a failed report. */
    @Test
    public void ropeDroppingMidUploadEndsInTheFailWindow() {
        AppDriver driver = AppDriver.boot();
        BindFirmwareUpdateActivity screen = FirmwareUpgradeTest.openDeviceScreen(driver, RopeDevice.install().dropDuringUpgrade(16));
        screen.findViewById(R.id.firmware_update_text).performClick();
        driver.waitFor(() -> failWindow() != null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.firmware_updating_layout).getVisibility());
        assertFalse(LocalDeviceStore.getUpgradeBean(screen).isUpdate());
        assertEquals(0, FirmwareUpgradeTest.report(driver).getIntValue("status"));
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
}
