/*
 * Routes Timber logging into the Orhanobut Logger. Every Timber call is passed to Logger, which
 * fans out to a disk adapter and a logcat adapter. Each call to initLogger adds two more adapters
 * and plants another tree, so repeated calls duplicate output.
 */
package com.fenvatia.scale.common.log;

import android.support.annotation.Nullable;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.fenvatia.scale.common.DebugState;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class LogInitializer {

    public static final void initLogger() {
        // Logcat output uses tag rope, omits thread info and prints no call-stack lines.
        PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder().showThreadInfo(false).methodCount(0).methodOffset(3).tag("rope").build();
        Logger.addLogAdapter(new DiskLogAdapter() {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                return super.isLoggable(priority, tag);
            }
        });
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, @Nullable String tag) {
                // Logcat output depends only on DebugState.isDebuggable, whatever the priority or
                // tag, while the disk adapter keeps its default filter.
                return DebugState.isDebuggable();
            }
        });

        Timber.plant(new Timber.DebugTree() {
            @Override
            protected void log(int priority, String tag, @NotNull String message, Throwable t) {
                Logger.log(priority, tag, message, t);
            }
        });
    }
}
