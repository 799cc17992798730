/*
 * Wraps the RopeUserBaseModel returned by the login calls in AccountHttpService; userinfo stays
 * null until it is set or filled from a response.
 */
package com.fenvatia.rope.logic.httpmanager.account;

import com.fenvatia.rope.db.model.RopeUserBaseModel;

import java.io.Serializable;

public class UserInfoModel implements Serializable {
    private RopeUserBaseModel userinfo = null;

    public RopeUserBaseModel getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(RopeUserBaseModel userinfo) {
        this.userinfo = userinfo;
    }
}
