package com.fenvatia.rope.logic.share;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvatia.rope.R;
import com.fenvatia.rope.SignIn;
import com.fenvatia.rope.activity.exercise.ExerciseEndActivity;
import com.fenvatia.rope.activity.report.ReportActivity;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.rope.logic.view.DarkExerciseShareDialog;
import com.fenvatia.rope.ropedata.UploadRopeBean;
import com.fenvatia.scale.common.Base64Util;
import com.fenvatia.scale.lib.util.ImageUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Map;

import standin.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21 and J22: share a result and a report from the signed-in app, through the system's share chooser. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppDriver driver;

    @Before
    public void signIn() throws Exception {
        driver = AppDriver.boot();
        AccountManager.getInstance().setUser(null);   // the app's statics outlive a test in one JVM
        Field roots = FileProvider.class.getDeclaredField("sCache");   // so do the folders of the first test
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        SignIn.qq(driver);
    }

    /** J21: the picture goes to Weibo, the link with the result to QQ. */
    @Test
    public void shareExerciseResult() throws Exception {
        UploadRopeBean bean = new UploadRopeBean();
        bean.setTargetType(2);
        bean.setTargetCount(200);
        bean.setCount(300);
        bean.setDuration(90);
        bean.setEnergy(25);
        bean.setStartTime((int) (System.currentTimeMillis() / 1000) - 90);
        ExerciseEndActivity.to(driver.top(), bean, 0, ExerciseEndActivity.FORMTYPE_END);
        ExerciseEndActivity end = driver.waitForScreen(ExerciseEndActivity.class);

        end.findViewById(R.id.id_right_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SimpleDraweeView preview = dialog.findViewById(R.id.iv_share_walk);
        driver.waitFor(() -> preview.getController() != null);
        dialog.findViewById(R.id.layout_sina).performClick();
        Intent weibo = sent();
        assertTrue(decodes(weibo.getParcelableExtra(Intent.EXTRA_STREAM)));
        assertEquals(end.getString(R.string.share_ok), ShadowToast.getTextOfLatestToast());

        end.findViewById(R.id.id_right_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_qq).performClick();
        String text = sent().getStringExtra(Intent.EXTRA_TEXT);
        JSONObject result = JSON.parseObject(Base64Util.decode(text.substring(text.indexOf("?d=") + 3).trim()));
        assertEquals(300, result.getIntValue("train"));
        assertEquals(200, result.getIntValue("speed"));
        assertEquals(5, result.getIntValue("type"));
    }

    /** J22: the report picture, compressed to at most 800 KB, goes to QQ. */
    @Test
    public void shareReportPicture() throws Exception {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app.getPackageManager()).installPackage(qq);
        driver.top().findViewById(R.id.iv_report).performClick();
        ReportActivity report = driver.waitForScreen(ReportActivity.class);

        report.findViewById(R.id.iv_share).performClick();
        driver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DarkExerciseShareDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_qq).performClick();
        Intent send = sent();
        assertTrue(decodes(send.getParcelableExtra(Intent.EXTRA_STREAM)));
        File picture = new File(ImageUtils.getShareReportPicPath());
        assertTrue(picture.length() > 0 && picture.length() <= 800 * 1024);
        assertEquals(report.getString(R.string.share_ok), ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the share chooser and the result it reports; gives what it shares. */
    private Intent sent() {
        driver.waitFor(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && Intent.ACTION_CHOOSER.equals(next.getAction());
        });
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send);
        AppDriver.idle();
        return send;
    }

    private boolean decodes(Uri uri) throws Exception {
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in) != null;
        }
    }
}
