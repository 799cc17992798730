package com.fenvatia.rope;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.fenvatia.rope.db.RopeDatabase;
import com.fenvatia.rope.logic.ble.ClientBleFactory;
import com.fenvatia.rope.logic.httpmanager.HttpManager;
import com.fenvatia.scale.common.DebugState;
import com.fenvatia.scale.common.OkHttpManager;
import com.fenvatia.scale.common.SignInterceptor;
import com.fenvatia.scale.common.log.LogInitializer;
import com.fenvatia.scale.common.log.LogUtil;
import com.fenvatia.scale.lib.util.CrashHandler;
import com.fenvatia.scale.logic.analytics.StatsHelper;
import com.fenvatia.scale.logic.config.ClientConfigJNI;

/**
 * 应用入口：保存全局 Context 与跳绳连接状态，并初始化各模块
 */
public class MainApplication extends Application {

    public static Context mContext;

    /** 跳绳是否已连接，由 RopeConnectHelper 更新 */
    public static boolean isBleConnect;

    /** 当前连接的跳绳 MAC */
    public static String macNo;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        DebugState.init(this);
        LogInitializer.initLogger();
        LogUtil.loadSettings(this, true);
        CrashHandler.getInstance().init(this);
        RopeDatabase.getInstance();
        OkHttpManager.init(this, new SignInterceptor(new HttpManager()));
        ClientConfigJNI.init(this);
        ClientBleFactory.getInstance().init(this, "RopeMainActivity");
        StatsHelper.initialize(this);
        Fresco.initialize(this);
    }
}
