/*
 * Stand-in for the Umeng share SDK (not served): share options. The system chooser that ShareAction
 * opens lets the user edit the post in the target app, so the options are only kept.
 */
package com.umeng.socialize;

public class UMShareConfig {

    boolean openShareEditActivity;
    int sinaAuthType;

    public UMShareConfig isOpenShareEditActivity(boolean open) {
        this.openShareEditActivity = open;
        return this;
    }

    public UMShareConfig setSinaAuthType(int type) {
        this.sinaAuthType = type;
        return this;
    }
}
