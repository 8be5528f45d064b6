/*
 * Pairs each protobuf message class with the numeric command code carried in a packet header.
 * ProtocolSender reads getType to label outgoing frames, and ProtocolDispatcher compares incoming
 * sequence values against it. Each request constant is listed just before its reply.
 */
package cn.talroro.netty.protocol;

import cn.talroro.jmbike.protobuf.xcd;

public enum ProtocolEnum {
    //原生消息
    PINGREQ(xcd.PingRequest.class.getSimpleName(), 0x0011),               //心跳请求
    PINGREP(xcd.PingResponse.class.getSimpleName(), 0x0012),              //心跳回复

    //单车
    DEVINFOREQ(xcd.GetDeviceInfoReq.class.getSimpleName(), 0x0101),     //单车基本信息请求
    DEVINFOREP(xcd.GetDeviceInfoRep.class.getSimpleName(), 0x0102),//单车基本信息回复
    NOTIFYREQ(xcd.UnlockedNotifyReq.class.getSimpleName(), 0x0103),  //开解锁通知请求
    NOTIFYREP(xcd.UnlockedNotifyRep.class.getSimpleName(), 0x0104),  //开解锁通知回复
    DEVICELOCKREQ(xcd.DeviceLockStatusRequest.class.getSimpleName(), 0x0105),    //开关锁状态上报请求
    DEVICELOCKREP(xcd.DeviceLockStatusResponse.class.getSimpleName(), 0x0106),   //开关锁状态上报回复
    UPDATEUSERLOCATION_REQ(xcd.UpdateUserLocationRequest.class.getSimpleName(), 0x0107),//用户位置更新请求
    UPDATEUSERLOCATION_REP(xcd.UpdateUserLocationResponse.class.getSimpleName(), 0x0108),//用户位置更新回复
    PUSHUSERLOCATION_REQ(xcd.PushUserLocationRequest.class.getSimpleName(), 0x0109), //推送用户位置请求
    PUSHUSERLOCATION_REP(xcd.PushUserLocationResponse.class.getSimpleName(), 0x0110),//推送用户位置回复
    SERVER2APPABNORMAL_REQ(xcd.ServerPushAbnormalRequest.class.getSimpleName(), 0x0111),//服务器推送异常请求
    SERVER2APPABNORMAL_REP(xcd.ServerPushAbnormalResponse.class.getSimpleName(), 0x0112),//服务器推送异常回复
    GEO_FENCE_REQ(xcd.GeoFenceRequest.class.getSimpleName(), 0x0113),  //地理围栏请求
    GEO_FENCE_REP(xcd.GeoFenceResponse.class.getSimpleName(), 0x0114),  //地理围栏回复
    TEMP_HALT_REQ(xcd.TempHaltRequest.class.getSimpleName(), 0x0115),  //暂停空闲消息请求
    TEMP_HALT_REP(xcd.TempHaltResponse.class.getSimpleName(), 0x0116);  //暂停空闲消息回复

    /**
     * The command code, for example 0x0101 (257) for the device info request.
     */
    private int type;
    /**
     * The simple class name, such as "PingRequest", that getTypeByClassName matches against.
     */
    private String className;

    ProtocolEnum(String className, int type) {
        this.type = type;
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    /**
     * Changes the shared enum constant, so every later lookup anywhere in the process sees the new
     * name.
     */
    public void setClassName(String className) {
        this.className = className;
    }

    public int getType() {
        return type;
    }

    /**
     * Changes the code used by both sender and dispatcher for this constant.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Scans the constants in declaration order and returns the code of the first exact name match;
     * for example "GetDeviceInfoReq" gives 0x0101. An unknown or null name returns 0, which no
     * constant uses.
     */
    public static int getTypeByClassName(String className) {
        int type = 0;
        for (ProtocolEnum protocolEnum : ProtocolEnum.values()) {
            if (protocolEnum.getClassName().equals(className)) {
                type = protocolEnum.getType();
                break;
            }
        }

        return type;


    }
}
