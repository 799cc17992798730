/*
 * Sets the app up when its process starts. It stores the application Context in a static field for
 * code that has none, then starts debug state, logging, crash handling, the database, the signed
 * HTTP client, client config, the BLE factory, analytics and the image loader, in that order. The
 * static fields below are process-wide state that other classes read and write.
 */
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
 * The application: keeps the global Context and the rope connection state, and starts each module.
 */
public class MainApplication extends Application {

    /**
     * Holds the application context rather than an Activity, so keeping it static holds no screen
     * alive; it is set in onCreate before any module starts.
     */
    public static Context mContext;

    /** Whether a rope is connected; set by RopeConnectHelper. */
    public static boolean isBleConnect;

    /** MAC of the connected rope. */
    public static String macNo;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so every module started below can already read it.
        mContext = getApplicationContext();
        DebugState.init(this);
        LogInitializer.initLogger();
        LogUtil.loadSettings(this, true);
        CrashHandler.getInstance().init(this);
        RopeDatabase.getInstance();
        OkHttpManager.init(this, new SignInterceptor(new HttpManager()));
        ClientConfigJNI.init(this);
        // The main screen's name is passed as a plain string.
        ClientBleFactory.getInstance().init(this, "RopeMainActivity");
        StatsHelper.initialize(this);
        Fresco.initialize(this);
    }
}
