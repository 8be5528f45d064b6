/*
 * Wraps the reply to a temporary halt message as an event; getData returns the wrapped message
 * unchanged.
 */
package cn.talroro.jmbike.event;

import cn.talroro.jmbike.protobuf.xcd;

/**
 * 暂停空闲消息回复
 */
public class ReturnInfoEvent {
    private xcd.TempHaltResponse data;

    public ReturnInfoEvent(xcd.TempHaltResponse data) {
        this.data = data;
    }

    public xcd.TempHaltResponse getData() {
        return data;
    }
}
