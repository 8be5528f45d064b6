/*
 * Wraps the reply to a user location update as an event; getData returns the wrapped
 * UpdateUserLocationResponse unchanged.
 */
package cn.talroro.jmbike.event;

import cn.talroro.jmbike.protobuf.xcd;

/**
 * 用户位置更新回复(剩余电量)
 */
public class RemainTimeEvent {
    private xcd.UpdateUserLocationResponse data;

    public RemainTimeEvent(xcd.UpdateUserLocationResponse data) {
        this.data = data;
    }

    public xcd.UpdateUserLocationResponse getData() {
        return data;
    }
}
