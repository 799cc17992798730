/*
 * Shared setup for the profile-editing tests. openProfile signs up a new user, opens the Me tab
 * and its profile screen; pick drives that screen's wheel dialogs.
 */
package com.fenvatia.rope;

import android.support.v4.app.DialogFragment;

import com.fenvatia.rope.activity.main.RopeMainActivity;
import com.fenvatia.rope.activity.main.me.information.InformationActivity;
import com.fenvatia.rope.logic.weigth.wheelpicker.WheelPicker;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.AppDriver;

/** Editing the profile from the Me tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ProfileTestBase {

    final AppDriver driver = AppDriver.boot();

    InformationActivity openProfile(String phone) {
        RopeMainActivity main = SignUp.newUser(driver, phone);
        main.findViewById(R.id.id_me_layout).performClick();
        AppDriver.idle();
        main.findViewById(R.id.avatar_ll).performClick();
        return driver.waitForScreen(InformationActivity.class);
    }

    /** Clicks a row that opens a wheel dialog, sets its wheels to the given positions and confirms. */
    void pick(InformationActivity info, int row, String tag, int... positions) {
        info.findViewById(row).performClick();
        AppDriver.idle();
        // The dialog is found by its fragment tag, after idle has let the click show it.
        DialogFragment dialog = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag(tag);
        // The age dialog has year, month and day wheels and takes three positions in that order;
        // the height and weight dialogs have one wheel each and take one position.
        int[] wheels = tag.equals("AgeDialogFragment") ? new int[]{R.id.id_year_wheel, R.id.id_month_wheel, R.id.id_day_wheel}
                : new int[]{tag.equals("HeightDialogFragment") ? R.id.id_height_wheel : R.id.id_weight_wheel};
        for (int i = 0; i < wheels.length; i++) {
            ((WheelPicker) dialog.getView().findViewById(wheels[i])).setSelectedItemPosition(positions[i]);
        }
        // sure_tv confirms the dialog; idle then lets the pending work from the confirmation run.
        dialog.getView().findViewById(R.id.sure_tv).performClick();
        AppDriver.idle();
    }
}
