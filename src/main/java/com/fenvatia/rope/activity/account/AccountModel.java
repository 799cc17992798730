/*
 * Turns account actions (verification codes, registration checks, password reset, registration,
 * password and SMS login, profile edits) into RxJava Observables built on AccountHttpService. Each
 * is subscribed on the io scheduler and delivers its Boolean on the Android main thread. Passwords
 * are RSA-encrypted with the public key from ConfigPrefs and Base64-encoded before sending, and
 * most calls Base64-encode the user name too. Register and both logins pass the returned user to
 * saveLoginInfo, which fills AccountManager, AccountPrefs and the local RopeUserBaseDao row.
 * updateUserInfo runs the other way round: local row first, then the server, then the row again.
 */
package com.fenvatia.rope.activity.account;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;

import com.fenvatia.rope.MainApplication;
import com.fenvatia.rope.common.DeviceInfoUtil;
import com.fenvatia.rope.db.dao.RopeUserBaseDao;
import com.fenvatia.rope.db.model.RopeUserBaseModel;
import com.fenvatia.rope.logic.httpmanager.account.AccountHttpService;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.rope.logic.session.AccountPrefs;
import com.fenvatia.rope.logic.session.ConfigPrefs;
import com.fenvatia.scale.common.SignInterceptor;
import com.fenvatia.scale.lib.util.StringUtil;
import com.fenvatia.scale.logic.config.ClientConfigJNI;
import com.fenvatia.scale.ui.base.BaseServiceHolder;

