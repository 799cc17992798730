/*
 * Stores the signed-in user's id and phone in the account_sp SharedPreferences file, with commit
 * writing synchronously; clearAll empties the whole file.
 */
package com.fenvatia.rope.logic.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvatia.rope.MainApplication;
import com.fenvatia.rope.db.model.RopeUserBaseModel;
import com.fenvatia.scale.lib.util.StringUtil;

public class AccountPrefs {
    private static final String SP_NAME = "account_sp";
    private static final String KEY_UID = "current_user_uid";
    private static final String KEY_PHONE = "current_user_phone";

    public static SharedPreferences getPrefs() {
        return MainApplication.mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void saveUserId(RopeUserBaseModel userBaseModel) {
        SharedPreferences.Editor e = getPrefs().edit();
        e.putInt(KEY_UID, userBaseModel.getUserId());
        e.commit();
    }

    public static void savePhone(RopeUserBaseModel user) {
        if (user == null) {
            return;
        }
        // Saves only when registerType is 1 and the user name is non-empty, and the user name
        // itself is stored as the phone value.
        if (user.getRegisterType() == 1 && StringUtil.isNotNullString(user.getUserName())) {
            SharedPreferences.Editor e = getPrefs().edit();
            e.putString(KEY_PHONE, user.getUserName());
            e.commit();
        }
    }

    /**
     * Returns an empty string when no phone was saved; getUserId likewise falls back to 0.
     */
    public static String getPhone() {
        return getPrefs().getString(KEY_PHONE, "");
    }


    public static int getUserId() {
        return getPrefs().getInt(KEY_UID, 0);
    }

    public static void clearAll() {
        SharedPreferences.Editor e = getPrefs().edit();
        e.clear();
        e.commit();
    }

}
