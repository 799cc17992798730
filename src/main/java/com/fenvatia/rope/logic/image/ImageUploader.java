/*
 * Uploads images through a lazily built OssManager and builds resized image URLs. getInstance
 * returns one shared uploader; its OssManager is created from the top activity's application
 * context on first access. uploadAvatar wraps reading a file and calling uploadBytes in a
 * Flowable, which emits the uploaded file name when the upload succeeds. buildResizedUrl only
 * manipulates strings and does not need the uploader.
 */
package com.fenvatia.rope.logic.image;

import android.app.Activity;
import android.widget.Toast;

import com.fenvatia.rope.R;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.scale.logic.appImage.oss.BlucktType;
import com.fenvatia.scale.logic.appImage.oss.OssManager;
import com.fenvatia.scale.logic.appImage.oss.callback.UploadCallback;
import com.fenvatia.scale.ui.UiController;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.io.File;

import org.apache.commons.io.FileUtils;

public class ImageUploader {


    /**
     * Stays null when no activity was on top at construction; since the instance is built once, it
     * then stays null for the life of the process.
     */
    public OssManager uploader = null;

    private static ImageUploader instance;


    private ImageUploader() {
        Activity activity = UiController.getInstance().getTopActivity();
        if (activity != null) {
            uploader = new OssManager(activity.getApplicationContext());
            uploader.setEndpoint(null);
        }
    }

    /**
     * SingletonHolder's class initialisation creates the instance on first access; the static
     * field caches it afterwards.
     */
    public static ImageUploader getInstance() {
        if (instance == null) {
            instance = createInstance();
        }
        return instance;
    }

    public Flowable uploadAvatar(final String filePath){
        Flowable<String> uploaderAvatar = Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(final FlowableEmitter<String> e) throws Exception {
                // Reads the whole file into memory; an IOException thrown here reaches the
                // subscriber through onError, because Flowable.create catches exceptions thrown
                // from subscribe.
                byte[] bytes = FileUtils.readFileToByteArray(new File(filePath));
                int uid = AccountManager.getInstance().getUserId();
                uploadBytes(bytes, uid, new UploadCallback() {
                    @Override
                    public void onProgress(String requstId, int progress, int max) {

                    }

                    @Override
                    public void onSuccess(String requstId, String ossFileName, String ossEndPoint) {
                        e.onNext(ossFileName);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // The toast is posted through UiController and shown only when a top
                        // activity exists and isn't finishing.
                        final Activity activity = UiController.getInstance().getTopActivity();
                        if (activity == null || activity.isFinishing() == true) {
                            return;
                        }
                        UiController.getInstance().postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity,activity.getString(R.string.something_wrong),Toast.LENGTH_SHORT).show();
                            }
                        });
                        e.onError(new Exception(msg));
                    }
                }, BlucktType.avatar);
            }
        }, BackpressureStrategy.BUFFER);
        return uploaderAvatar;
    }



    /**
     * With a null uploader the call does nothing and the callback is never invoked.
     */
    public void uploadBytes(byte[] bytes, int uid, UploadCallback callback, BlucktType type) {
        if (uploader != null) {
            uploader.upload(bytes, uid, type, callback);
        }
    }



    public String buildResizedUrl(final String useranme, final int pixelPerDp, boolean roundedPicture) {
        String ossImageBytesLimitPostfix = "x-oss-process=image/resize,w_" + pixelPerDp + "/quality,Q_90/format,webp";
        String ossImageBytesLimitCornerPostfix = "x-oss-process=image/resize,w_" + pixelPerDp + "/quality,Q_90/format,webp/rounded-corners,r_15";
        // A null URL comes back as null.
        if (useranme == null) {
            return useranme;
        }
        String url = null;
        // roundedPicture adds a rounded-corners radius of 15 to the same resize, quality 90 and
        // webp chain.
        String postfix = roundedPicture ? ossImageBytesLimitCornerPostfix : ossImageBytesLimitPostfix;
        // Appends with & when a query already exists, otherwise starts one with ?; a ? at index 0
        // doesn't count. For example, a.png with 200 and no rounding becomes
        // a.png?x-oss-process=image/resize,w_200/quality,Q_90/format,webp.
        if (useranme.lastIndexOf("?") > 0) {
            url = useranme + "&" + postfix;
        } else {
            url = useranme + "?" + postfix;
        }
        return url;
    }

    private static class SingletonHolder {
        private static ImageUploader instance = new ImageUploader();
    }

    private static ImageUploader createInstance() {
        return ImageUploader.SingletonHolder.instance;
    }

}
