package com.fenvatia.rope;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.fenvatia.rope.activity.main.RopeMainActivity;
import com.fenvatia.rope.activity.main.me.information.InformationActivity;
import com.fenvatia.rope.activity.main.me.information.NicknameActivity;
import com.fenvatia.rope.db.dao.RopeUserBaseDao;
import com.fenvatia.rope.db.model.RopeUserBaseModel;
import com.fenvatia.rope.logic.httpmanager.account.AccountManager;
import com.fenvatia.scale.ui.base.BaseServiceHolder;

import org.junit.Test;

import standin.ApiServer;
import standin.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** In a JVM of its own: the app keeps the rope connection in statics. */
public class EachEditedFieldIsSavedToTheDatabaseAndTheServerAndTheMeTabShowsItTest extends ProfileTestBase {

    @Test
    public void eachEditedFieldIsSavedToTheDatabaseAndTheServerAndTheMeTabShowsIt() {
        String phone = "13800002001";
        InformationActivity info = openProfile(phone);

        info.findViewById(R.id.nickname_ll).performClick();
        NicknameActivity nickname = driver.waitForScreen(NicknameActivity.class);
        ((EditText) nickname.findViewById(R.id.nickname_et)).setText("Skipper");
        nickname.findViewById(R.id.save_tv).performClick();
        driver.waitForScreen(InformationActivity.class);
        pick(info, R.id.height_ll, "HeightDialogFragment", 76);           // 176cm
        pick(info, R.id.weight_ll, "WeightDialogFragment", 52);           // 72kg
        pick(info, R.id.age_ll, "AgeDialogFragment", 92, 4, 9);           // 1992-05-10
        assertEquals("176cm", ((TextView) info.findViewById(R.id.height_tv)).getText().toString());

        info.onBackPressed();
        driver.waitFor(() -> ApiServer.profile(phone).getIntValue("height") == 176);
        JSONObject server = ApiServer.profile(phone);
        assertEquals("Skipper", server.getString("realName"));
        assertEquals(72f, server.getFloatValue("lastWeight"), 0f);
        assertEquals(19920510, server.getIntValue("birthday"));
        RopeUserBaseModel stored = new BaseServiceHolder() {
        }.getService(info, RopeUserBaseDao.class).selectByUserId(AccountManager.getInstance().getUserId()).blockingFirst().get(0);
        assertEquals("Skipper", stored.getRealName());
        assertEquals(176, stored.getHeight());
        assertEquals(72f, stored.getBasisWeight(), 0f);
        assertEquals(19920510, stored.getBirthday());

        Activity me = driver.top();
        assertTrue(me instanceof RopeMainActivity);
        assertTrue(AppDriver.texts(me.getWindow().getDecorView()).contains("Skipper"));
    }
}
