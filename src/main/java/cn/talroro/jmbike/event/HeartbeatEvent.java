/*
 * Wraps a ping reply as an event; the class exposes no getter for it.
 */
package cn.talroro.jmbike.event;

import cn.talroro.jmbike.protobuf.xcd;

/**
 * 心跳回复
 */
public class HeartbeatEvent {
    private xcd.PingResponse data;

    public HeartbeatEvent(xcd.PingResponse data) {
        this.data = data;
    }
}
