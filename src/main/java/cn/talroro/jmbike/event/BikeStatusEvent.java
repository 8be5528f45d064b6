/*
 * Wraps a device info reply (xcd.GetDeviceInfoRep) as an event; getData returns it unchanged, with
 * no setter.
 */
package cn.talroro.jmbike.event;

import cn.talroro.jmbike.protobuf.xcd;

/**
 * 单车基本信息回复
 */
public class BikeStatusEvent {
    private xcd.GetDeviceInfoRep data;

    public BikeStatusEvent(xcd.GetDeviceInfoRep data) {
        this.data = data;
    }

    public xcd.GetDeviceInfoRep getData() {
        return data;
    }
}
