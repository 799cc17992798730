/*
 * Stores how often each challenge was done, per user, in a private SharedPreferences file. A
 * single lazily created instance owns the preferences. getStates reads the JSON array under
 * KEY_STATES plus the current user id and parses it with fastjson; saveStates writes a
 * caller-built JSON string back under the same key.
 */
package com.fenvatia.rope.activity.exercise.challenge;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Times each challenge was done, as a JSON array in "challenge_sp", keyed by the user id.
 */
public class ChallengeStatStore {
    private static final String SP_NAME = "challenge_sp";
    private static final String KEY_STATES = "challenge_states";

    private static ChallengeStatStore instance;
    private final SharedPreferences prefs;

    private ChallengeStatStore(Context context) {
        // Uses the application context, so the singleton holds no Activity.
        prefs = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two first calls cannot build two instances; the context passed on later
     * calls is ignored.
     */
    public static synchronized ChallengeStatStore getInstance(Context context) {
        if (instance == null) {
            instance = new ChallengeStatStore(context);
        }
        return instance;
    }

    public List<ChallengeStateBean> getStates() {
        // The user id is appended to the key, so each user has a separate list; a missing entry
        // yields an empty list.
        String json = prefs.getString(KEY_STATES + AccountManager.getInstance().getUserId(), "");
        return json.isEmpty() ? new ArrayList<>() : JSON.parseArray(json, ChallengeStateBean.class);
    }

    public void saveStates(String json) {
        // commit writes synchronously, so the data is on disk when this returns.
        prefs.edit().putString(KEY_STATES + AccountManager.getInstance().getUserId(), json).commit();
    }
}
