/*
 * Stand-in for the jump rope, host side, on Robolectric's Bluetooth shadows. It advertises a YM-SJR
 * name while the phone scans, accepts the GATT connection, exposes one service whose first
 * characteristic takes the app's writes and sends its notifications (with the CCCD), and speaks the
 * rope's frames 0D C9 <len> <cmd> <payload> <xor> (len = all bytes, xor over bytes 1..n-2):
 * 0x84 starts a session (01 count target, 02 time target, 03 free) or stops it (EE); while a session
 * runs it ticks one rope second at a time and sends 0x89 <count> <seconds>. 0x86 is answered with
 * 0x87 <stored count> and one 0x88 <count> <seconds> <start> per stored record, which it then forgets.
 * When the app first turns notifications on it reports 0x87 <stored count> and 0x8B <version u16>
 * <running image 41 'A' / 42 'B'> <battery %>.
 * A second characteristic takes the firmware upgrade: [00]/[01] asks for the running image, answered
 * <00 A / 01 B> 00 00 00 and the image id 41414141 or 42424242; then a 12-byte header (version u16 LE,
 * length in 4-byte words u16 LE, image id x4, 0 x4) and the numbered packets <index u16 LE><16 bytes>.
 * After the last packet it restarts on the new image (200 ms) and reports 0x8B on the first one.
 * It advertises every 200 ms of host time, counted from when the app has taken the last one in.
 */
