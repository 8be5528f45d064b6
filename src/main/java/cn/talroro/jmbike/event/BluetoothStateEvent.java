/*
 * Carries one Bluetooth adapter state value in a public, mutable field.
 */
package cn.talroro.jmbike.event;

/**
 * 蓝牙状态(BluetoothAdapter.STATE_*)
 */
public class BluetoothStateEvent {
    public int state;
}
