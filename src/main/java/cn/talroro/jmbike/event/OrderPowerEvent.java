/*
 * Wraps the reply to a lock or unlock status report as an event; getData returns the wrapped
 * message unchanged.
 */
package cn.talroro.jmbike.event;

import cn.talroro.jmbike.protobuf.xcd;

/**
 * 开关锁状态上报回复
 */
public class OrderPowerEvent {
    private xcd.DeviceLockStatusResponse data;

    public OrderPowerEvent(xcd.DeviceLockStatusResponse data) {
        this.data = data;
    }

    public xcd.DeviceLockStatusResponse getData() {
        return data;
    }
}
