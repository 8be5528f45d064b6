/*
 * Wraps an unlock notification request (xcd.UnlockedNotifyReq) as an event; getData returns it
 * unchanged.
 */
package cn.talroro.jmbike.event;

import cn.talroro.jmbike.protobuf.xcd;

/**
 * 开解锁通知请求
 */
public class UnlockNotifyEvent {
    private xcd.UnlockedNotifyReq data;

    public UnlockNotifyEvent(xcd.UnlockedNotifyReq data) {
        this.data = data;
    }

    public xcd.UnlockedNotifyReq getData() {
        return data;
    }
}
