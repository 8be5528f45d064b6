package cn.talroro.jmbike.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.UUID;

import cn.talroro.jmbike.utils.LogUtil;

/**
 * The bound service that talks to a bike lock over Bluetooth LE. connect(mac) opens a GATT link,
 * takes the first service that has a notifying and a writable characteristic, turns the
 * notifications on and asks the lock for its status, which comes back as onDeviceReady.
 * connect(deviceId, platformId) sends the open command over that link; the lock's answer comes back
 * as onOpenLock. When the link goes down, onDeviceDisconnected tells that the lock (not
 * disconnect()) ended it, and onDisconnected follows either way. Callbacks come on the main thread.
 * <p>
 * Frames are a command byte and its fields, big-endian:
 * status: app 0x01; lock 0x01 state(1) userId(4) battery(1).
 * open: app 0x02 deviceId ';' platformId (UTF-8); lock 0x02 result(1, 0 = opened) unlockTime(8, epoch ms).
 */
public class LockService extends Service {
    private static final String TAG = "LockService";
    private static final byte CMD_STATUS = 0x01;
    private static final byte CMD_OPEN = 0x02;
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public interface LockCallback {
        void onDeviceReady(DeviceStatus status);

        void onOpenLock(int result, long unlockTime);

        void onDisconnected();

        void onDeviceDisconnected();
    }

    public static class DeviceStatus {
        /** 1 when the lock is held for a user (userId), 0 when free. */
        public int state;
        public int userId;
        /** Percent. */
        public int battery;
    }

    public class LockBinder extends Binder {
        public LockService getService() {
            return LockService.this;
        }
    }

    private final IBinder binder = new LockBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothAdapter adapter;
    private LockCallback callback;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeChar;
    private boolean ready;
    private boolean closing;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        close();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        close();
        super.onDestroy();
    }

    /** False when the device has no Bluetooth. */
    public boolean initialize(LockCallback callback) {
        this.callback = callback;
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        return adapter != null;
    }

    /** Opens the link to the lock with this MAC address, dropping any other. */
    public boolean connect(String mac) {
        if (adapter == null || mac == null || !BluetoothAdapter.checkBluetoothAddress(mac)) return false;
        close();
        try {
            BluetoothDevice device = adapter.getRemoteDevice(mac);
            closing = false;
            gatt = device.connectGatt(this, false, gattCallback);
        } catch (SecurityException e) {
            LogUtil.info(TAG, "no Bluetooth permission: " + e.getMessage());
            return false;
        }
        return gatt != null;
    }

    /** Asks the connected lock to open for this device and platform. */
    public boolean connect(String deviceId, String platformId) {
        byte[] ids = (deviceId + ";" + platformId).getBytes(Charset.forName("UTF-8"));
        return send(ByteBuffer.allocate(1 + ids.length).put(CMD_OPEN).put(ids).array());
    }

    /** Asks the connected lock for its status again. */
    public void refresh() {
        send(new byte[]{CMD_STATUS});
    }

    public void disconnect() {
        if (gatt == null) return;
        closing = true;
        try {
            gatt.disconnect();
        } catch (SecurityException e) {
            close();
        }
    }

    private void close() {
        if (gatt != null) {
            try {
                gatt.close();
            } catch (SecurityException e) {
                // nothing left to release
            }
        }
        gatt = null;
        writeChar = null;
        ready = false;
    }

    private boolean send(byte[] frame) {
        if (!ready || gatt == null || writeChar == null) return false;
        writeChar.setValue(frame);
        try {
            return gatt.writeCharacteristic(writeChar);
        } catch (SecurityException e) {
            return false;
        }
    }

    private void received(byte[] frame) {
        if (frame == null || frame.length == 0) return;
        ByteBuffer in = ByteBuffer.wrap(frame, 1, frame.length - 1);
        if (frame[0] == CMD_STATUS && frame.length >= 7) {
            final DeviceStatus status = new DeviceStatus();
            status.state = in.get() & 0xFF;
            status.userId = in.getInt();
            status.battery = in.get() & 0xFF;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onDeviceReady(status);
                }
            });
        } else if (frame[0] == CMD_OPEN && frame.length >= 10) {
            final int result = in.get() & 0xFF;
            final long time = in.getLong();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) callback.onOpenLock(result, time);
                }
            });
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                try {
                    g.discoverServices();
                } catch (SecurityException e) {
                    g.disconnect();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                final boolean byLock = !closing;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (g == gatt) close();
                        if (callback == null) return;
                        if (byLock) callback.onDeviceDisconnected();
                        callback.onDisconnected();
                    }
                });
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattCharacteristic notify = null, write = null;
            for (BluetoothGattService service : g.getServices()) {
                notify = null;
                write = null;
                for (BluetoothGattCharacteristic c : service.getCharacteristics()) {
                    int p = c.getProperties();
                    if (notify == null && (p & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) notify = c;
                    if (write == null && (p & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) != 0) write = c;
                }
                if (notify != null && write != null) break;
            }
            if (notify == null || write == null) {
                LogUtil.info(TAG, "no lock service on " + g.getDevice());
                disconnect();
                return;
            }
            writeChar = write;
            ready = true;
            try {
                g.setCharacteristicNotification(notify, true);
                BluetoothGattDescriptor config = notify.getDescriptor(CLIENT_CONFIG);
                if (config != null) {
                    config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    if (g.writeDescriptor(config)) return;
                }
            } catch (SecurityException e) {
                LogUtil.info(TAG, "no Bluetooth permission: " + e.getMessage());
            }
            refresh();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            refresh();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            received(characteristic.getValue());
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            received(value);
        }
    };
}
