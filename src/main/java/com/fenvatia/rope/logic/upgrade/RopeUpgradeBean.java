/*
 * A serializable bean that holds one upgrade record: an id, the hex file URL and its MD5, a
 * version number, a description, an update flag and a local path. It has plain getters and setters
 * with no checks, so any field may be null or zero.
 */
package com.fenvatia.rope.logic.upgrade;

import java.io.Serializable;

public class RopeUpgradeBean implements Serializable,Cloneable{
    private int id;
    private String hexFileUrl;
    private String fileMD5;
    private int updateVer;
    private String upgradeDesc;
    /**
     * Its accessors are named isUpdate and setUpdate, not after the field.
     */
    private boolean isUpdate;
    private String path;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHexFileUrl() {
        return hexFileUrl;
    }

    public void setHexFileUrl(String hexFileUrl) {
        this.hexFileUrl = hexFileUrl;
    }

    public String getFileMD5() {
        return fileMD5;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public int getUpdateVer() {
        return updateVer;
    }

    public void setUpdateVer(int updateVer) {
        this.updateVer = updateVer;
    }

    public String getUpgradeDesc() {
        return upgradeDesc;
    }

    public void setUpgradeDesc(String upgradeDesc) {
        this.upgradeDesc = upgradeDesc;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        // The text includes every field except id.
        return "RopeUpgradeBean{" +
                "hexFileUrl='" + hexFileUrl + '\'' +
                ", fileMD5='" + fileMD5 + '\'' +
                ", updateVer=" + updateVer +
                ", upgradeDesc='" + upgradeDesc + '\'' +
                ", isUpdate=" + isUpdate +
                ", path='" + path + '\'' +
                '}';
    }
}
