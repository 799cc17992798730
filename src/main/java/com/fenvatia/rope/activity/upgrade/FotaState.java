package com.fenvatia.rope.activity.upgrade;

/**
 * Only BT_UPDATE_ING events carry progress; the screen handles the others as state changes.
 */
public enum FotaState {
    
    BT_SEND_SUCCESS,          ////FOTA 发送成功
    BT_UPDATE_SUCCESS,        ////升级成功
    
    BT_UPDATEING_ERROR,       ////升级中出现错误
    BT_CONN_LOST,             //蓝牙断开连接 
    BT_UPDATE_ING,            //升级中

    INIT_TIMOUT,              //初始化超时
    BT_UPGRADE_CONN_LOST,     //开始升级后连接断开
    BT_UPDATE_FAIL,           //升级超时失败
}
