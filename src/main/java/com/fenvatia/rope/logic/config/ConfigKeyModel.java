/*
 * Response payload holding a public key; fastjson fills it from the JSON field "value" through the
 * annotated setter.
 */
package com.fenvatia.rope.logic.config;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ConfigKeyModel implements Serializable {

    private String mPubKey = null;


    public String getPubKey() {
        return mPubKey;
    }

    @JSONField(name = "value")
    public void setPubKey(String key) {
        this.mPubKey = key;
    }

}
