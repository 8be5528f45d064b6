/*
 * Wraps a geo-fence request (xcd.GeoFenceRequest) as an event; getData returns the wrapped
 * message.
 */
package cn.talroro.jmbike.event;

import cn.talroro.jmbike.protobuf.xcd;

/**
 * 地理围栏请求
 */
public class FenceEvent {
    private xcd.GeoFenceRequest data;

    public FenceEvent(xcd.GeoFenceRequest data) {
        this.data = data;
    }

    public xcd.GeoFenceRequest getData() {
        return data;
    }
}
