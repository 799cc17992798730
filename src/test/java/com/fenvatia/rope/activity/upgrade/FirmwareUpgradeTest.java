package com.fenvatia.rope.activity.upgrade;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvatia.rope.R;
import com.fenvatia.rope.SignIn;
import com.fenvatia.rope.activity.main.RopeMainActivity;
import com.fenvatia.rope.logic.upgrade.LocalDeviceStore;
import com.fenvatia.rope.logic.upgrade.LocalDevicesBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;
import standin.AppDriver;
import standin.RopeDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Firmware upgrade: the device screen upgrades the paired rope with the firmware the server offers. */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeTest {

    /**
     * The red dots show the downloaded firmware and the screen the rope's version; the rope (image A,
     * v1) takes image B packet by packet and comes back as v2; the screen says the firmware is the
     * newest, the server holds the report and the dot goes.
     */
    @Test
    public void upgradeFromTheDeviceScreenEndsInSuccess() {
        AppDriver driver = AppDriver.boot();
        BindFirmwareUpdateActivity screen = openDeviceScreen(driver, RopeDevice.install());
        TextView version = screen.findViewById(R.id.version);
        assertEquals(screen.getString(R.string.bind_watch_firmware_edition) + "V1", version.getText().toString());

        screen.findViewById(R.id.firmware_update_text).performClick();
        driver.waitFor(() -> screen.findViewById(R.id.firmware_update_already_newest_layout).getVisibility() == View.VISIBLE);
        LocalDevicesBean rope = LocalDeviceStore.getLocalDevice(screen);
        assertEquals("2", rope.getVersionCode());
        assertEquals("42", rope.getImageCode());
        assertTrue(LocalDeviceStore.getUpgradeBean(screen).isUpdate());
        JSONObject report = report(driver);
        assertEquals(1, report.getIntValue("status"));
        assertEquals(1, report.getIntValue("currentVer"));
        screen.finish();
        assertEquals(View.GONE, driver.waitForScreen(RopeMainActivity.class).findViewById(R.id.me_red_dot_view).getVisibility());
    }

    // Signs in, pairs the rope from home, waits for the tab's red dot (the server offers v2), checks
    // the Me tab's dot and opens Me -> device.
    static BindFirmwareUpdateActivity openDeviceScreen(AppDriver driver, RopeDevice rope) {
        RopeMainActivity home = SignIn.qq(driver);

        SignIn.pairTheRope(driver, home);
        driver.waitFor(() -> home.findViewById(R.id.id_me_red_dot_view).getVisibility() == View.VISIBLE);

        home.findViewById(R.id.id_me_layout).performClick();
        driver.waitFor(() -> home.findViewById(R.id.me_red_dot_view) != null
                && home.findViewById(R.id.me_red_dot_view).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.use_device_ll).performClick();
        return driver.waitForScreen(BindFirmwareUpdateActivity.class);
    }

    // The server's report of the upgrade, once it has one.
    static JSONObject report(AppDriver driver) {
        driver.waitFor(() -> ApiServer.upgradeReport(RopeDevice.ADDRESS) != null);
        return ApiServer.upgradeReport(RopeDevice.ADDRESS);
    }

}
