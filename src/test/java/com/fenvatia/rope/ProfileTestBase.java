package com.fenvatia.rope;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenvatia.rope.activity.main.RopeMainActivity;
import com.fenvatia.rope.activity.main.me.information.InformationActivity;
import com.fenvatia.rope.activity.main.me.information.NicknameActivity;
import com.fenvatia.rope.db.dao.RopeUserBaseDao;
import com.fenvatia.rope.db.model.RopeUserBaseModel;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.rope.logic.weigth.wheelpicker.WheelPicker;
import com.fenvatia.scale.ui.base.BaseServiceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import standin.ApiServer;
import standin.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J10: editing the profile from the Me tab. */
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
        DialogFragment dialog = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag(tag);
        int[] wheels = tag.equals("AgeDialogFragment") ? new int[]{R.id.id_year_wheel, R.id.id_month_wheel, R.id.id_day_wheel}
                : new int[]{tag.equals("HeightDialogFragment") ? R.id.id_height_wheel : R.id.id_weight_wheel};
        for (int i = 0; i < wheels.length; i++) {
            ((WheelPicker) dialog.getView().findViewById(wheels[i])).setSelectedItemPosition(positions[i]);
        }
        dialog.getView().findViewById(R.id.sure_tv).performClick();
        AppDriver.idle();
    }
}