import io.reactivex.Observable;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class AccountModel extends BaseServiceHolder {

    /**
     * Emits true when the server's reply carries a non-null result; the user name is sent as plain
     * text here, not Base64 like the login and reset calls.
     */
    public Observable<Boolean> sendVerifyCode(Context context, String userName,
                                     int type) {
        // The token is computed afresh on every call from the context, the current timestamp from
        // SignInterceptor and the user name.
        String md5Token = ClientConfigJNI.getMd5Token(context,
                SignInterceptor.getTimestamp(), userName);
        return getService(AccountHttpService.class)
                .sendCode(userName, type, md5Token)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(request -> request.getResult() != null);
    }

    /**
     * Uses the same true-on-non-null-result mapping as sendVerifyCode; a failed request reaches
     * the subscriber as an error, not as false.
     */
    public Observable<Boolean> isRegistered(String userName, String code,
                                   int type) {
        return getService(AccountHttpService.class)
                .checkRegister(userName, code, type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(request -> request.getResult() != null);
    }

    /**
     * Checks the code without a type argument; emits true only when the reply's result is
     * non-null.
     */
    public Observable<Boolean> verifyCode(String userName, String code) {
        return getService(AccountHttpService.class)
                .checkCode(userName, code)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(request -> request.getResult() != null);
    }

    public static final String RSA_ALGORITHM = "RSA";

    /**
     * PKCS#1 v1.5 padding encrypts a single block, so the plaintext may be at most the key size in
     * bytes minus 11, e.g. 245 bytes for a 2048-bit key.
     */
    public static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * The user name goes out Base64-encoded with DEFAULT flags, which on Android wrap the text and
     * end it with a newline; the new password is RSA-encrypted, and the code is sent unchanged.
     */
    public Observable<Boolean> resetPassword(final String userName, String password, String code) {

        String encodeByPubKeyPwd;
        try {
            // Any failure while decoding the key or encrypting prints the stack trace and leaves
            // the password argument null; the request below is still made.
            encodeByPubKeyPwd = Base64.encodeToString(rsaEncrypt(password, ConfigPrefs.getPubKey()), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            encodeByPubKeyPwd = null;
        }

        return getService(AccountHttpService.class)
                .updatePwd(Base64.encodeToString(userName.getBytes(), Base64.DEFAULT), encodeByPubKeyPwd, code)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(request -> request.getResult() != null);
    }

    /**
     * Only user name, password and type are required; the nullable profile fields go straight into
     * the request. The Boolean comes from saveLoginInfo, so true reflects what the local database
     * write reported.
     */
    public Observable<Boolean> register(final String userName, String pwd,
                                final int type, @Nullable final String modelName,
                                @Nullable final String birthday, @Nullable final String height,
                                @Nullable final String sex, @Nullable final String iconPath,
                                @Nullable final String crowd5Id) {

        // Holds the Base64 text of the user name, which register takes as its first argument.
        final String deviceId = Base64.encodeToString(userName.getBytes(), Base64.DEFAULT);
        // The int from ConfigPrefs.getStatusForUser becomes a string by concatenation, e.g. 3
        // becomes "3".
        String product5Id = ConfigPrefs.getStatusForUser() + "";
        String encodeByPubKeyPwd;
        try {
            encodeByPubKeyPwd = Base64.encodeToString(rsaEncrypt(pwd, ConfigPrefs.getPubKey()), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            encodeByPubKeyPwd = null;
        }
        final String psw = encodeByPubKeyPwd;

        // observeOn comes after flatMap, so saveLoginInfo and its database calls run on the io
        // thread and only the final Boolean is delivered on the main thread.
        return getService(AccountHttpService.class)
                .register(deviceId, psw, type, modelName, birthday, height, sex, "1", iconPath, crowd5Id, product5Id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(response -> {
                    // An empty reply yields false without touching AccountManager, prefs or the
                    // database.
                    if (response == null
                            || response.getData() == null) {
                        return Observable.just(false);
                    }
                    // Registration data is converted with toUserModel, whereas the login replies
                    // hold the user under getUserinfo.
                    return saveLoginInfo(response.getData().toUserModel());
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Sends the Base64 account, the RSA-encrypted password, imeiMask, the ConfigPrefs status, the
     * padded IMEI, version, uid and a fixed 1. unsubscribeOn(io) makes disposal run its teardown
     * on an io thread rather than the caller's.
     */
    public Observable<Boolean> loginByPassword(final String account, String password, String version, String uid, final int imeiMask) {
        String encodeByPubKeyPwd;
        try {
            encodeByPubKeyPwd = Base64.encodeToString(rsaEncrypt(password, ConfigPrefs.getPubKey()), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            encodeByPubKeyPwd = null;
        }
        return getService(AccountHttpService.class)
                .getNormalLogin(Base64.encodeToString(account.getBytes(), Base64.DEFAULT), encodeByPubKeyPwd,
                        imeiMask,
                        ConfigPrefs.getStatusForUser() + "", DeviceInfoUtil.getImeiPadded32(MainApplication.mContext) + "",
                        version, uid, 1)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(response -> {
                    if (response == null
                            || response.getData() == null) {
                        return Observable.just(false);
                    }
                    return saveLoginInfo(response.getData().getUserinfo());
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Unlike the password paths, the SMS code is sent as typed, together with the Base64 user
     * name, the padded IMEI and the ConfigPrefs status.
     */
    public Observable<Boolean> loginBySms(final String userName, String sms) {
        String product5Id = ConfigPrefs.getStatusForUser() + "";
        String imei = DeviceInfoUtil.getImeiPadded32(MainApplication.mContext) + "";

        return getService(AccountHttpService.class)
                .getSmsLogin(Base64.encodeToString(userName.getBytes(), Base64.DEFAULT), sms,
                        1,
                        imei, product5Id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(response -> {
                    if (response == null
                            || response.getData() == null) {
                        return Observable.just(false);
                    }
                    return saveLoginInfo(response.getData().getUserinfo());
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    /**
     * Stores the user in a fixed order: in memory via AccountManager, its id via AccountPrefs,
     * then the database row. A null model yields false and stores nothing. The emitted Boolean is
     * whatever the DAO's update or insert emits.
     */
    private Observable<Boolean> saveLoginInfo(RopeUserBaseModel ropeUserBaseModel) {
        if (ropeUserBaseModel == null) {
            return Observable.just(false);
        }

        AccountManager.getInstance().setUser(ropeUserBaseModel);
        AccountPrefs.saveUserId(ropeUserBaseModel);

        return getService(MainApplication.mContext, RopeUserBaseDao.class)
                .selectByUserId(ropeUserBaseModel.getUserId())
                .flatMap(list -> {
                    // When a row with this user id exists, its modelId is copied onto the incoming
                    // model so update overwrites that row instead of adding a second one; e.g. an
                    // existing row with modelId 7 gives the incoming model modelId 7 before
                    // update.
                    if (list != null
                            && list.size() > 0) {
                        ropeUserBaseModel
                                .setModelId(list.get(
                                        0)
                                        .getModelId());
                        return getService(
                                MainApplication.mContext,
                                RopeUserBaseDao.class)
                                .update(ropeUserBaseModel);
                    } else {
                        // No row exists for this user id, so the model is inserted as a new row.
                        Log.d("dev123", "toSaveLoginInfo insert:" + ropeUserBaseModel.toString());
                        return getService(
                                MainApplication.mContext,
                                RopeUserBaseDao.class)
                                .insert(ropeUserBaseModel);
                    }
                });
    }

    /**
     * Loads the current user's row by AccountManager's user id; with no row it emits false and
     * never contacts the server. Sex, height, birthday and weight are always overwritten, while
     * nickname and icon change only when non-empty and otherwise keep their stored values.
     */
    public Observable<Boolean> updateUserInfo(Context context, final short sex, final int heightCm, final int birthday, @Nullable final String nickName,
                                     @Nullable final String iconUrl, final float weightKg) {

        final RopeUserBaseDao ropeUserBaseDao = getService(context, RopeUserBaseDao.class);

        return ropeUserBaseDao.selectByUserId(AccountManager.getInstance().getUserId()).flatMap(models -> {
            if (models == null || models.size() <= 0) {
                return Observable.just(false);
            }
            final RopeUserBaseModel ropeUserBaseModel = models.get(0);

            ropeUserBaseModel.setSex(sex);
            ropeUserBaseModel.setHeight(heightCm);
            ropeUserBaseModel.setBirthday(birthday);
            if (StringUtil
                    .isNotNullString(nickName)) {
                ropeUserBaseModel
                        .setRealName(nickName);
            }
            if (StringUtil
                    .isNotNullString(iconUrl)) {
                ropeUserBaseModel
                        .setAvatarUrl(iconUrl);
            }
            ropeUserBaseModel.setBasisWeight(weightKg);

            // saved locally first, marked as synced once the server accepted it
            ropeUserBaseModel.setSyncCloud(false);

            // The server edit runs after the first local update emits, whatever Boolean that is,
            // and sends the values now in the model, so a kept nickname or icon is sent as stored.
            return ropeUserBaseDao.update(ropeUserBaseModel).flatMap(aBoolean -> getService(AccountHttpService.class)
                    .edit(ropeUserBaseModel.getSex(), ropeUserBaseModel.getHeight(), ropeUserBaseModel
                                    .getBirthday(),
                            ropeUserBaseModel
                                    .getRealName(),
                            ropeUserBaseModel
                                    .getAvatarUrl(), ropeUserBaseModel.getBasisWeight()))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(response -> {
                        // Any emitted response counts as success and its content is not inspected;
                        // on an error AccountManager is left unchanged and the row keeps syncCloud
                        // false.
                        ropeUserBaseModel.setSyncCloud(true);
                        AccountManager.getInstance().setUser(ropeUserBaseModel);
                        return ropeUserBaseDao.update(ropeUserBaseModel);
                    });

        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Rebuilds an X.509-encoded public key from its Base64 text and encrypts the whole content in
     * one doFinal call; the output is as long as the key's modulus, e.g. 256 bytes for a 2048-bit
     * key, which Base64 turns into 344 characters plus line breaks.
     */
    private byte[] rsaEncrypt(String content, String publicKeyStr)
            throws Exception {
        byte[] publicKeyBytes = decodeBase64(publicKeyStr);
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(publicKeyBytes);
        KeyFactory keyFactory = KeyFactory
                .getInstance(RSA_ALGORITHM);
        PublicKey publicKey = keyFactory
                .generatePublic(x509EncodedKeySpec);
        Cipher cipher = Cipher
                .getInstance(RSA_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // getBytes() without a charset uses the platform default, which on Android is UTF-8.
        return cipher.doFinal(content.getBytes());
    }

    /**
     * A null string throws NullPointerException at getBytes, and malformed Base64 throws
     * IllegalArgumentException; both reach the callers' catch blocks through rsaEncrypt.
     */
    private byte[] decodeBase64(String str) throws Exception {
        return Base64.decode(str.getBytes("UTF-8"),
                Base64.DEFAULT);
    }
}