package standin;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public final class RopeDevice {

    public static final String ADDRESS = "C0:FF:EE:00:00:01";
    public static final String NAME = "YM-SJR-0001";
    static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    static final UUID CHARACTERISTIC = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    static final UUID OAD = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final Application app = RuntimeEnvironment.getApplication();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final List<int[]> history = new ArrayList<>();   // count, seconds, start (epoch s)
    private BluetoothGatt gatt;
    private BluetoothGattCallback phone;
    private BluetoothGattCharacteristic channel, oad;
    private volatile boolean connected, linked, notifying, oadNotifying, countReported;
    private volatile int version = 1, image = 'A', battery = 80;
    private int newVersion, newImage, packets, nextPacket;   // the upgrade under way (packets 0: none)
    private volatile long restartAt;   // host time the new image is up after an upgrade (0: none)
    private volatile int dropAtPacket = -1;
    private volatile boolean running;
    private volatile int mode, target, count, seconds;
    private volatile int jumpsPerSecond;
    private volatile long tickMillis = 100;
    private volatile long advertised;   // host time the app took the last advertisement in (-1: one on its way)

    private RopeDevice() {
        adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
    }

    /** A rope next to the phone, switched on; the phone's Bluetooth is turned on. */
    public static RopeDevice install() {
        RopeDevice rope = new RopeDevice();
        shadowOf(rope.adapter).setEnabled(true);
        Thread radio = new Thread(rope::radio, "rope-radio");
        radio.setDaemon(true);
        radio.start();
        return rope;
    }

    /** Stores a finished session that the rope keeps until the app asks for its history. */
    public synchronized RopeDevice addHistory(int count, int seconds, long startEpochSeconds) {
        history.add(new int[]{count, seconds, (int) startEpochSeconds});
        return this;
    }

    public synchronized int storedCount() {
        return history.size();
    }

    /** Jumps made now: while a session runs the count grows and a 0x89 frame goes out. */
    public void jump(int n) {
        main.post(() -> {
            if (running) {
                count += n;
                notifyPhone(frame(0x89, be(count), be(seconds)));
            }
        });
    }

    /** Jumps added on each rope second of a session (0 by default: only jump(n) adds). */
    public RopeDevice setJumpsPerSecond(int n) {
        jumpsPerSecond = n;
        return this;
    }

    /** The rope goes out of range once it has taken this many upgrade packets. */
    public RopeDevice dropDuringUpgrade(int packets) {
        dropAtPacket = packets;
        return this;
    }

    /** Host time of one rope second (100 ms by default). */
    public RopeDevice setTickMillis(long ms) {
        tickMillis = ms;
        return this;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isRunning() {
        return running;
    }

    /** Mode of the last 0x84 start: 1 count target, 2 time target, 3 free jump. */
    public int mode() {
        return mode;
    }

    public int target() {
        return target;
    }

    /** The rope drops the link (switched off or out of range). */
    public void disconnect() {
        main.post(() -> {
            if (gatt != null && connected) {
                connected = false;
                running = false;
                shadowOf(gatt).notifyDisconnection(ADDRESS);
            }
        });
    }

    // Advertising and the session clock, in host time; the work itself runs on the main looper.
    private void radio() {
        long ticked = System.currentTimeMillis();
        while (RuntimeEnvironment.getApplication() == app) {
            if (advertised >= 0 && System.currentTimeMillis() - advertised >= 200) {
                advertised = -1;
                main.post(() -> {
                    advertise();
                    main.post(() -> advertised = System.currentTimeMillis());   // after the scan result's broadcast
                });
            }
            if (restartAt > 0 && System.currentTimeMillis() >= restartAt) {
                restartAt = 0;
                notifyPhone(deviceInfo());
            }
            if (System.currentTimeMillis() - ticked >= tickMillis) {
                ticked = System.currentTimeMillis();
                main.post(this::tick);
            }
            try {
                Thread.sleep(Math.min(50, tickMillis));
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void advertise() {
        if (RuntimeEnvironment.getApplication() != app || connected || !adapter.isEnabled()) {
            return;
        }
        // Advertising data: flags, then the complete local name.
        byte[] name = NAME.getBytes();
        byte[] record = new byte[3 + 2 + name.length];
        record[0] = 2;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (name.length + 1);
        record[4] = 0x09;
        System.arraycopy(name, 0, record, 5, name.length);
        for (BluetoothAdapter.LeScanCallback scanner : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
            scanner.onLeScan(device, -50, record);
        }
    }

    private void tick() {
        if (RuntimeEnvironment.getApplication() != app || !running || !connected) {
            return;
        }
        seconds++;
        count += jumpsPerSecond;
        notifyPhone(frame(0x89, be(count), be(seconds)));
    }

    // Called inside connectGatt, before it returns to the app.
    private void onConnect(BluetoothGatt g) {
        gatt = g;
        phone = shadowOf(g).getGattCallback();
        shadowOf(g).setGattCallback(new Link());
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        channel = new BluetoothGattCharacteristic(CHARACTERISTIC,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE
                        | BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_WRITE | BluetoothGattCharacteristic.PERMISSION_READ);
        channel.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(channel);
        oad = new BluetoothGattCharacteristic(OAD, channel.getProperties(), channel.getPermissions());
        oad.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(oad);
        shadowOf(g).addDiscoverableService(service);
        shadowOf(g).allowCharacteristicNotification(channel);
        shadowOf(g).allowCharacteristicNotification(oad);
        notifying = false;
        oadNotifying = false;
        countReported = false;
        main.post(() -> {
            connected = true;
            shadowOf(g).notifyConnection(ADDRESS);
        });
    }

    // What the phone writes to the rope.
    private void received(byte[] data) {
        if (data == null || data.length < 5 || data[0] != 0x0D || data[1] != (byte) 0xC9) {
            return;   // the scale-era sync frames (0D 05 13 ..., 0D 0D ...) are not the rope's
        }
        int cmd = data[3] & 0xFF;
        if (cmd == 0x84) {
            int type = data[4] & 0xFF;
            if (type == 0xEE) {
                running = false;
            } else {
                mode = type;
                target = data.length >= 10 ? readBe(data, 5) : 0;
                count = 0;
                seconds = 0;
                running = true;
            }
        } else if (cmd == 0x86) {
            List<byte[]> frames = new ArrayList<>();
            synchronized (this) {
                frames.add(frame(0x87, new byte[]{(byte) (history.size() >> 8), (byte) history.size()}));
                for (int[] r : history) {
                    frames.add(frame(0x88, be(r[0]), be(r[1]), be(r[2])));
                }
                history.clear();
            }
            for (byte[] f : frames) {
                notifyPhone(f);
            }
        }
    }

    // What the phone writes to the upgrade characteristic.
    private synchronized void upgrade(byte[] data) {
        if (data == null || !connected) {
            return;
        }
        if (data.length == 1) {
            byte id = (byte) image;
            byte[] answer = {(byte) (image == 'B' ? 1 : 0), 0, 0, 0, id, id, id, id};
            main.post(() -> {
                if (connected && oadNotifying) {
                    oad.setValue(answer);
                    phone.onCharacteristicChanged(gatt, oad);
                }
            });
        } else if (packets == 0 && data.length == 12) {
            newVersion = (data[0] & 0xFF) | (data[1] & 0xFF) << 8;
            newImage = data[4] & 0xFF;
            packets = (((data[2] & 0xFF) | (data[3] & 0xFF) << 8) * 4 + 15) / 16;
            nextPacket = 0;
        } else if (packets > 0 && data.length > 2 && ((data[0] & 0xFF) | (data[1] & 0xFF) << 8) == nextPacket) {
            if (++nextPacket == dropAtPacket) {
                disconnect();
            } else if (nextPacket == packets) {
                packets = 0;
                version = newVersion;
                image = newImage;
                restartAt = System.currentTimeMillis() + 200;
            }
        }
    }

    private byte[] deviceInfo() {
        return frame(0x8B, new byte[]{(byte) (version >> 8), (byte) version, (byte) image, (byte) battery});
    }

    private void notifyPhone(byte[] frame) {
        main.post(() -> {
            if (RuntimeEnvironment.getApplication() != app || !connected || !notifying) {
                return;
            }
            channel.setValue(frame);
            phone.onCharacteristicChanged(gatt, channel);
        });
    }

    static byte[] frame(int cmd, byte[]... payload) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x0D);
        out.write(0xC9);
        out.write(0);
        out.write(cmd);
        for (byte[] p : payload) {
            out.write(p, 0, p.length);
        }
        out.write(0);
        byte[] f = out.toByteArray();
        f[2] = (byte) f.length;
        byte x = 0;
        for (int i = 1; i < f.length - 1; i++) {
            x ^= f[i];
        }
        f[f.length - 1] = x;
        return f;
    }

    static byte[] be(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    static int readBe(byte[] b, int at) {
        return ((b[at] & 0xFF) << 24) | ((b[at + 1] & 0xFF) << 16) | ((b[at + 2] & 0xFF) << 8) | (b[at + 3] & 0xFF);
    }

    /** Sits between the GATT shadow and the app's callback: the rope sees writes, the app sees everything. */
    private final class Link extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothGatt.STATE_DISCONNECTED && !linked) {
                return;   // the shadow tells again when the app disconnects inside the callback; Android tells once
            }
            linked = newState == BluetoothGatt.STATE_CONNECTED;
            if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                connected = false;   // the phone let go
                running = false;
            }
            phone.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            phone.onServicesDiscovered(g, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            phone.onCharacteristicRead(g, c, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            byte[] data = c.getValue() == null ? null : Arrays.copyOf(c.getValue(), c.getValue().length);
            phone.onCharacteristicWrite(g, c, status);
            if (OAD.equals(c.getUuid())) {
                upgrade(data);
            } else {
                received(data);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            boolean on = Arrays.equals(d.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            phone.onDescriptorWrite(g, d, status);
            if (OAD.equals(d.getCharacteristic().getUuid())) {
                oadNotifying = on;
                return;
            }
            notifying = on;
            if (on && !countReported) {
                countReported = true;
                int n;
                synchronized (RopeDevice.this) {
                    n = history.size();
                }
                notifyPhone(frame(0x87, new byte[]{(byte) (n >> 8), (byte) n}));
                notifyPhone(deviceInfo());
            }
        }
    }
}
