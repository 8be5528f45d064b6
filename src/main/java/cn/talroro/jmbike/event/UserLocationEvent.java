/*
 * Wraps a server push of a user location request as an event; getData returns the wrapped message
 * unchanged.
 */
package cn.talroro.jmbike.event;

import cn.talroro.jmbike.protobuf.xcd;

/**
 * 推送用户位置请求
 */
public class UserLocationEvent {
    private xcd.PushUserLocationRequest data;

    public UserLocationEvent(xcd.PushUserLocationRequest data) {
        this.data = data;
    }

    public xcd.PushUserLocationRequest getData() {
        return data;
    }
}
