/*
 * Wraps a server-pushed abnormal request as an event; the class offers no getter for it.
 */
package cn.talroro.jmbike.event;

import cn.talroro.jmbike.protobuf.xcd;

/**
 * 服务器推送异常请求
 */
public class ServerAbnormalEvent {
    private xcd.ServerPushAbnormalRequest data;

    public ServerAbnormalEvent(xcd.ServerPushAbnormalRequest data) {
        this.data = data;
    }
}
