package com.fenvatia.rope.logic.httpmanager.data;

import com.fenvatia.rope.db.model.RopeUserBaseModel;
import com.fenvatia.rope.logic.httpmanager.account.UserInfoModel;

/**
 * Register response data. The server answers register like login, with the user under userinfo.
 */
public class RegisterData extends UserInfoModel {

    public RopeUserBaseModel toUserModel() {
        return getUserinfo();
    }
}
