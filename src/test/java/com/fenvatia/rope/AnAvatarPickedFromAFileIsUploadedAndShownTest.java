/*
 * Tests the avatar flow from the profile screen. A PNG written to the cache is picked through the
 * album option, and the upload runs under a loading dialog. The server profile must then hold an
 * avatar URL whose image is a square crop, and the Me tab must show it. With ApiServer stopped, a
 * second pick must still close the loading dialog and leave the stored URL unchanged.
 */
package com.fenvatia.rope;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.fenvatia.rope.activity.main.RopeMainActivity;
import com.fenvatia.rope.activity.main.me.information.InformationActivity;
import com.fenvatia.scale.ui.view.ImageDraweeView;

import org.junit.Test;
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

public class AnAvatarPickedFromAFileIsUploadedAndShownTest extends ProfileTestBase {

    @Test
    public void anAvatarPickedFromAFileIsUploadedAndShown() throws Exception {
        String phone = "13800002002";
        InformationActivity info = openProfile(phone);
        File picture = new File(info.getCacheDir(), "holiday.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The bitmap is 300x200, so a centred square crop has 200-pixel sides, which the size
            // checks below expect.
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        info.findViewById(R.id.avatar_ll).performClick();
        AppDriver.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.txAlbum).performClick();
        // The album option starts a picker for a result; its intent is read from the shadow so the
        // test can deliver the answer itself.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        driver.follow();   // the picker in front
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        driver.back();
        // The loading dialog must appear as soon as the result arrives, and must close once the
        // upload is finished.
        assertTrue(info.isShowLoadDialog());
        driver.waitFor(() -> !info.isShowLoadDialog());

        info.onBackPressed();
        // The test leaves the profile screen first, then polls the server until avatarUrl is
        // non-empty.
        driver.waitFor(() -> !ApiServer.profile(phone).getString("avatarUrl").isEmpty());
        String url = ApiServer.profile(phone).getString("avatarUrl");
        BufferedImage uploaded;
        // The uploaded object is fetched by its URL and decoded with ImageIO so its size can be
        // checked.
        try (InputStream in = new URL(url).openStream()) {
            uploaded = ImageIO.read(in);
        }
        // the middle of the picked picture, square
        assertEquals(200, uploaded.getWidth());
        assertEquals(200, uploaded.getHeight());
        // the Me tab's avatar shows it
        RopeMainActivity main = (RopeMainActivity) driver.follow();
        ImageDraweeView shown = main.getShowFragment().getView().findViewById(R.id.avatar_iv);
        driver.waitFor(() -> shown.getHierarchy().hasImage());

        // with the server gone the upload fails: the waiting ends and the avatar stays
        main.findViewById(R.id.avatar_ll).performClick();
        InformationActivity again = driver.waitForScreen(InformationActivity.class);
        // Stopping the server before the second pick makes this upload fail.
        ApiServer.stop();
        again.findViewById(R.id.avatar_ll).performClick();
        AppDriver.idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.txAlbum).performClick();
        pick = shadowOf(again).getNextStartedActivityForResult().intent;
        driver.follow();
        shadowOf(again).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        driver.back();
        assertTrue(again.isShowLoadDialog());
        driver.waitFor(() -> !again.isShowLoadDialog());
        // The profile still holds the first URL, so the failed upload did not replace it.
        assertEquals(url, ApiServer.profile(phone).getString("avatarUrl"));
    }
}
