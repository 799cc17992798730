/*
 * Host side, not part of the app: the README's start command. Starts the stand-in server and the
 * stand-in rope, boots the app under Robolectric from its manifest's launcher, prints the screen that
 * opened with its visible texts and writes a PNG of it to target/screen.png.
 */
package standin;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

public final class Launch {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Boot.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Boot {

        @Test
        public void boot() throws Exception {
            RopeDevice.install();
            AppDriver driver = AppDriver.boot();
            Class<?> launcher = driver.launch().getClass();
            driver.waitFor(() -> !launcher.isInstance(driver.follow()));
            Activity screen = driver.top();
            System.out.println("Screen: " + screen.getClass().getName());
            for (String text : AppDriver.texts(screen.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
            AppDriver.screenshot(screen, "target/screen.png");
            System.out.println("Picture: target/screen.png");
        }
    }
}
