package scratch;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.fenvatia.blesdk.bluetooh.BleUserDataSource;
import com.fenvatia.blesdk.bluetooh.bean.BleUserSettings;
import com.fenvatia.blesdk.bluetooh.service.BleFactory;
import com.fenvatia.blesdk.bluetooh.BleCommandUtils;
import com.fenvatia.blesdk.core.BleResponse;
import com.fenvatia.blesdk.core.BleScanResult;
import com.fenvatia.blesdk.core.base.BleScanner;
import com.fenvatia.rope.logic.upgrade.BleNormalSender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.RopeDevice;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class ScratchTest {
    List<String> log = new ArrayList<>();
    BleScanResult found;

    void waitFor(BooleanSupplier c) {
        long end = System.currentTimeMillis() + 15000;
        while (!c.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timeout " + log);
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { }
        }
    }

    @Test
    public void flow() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        RopeDevice rope = RopeDevice.install().addHistory(120, 60, 1700000000).addHistory(300, 150, 1700003600);
        BleFactory.getInstance().init(app, new BleUserDataSource() {
            public BleUserSettings getUserInfo() { return null; }
            public void saveDeviceInfo(String a, String b, String c, String d, int e) {}
            public String getStringById(int id) { return null; }
            public void handleDevice(int type, BleScanResult bs) {
                log.add(type + ":" + (bs == null ? "" : bs.getName() + "/" + bs.getResult()));
                if (type == 6) found = bs;
            }
            public boolean isConnected() { return false; }
            public boolean isReady() { return true; }
            public int getDeviceType() { return 1; }
            public int getSyncState() { return 20000; }
        });
        BleFactory.getInstance().setMainActivityName(null);
        BleFactory.getInstance().createBle();
        BleScanner.getInstance().restoreDevices();
        BleFactory.getInstance().connect();
        waitFor(() -> found != null);
        System.out.println("FOUND " + found.getName() + " " + log);
        BleScanner.getInstance().notifyDeviceFound(found);
        waitFor(() -> log.stream().anyMatch(s -> s.startsWith("15:")));
        System.out.println("GATT OK " + log);
        waitFor(() -> log.stream().anyMatch(s -> s.contains("0DC90787")));
        new BleNormalSender(app).setAction(11).sendBleData(BleCommandUtils.buildHistoryDataCommand((byte) 0), 100, 5, true)
                .subscribe(b -> System.out.println("SENT " + b), e -> System.out.println("ERR " + e));
        waitFor(() -> log.stream().filter(s -> s.contains("0DC91188")).count() == 2);
        System.out.println("DONE " + log);
    }
}
