/*
 * Host side, not part of the app: boots the app under Robolectric the way Android would (the manifest's
 * launcher activity, then each activity that the screens start), lets the main looper and the app's
 * background threads run, and reads what a screen shows. Used by the launch class and the tests.
 */
package standin;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class AppDriver {

    /** Every activity started so far, the one on top last. */
    public final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /** Activities started for a result, whose caller gets onActivityResult when they finish. */
    private final List<Pending> pending = new ArrayList<>();

    /** Screens that Android has stopped: covered by another screen, or finished. */
    private final Set<Activity> stopped = new HashSet<>();

    /** Another app's screen is in front of the app's. */
    private boolean away;

    private static long lastIdle;

    private static final int[] MPEG2_LAYER3_KBPS = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};

    /** Each of the app's sounds by the name the media player gives it, with its length in ms. */
    private static final Map<DataSource, Integer> SOUNDS = new HashMap<>();

    private static final class Pending {
        Activity started, caller;
        int requestCode;
    }

    /** Points the app (its API and OSS) at the stand-in server (before any app class reads the setting) and grants what a user allows. */
    public static AppDriver boot() {
        System.setProperty("rope.api.base", ApiServer.start());
        System.setProperty("rope.oss.endpoint", "127.0.0.1:" + ApiServer.port());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        try {
            readSounds(app.getAssets(), "");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ShadowMediaPlayer.setMediaInfoProvider(AppDriver::sound);
        lastIdle = 0;
        return new AppDriver();
    }

    /** A sound of the app as the media player sees it, with its length (a phone reads it from the file). */
    public static ShadowMediaPlayer.MediaInfo sound(DataSource source) {
        Integer length = SOUNDS.get(source);
        return length == null ? null : new ShadowMediaPlayer.MediaInfo(length, 0);
    }

    // The app's sounds are MPEG-2 layer III at a constant bit rate: length = size / bit rate. The background
    // tracks, which the app loops, are taken as an hour long: Robolectric's player doubles its pending
    // events each time a looping track comes round, and would soon hold the main looper.
    private static void readSounds(AssetManager assets, String dir) throws IOException {
        for (String name : assets.list(dir)) {
            String path = dir.isEmpty() ? name : dir + "/" + name;
            if (name.endsWith(".mp3")) {
                try (AssetFileDescriptor fd = assets.openFd(path); InputStream in = fd.createInputStream()) {
                    byte[] header = new byte[3];
                    in.read(header);
                    int kbps = MPEG2_LAYER3_KBPS[(header[2] >> 4) & 0xF];
                    int length = path.startsWith("background/") ? 3600000 : (int) (fd.getLength() * 8 / kbps);
                    SOUNDS.put(DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength()), length);
                }
            } else if (!name.contains(".")) {
                readSounds(assets, path);
            }
        }
    }

    /** Starts the launcher activity that the manifest declares. */
    public Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        return start(main.setClassName(app, info.activityInfo.name));
    }

    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity below = top();
            if (below != null) {
                controller(below).pause();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            stack.add(controller);
            if (below != null) {
                controller(below).stop();
                stopped.add(below);
            }
            idle();
            showTop();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity top() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) {
                return a;
            }
        }
        return null;
    }

    /**
     * Starts what the screens asked to start, as Android would, until nothing more is asked; a screen that
     * finished is paused, stopped and destroyed, and the one it uncovers gets its result and is resumed.
     */
    public Activity follow() {
        while (startNext() || settle()) {
            idle();
        }
        showTop();
        return top();
    }

    private boolean startNext() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return false;
        }
        if (next.getComponent() == null) {
            // another app's screen (the system settings, a picker) comes in front until back()
            Activity covered = top();
            if (covered != null && stopped.add(covered)) {
                controller(covered).pause().stop();
            }
            away = true;
            return true;
        }
        Activity caller = top();
        ShadowActivity.IntentForResult forResult = caller == null ? null : shadowOf(caller).peekNextStartedActivityForResult();
        if (forResult != null && forResult.intent.filterEquals(next)) {
            shadowOf(caller).getNextStartedActivityForResult();
            Pending p = new Pending();
            p.caller = caller;
            p.requestCode = forResult.requestCode;
            p.started = start(next);
            pending.add(p);
        } else {
            start(next);
        }
        return true;
    }

    /** Ends the screens that finished and resumes the one in front; true if it changed anything. */
    private boolean settle() {
        List<ActivityController<? extends Activity>> finished = new ArrayList<>();
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get().isFinishing() && !c.get().isDestroyed()) {
                finished.add(c);
                if (!stopped.contains(c.get())) {
                    c.pause();
                }
            }
        }
        deliverResults();
        Activity front = top();
        boolean resumed = !away && front != null && stopped.remove(front);
        if (resumed) {
            controller(front).restart().resume();
        }
        for (ActivityController<? extends Activity> c : finished) {
            if (!stopped.remove(c.get())) {
                c.stop();
            }
            c.destroy();
        }
        return resumed || !finished.isEmpty();
    }

    /** The user comes back from another app's screen. */
    public Activity back() {
        away = false;
        return follow();
    }

    private ActivityController<? extends Activity> controller(Activity activity) {
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new IllegalStateException(activity + " was not started here");
    }

    /** Keeps ActivityManager's task list on the screen in front, as Android does (the BLE stack reads it). */
    private void showTop() {
        Activity top = top();
        if (top != null) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = top.getComponentName();
            shadowOf((ActivityManager) top.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        }
    }

    /** Hands the result of each finished activity to the one that started it for that result. */
    private void deliverResults() {
        for (int i = 0; i < pending.size(); i++) {
            Pending p = pending.get(i);
            if (p.started.isFinishing()) {
                pending.remove(i--);
                shadowOf(p.caller).callOnActivityResult(p.requestCode, shadowOf(p.started).getResultCode(),
                        shadowOf(p.started).getResultIntent());
                idle();
            }
        }
    }

    /** Runs the main looper until the condition holds (background threads post their results to it). */
    public void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        RuntimeException notYet = null;
        while (true) {
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException e) {
                notYet = e;   // what the condition reads isn't on the screen yet
            }
            if (System.currentTimeMillis() > end) {
                AssertionError error = new AssertionError("timed out on " + (top() == null ? "no screen" : top().getClass().getSimpleName()));
                error.initCause(notYet);
                throw error;
            }
            idle();
            sleep(20);
        }
    }

    /** Waits until the screen of the given class is on top, starting what the screens ask for meanwhile. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T waitForScreen(Class<T> cls) {
        waitFor(() -> cls.isInstance(follow()));
        return (T) top();
    }

    /** The view with this id in the newest dialog that holds one (another dialog may have opened above it). */
    public static <T extends View> T inDialog(int id) {
        List<android.app.Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            T view = dialogs.get(i).findViewById(id);
            if (view != null && dialogs.get(i).isShowing()) {
                return view;
            }
        }
        return null;
    }

    /** Runs what is due on the main looper, its clock moved on by the time that passed since the last call, as on a phone. */
    public static void idle() {
        long now = System.nanoTime() / 1000000;
        long passed = lastIdle == 0 ? 0 : now - lastIdle;
        lastIdle = now;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(passed));
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The texts a person sees on a screen. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the screen into a PNG file. */
    public static void screenshot(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
