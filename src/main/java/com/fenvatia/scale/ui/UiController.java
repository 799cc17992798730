/*
 * Routes work onto the main thread through one Handler and tracks activities in order. enqueue
 * replaces each message's what with a unique id and records the original in pendingMessages;
 * handleMessage looks the id up, and dispatchMessage either runs the Runnable in obj or restores
 * the original what and calls the callback, after which the entry is dropped. The stopped flag,
 * set by clearPendingMessages and cleared by resumeDispatching, suppresses dispatch. The
 * activities list treats its last element as the top.
 */
package com.fenvatia.scale.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.fenvatia.scale.ui.activity.ActiveAware;
import com.fenvatia.scale.ui.activity.YmBasicActivity;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class UiController {

    private static UiController instance;

    private static final String TAG = "UiInstance";

    private static final int TYPE_MESSAGE = 0;
    private static final int TYPE_RUNNABLE = 1;

    /**
     * Low part of each message id; it resets to 0 instead of going negative, so ids stay within
     * 0..32767 plus the type byte.
     */
    private short sequence = 0;

    private List<Activity> activities = null;

    /**
     * Maps each id to the original what and callback; a message whose id is absent here is not
     * dispatched.
     */
    private ConcurrentHashMap<Integer, PendingMessage> pendingMessages = new ConcurrentHashMap<Integer, PendingMessage>();

    private boolean stopped = true;
    /**
     * Cleared by bringToFront while any activity is active and set again by updateActiveState once
     * all are inactive.
     */
    private boolean inForeground = true;
    private boolean keepAlive = true;

    private UiController() {
        activities = new LinkedList<Activity>();
        stopped = false;
    }

    public static UiController getInstance() {
        if (null == instance) {
            instance = new UiController();
            return instance;
        } else {
            return instance;
        }
    }

    public interface Callback {
        void onPosted(Message msg);
        void onDispatched(Message msg);
    }

    /**
     * Bound to the main Looper, so dispatched Runnables and callbacks run on the UI thread
     * whichever thread posted them.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override public void handleMessage(Message msg) {
            if (pendingMessages.containsKey(msg.what)) {
                // dispatchMessage puts the caller's original what back for plain messages, so the
                // id is saved and restored to remove the right map entry and any queued
                // duplicates.
                int originWhat = msg.what;
                UiController.this.dispatchMessage(msg);
                msg.what = originWhat;
                pendingMessages.remove(msg.what);
            } else {
                Log.d(TAG,"Ui_______________________1handleDetialMessage not exist!!!");
            }
            this.removeMessages(msg.what);
        }
    };

    public Handler getHandler() {
        return handler;
    }

    private class PendingMessage {
        public int what = 0;
        public Message message = null;
        public Callback callback = null;

        PendingMessage(int what, Message message, Callback callback) {
            this.what = what;
            this.message = message;
            this.callback = callback;
        }
    };

    /**
     * Must be given the same Message object after posting, because enqueue replaced its what with
     * the id and the original what would not match.
     */
    public void cancel(Message msg) {
        if (pendingMessages.containsKey(msg.what)) {
            handler.removeMessages(msg.what);
            pendingMessages.remove(msg.what);
        }
    }

    public void postWithCallback(Message message, Callback callback) {
        enqueue(message, false, 0, callback);
    }

    public void postDelayedWithCallback(Message message, long delayMillis, Callback callback) {
        enqueue(message, false, delayMillis, callback);
    }

    // the high byte of the id holds the message type, the low bits a running sequence
    private synchronized void enqueue(Message message, boolean typeRunnable, long delayMillis, Callback callback) {
        // Example: a runnable posted while sequence is 5 gets 0x01000005, while a plain message
        // gets just 5.
        int uniqueId = (typeRunnable ? (TYPE_RUNNABLE << 24) & 0xFF000000 : 0) | sequence;
        sequence++;
        if (sequence < 0)
            sequence = 0;
        int originType = message.what;
        message.what = uniqueId;
        pendingMessages.put(uniqueId, new PendingMessage(originType, message, callback));
        // onPosted sees the message already carrying its id, not the original what.
        if (null != callback)
            callback.onPosted(message);
        handler.sendMessageDelayed(message, delayMillis);
    }

    public void postRunnable(Runnable runnable) {
        Message message = new Message();
        // enqueue overwrites this what; the runnable type comes from the typeRunnable flag.
        message.what = TYPE_RUNNABLE;
        message.obj = runnable;
        enqueue(message, true, 0, null);
    }

    public void postRunnableDelayed(Runnable runnable, long delayMillis) {
        Message message = new Message();
        message.what = TYPE_RUNNABLE;
        message.obj = runnable;
        enqueue(message, true, delayMillis, null);
    }

    private void dispatchMessage(Message msg) {
        if (stopped){
            Log.d(TAG,"Ui_______________________0handleDetialMessage stop!!!");
            return;
        }

        // Reads the type back from the top byte: 0x01000005 >> 24 gives 1, so the Runnable runs; 0
        // means a plain message.
        switch ((msg.what >> 24) & 0xFF) {
            case TYPE_MESSAGE: {
                PendingMessage pending = pendingMessages.get(msg.what);
                if (pending != null) {
                    msg.what = pending.what;
                    if (null != pending.callback)
                        pending.callback.onDispatched(msg);
                }
                break;
            }
            case TYPE_RUNNABLE:
                ((Runnable)msg.obj).run();
                break;
        }
    }

    public Activity getTopActivity() {
        if (null != activities && activities.size() > 0) {
            return activities.get(activities.size() - 1);
        } else {
            return null;
        }
    }

    public boolean isMainActivityOnTop() {
        if (null != activities && activities.size() > 0) {
            ComponentName componentName = activities.get(activities.size() - 1).getComponentName();
            // Matches a substring of the fully qualified class name, so any activity whose class
            // name contains the text counts.
            return componentName.getClassName().contains("NewMainActivity");
        }else{
            return false;
        }
    }


    public boolean isTopActivityActive() {
        boolean isActive = false;
        // Only a top activity extending YmBasicActivity can report active; any other yields false.
        Activity topActivity = getInstance().getTopActivity();
        if (null != topActivity && topActivity instanceof YmBasicActivity
                && ((YmBasicActivity) topActivity).isActive()) {
            isActive = true;
            Log.v(TAG, "isActive......................");
        }

        return isActive;
    }

    public synchronized void pushActivity(Activity activity) {
        if (null == activity){
            return ;
        }
        getInstance().setKeepAlive(true);
        // An activity already present is moved to the end, so the list never holds duplicates and
        // its last element is the most recently pushed.
        if (!activities.contains(activity)) {
            activities.add(activity);
        } else {
            activities.remove(activity);
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        if (null == activity) {
            return;
        }

        if (activities.contains(activity))
            activities.remove(activity);

        if (activities.size() <= 0 && !keepAlive) {
        }
    }

    private void clearPendingMessages() {
        // Removes each queued id from the Handler before clearing the map, then stops dispatch
        // until resumeDispatching is called.
        for (Object id : pendingMessages.keySet())
            handler.removeMessages((Integer)id);
        pendingMessages.clear();
        stopped = true;
    }

    public void exitAllActivities(Activity sender) {
        // Unlike finishAllActivities, this also discards queued work and halts dispatching.
        clearPendingMessages();
        for (Activity activity : activities)
            activity.finish();
    }

    public void finishAllActivities() {
        for (Activity activity : activities)
            activity.finish();
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public void resumeDispatching() {
        this.stopped = false;
    }

    public boolean isAppInForeground() {
        if (null == activities || activities.size() <= 0)
            return false;
        // The oldest tracked activity serves only as a Context to reach ActivityManager and the
        // package name.
        ActivityManager mActivityManager = (ActivityManager) activities.get(0)
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager
                .getRunningAppProcesses();

        if (processes == null)
            return false;

        final String packageName = activities.get(0).getPackageName();

        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The first process whose name equals the package name decides the result, which is
            // true only at IMPORTANCE_FOREGROUND.
            if (process.processName.equals(packageName)) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                    return true;
                else
                    return false;
            }
        }
        return false;
    }

    public boolean areAllActivitiesInactive() {
        if (null != activities) {
            for (Activity activity : activities) {
                // Every tracked activity must implement ActiveAware, or this cast throws
                // ClassCastException; an empty list yields true.
                if (((ActiveAware) activity).isActive()) {
                    return false;
                }
            }

            return true;
        }

        return true;
    }

    public synchronized void bringToFront(Activity activity) {

        if (inForeground && !areAllActivitiesInactive())
            inForeground = false;

        if (null != activities && activities.size() > 0) {
            int index = activities.indexOf(activity);
            // Returns early when the activity is not tracked or is already on top; otherwise it is
            // moved to the end.
            if (index < 0 || index == activities.size()-1)
                return;
            if ( activities.remove(activity)) {
                activities.add(activities.size(), activity);
            }
        }
    }

    public void updateActiveState() {

        if (inForeground)
            return;

        if (areAllActivitiesInactive()) {
            inForeground = true;
        }
    }

    public boolean isTopActivityOf(Context context) {
        if (null == context)
            return false;

        Activity topActivity = getTopActivity();
        if (null == topActivity)
            return false;

        // Compares exact runtime classes, so an instance of a subclass of the top activity's class
        // does not match.
        return context.getClass().equals(topActivity.getClass());
    }

    public boolean isActivityOfClass(Context context, Class<?> clazz) {
        if (null == context || null == clazz)
            return false;

        return context.getClass().equals(clazz);
    }
}
