/*
 * Turns each incoming Packet into an EventBus event. setPacket stores the packet on the shared
 * singleton and at once runs dispatchPacket. dispatchPacket reads the header's sequence field as
 * the message type, parses the body into the matching protobuf message and posts a wrapped event.
 * Replies that carry a BaseResponse go through checkBaseResponse first, so they are posted only on
 * SUCCESS, and some error codes raise a ForceLogoutEvent instead. Some server-initiated requests
 * also write the order id to UserPrefs or send an acknowledgement through ProtocolSender before
 * their event is posted.
 */
package cn.talroro.netty.protocol;

import cn.talroro.jmbike.event.BikeStatusEvent;
import cn.talroro.jmbike.event.FenceEvent;
import cn.talroro.jmbike.event.ForceLogoutEvent;
import cn.talroro.jmbike.event.HeartbeatEvent;
import cn.talroro.jmbike.event.OrderPowerEvent;
import cn.talroro.jmbike.event.RemainTimeEvent;
import cn.talroro.jmbike.event.ReturnInfoEvent;
import cn.talroro.jmbike.event.ServerAbnormalEvent;
import cn.talroro.jmbike.event.UnlockNotifyEvent;
import cn.talroro.jmbike.event.UserLocationEvent;
import cn.talroro.jmbike.protobuf.xcd;
import cn.talroro.jmbike.utils.LogUtil;
import cn.talroro.jmbike.utils.UserPrefs;
import cn.talroro.netty.Packet;

import com.google.protobuf.InvalidProtocolBufferException;

import de.greenrobot.event.EventBus;

public class ProtocolDispatcher {
    /**
     * Created lazily on the first getInstance call and then reused for every later packet.
     */
    private static ProtocolDispatcher instance;
    /**
     * Holds the packet most recently given to setPacket; dispatchPacket reads it from here rather
     * than taking a parameter.
     */
    private Packet packet;

    public static ProtocolDispatcher getInstance() {
        if (instance == null) {
            instance = new ProtocolDispatcher();
        }
        return instance;
    }

    public void setPacket(Packet packet) {
        this.packet = packet;
        // A body that fails to parse has its stack trace printed and posts nothing, so callers of
        // setPacket never see the parse exception.
        try {
            dispatchPacket();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for SUCCESS. Four errors also post a ForceLogoutEvent, and the code is not
     * in declaration order: ERR_SKTO gives 0, ERR_VERSION 1, ERR_INVMSG 2 and ERR_INVREQ 3.
     */
    private boolean checkBaseResponse(xcd.BaseResponse baseResponse) {
        switch (baseResponse.getErrn()) {
            case SUCCESS:
                return true;
            case ERR_SKTO:      //会话过期
                EventBus.getDefault().post(new ForceLogoutEvent(0));
                return false;
            case ERR_VERSION:   //版本过低
                EventBus.getDefault().post(new ForceLogoutEvent(1));
                return false;
            case ERR_INVREQ:    //非法请求
                EventBus.getDefault().post(new ForceLogoutEvent(3));
                return false;
            case ERR_INVMSG:    //非法消息
                EventBus.getDefault().post(new ForceLogoutEvent(2));
            // ERR_INVMSG has no return of its own, so it falls into default and returns false
            // after posting code 2; any other non-success code returns false without posting
            // anything.
            default:
                return false;
        }
    }

    private void dispatchPacket() throws InvalidProtocolBufferException {
        // The type is logged in hex without a prefix, so a device info reply (0x0102) appears as
        // "msg===102".
        LogUtil.info("netty", "msg===" + Integer.toHexString(packet.getHeader().getSequence()));
        // Compared below against ProtocolEnum codes; a type that matches no branch is ignored.
        int type = packet.getHeader().getSequence();
        //心跳回复
        if (type == ProtocolEnum.PINGREP.getType()) {
            xcd.PingResponse response = xcd.PingResponse.parseFrom(packet.getBody());
            // When the check fails nothing is posted and the method runs on through the remaining
            // branches, none of which can match the same type.
            if (response != null && checkBaseResponse(response.getBaseResponse())) {
                EventBus.getDefault().post(new HeartbeatEvent(response));
                return;
            }

        }

        //单车基本信息回复
        if (type == ProtocolEnum.DEVINFOREP.getType()) {
            xcd.GetDeviceInfoRep getDeviceInfoRep = xcd.GetDeviceInfoRep.parseFrom(packet.getBody());
            if (getDeviceInfoRep != null && checkBaseResponse(getDeviceInfoRep.getBaseResponse())) {
                EventBus.getDefault().post(new BikeStatusEvent(getDeviceInfoRep));
                return;
            }
        }

        //开解锁通知请求
        if (type == ProtocolEnum.NOTIFYREQ.getType()) {
            xcd.UnlockedNotifyReq unlockedNotifyReq = xcd.UnlockedNotifyReq.parseFrom(packet.getBody());
            // Server-initiated requests carry no BaseResponse, so only a non-null parse result is
            // required.
            if (unlockedNotifyReq != null) {
                // The order id is saved before posting, so subscribers that read UserPrefs already
                // see the new id.
                UserPrefs.setOrderId(unlockedNotifyReq.getOrderId());
                EventBus.getDefault().post(new UnlockNotifyEvent(unlockedNotifyReq));
                return;
            }
        }

        //开关锁状态上报回复
        if (type == ProtocolEnum.DEVICELOCKREP.getType()) {
            xcd.DeviceLockStatusResponse deviceLockStatusResponse =
                    xcd.DeviceLockStatusResponse.parseFrom(packet.getBody());
            if (deviceLockStatusResponse != null && checkBaseResponse(deviceLockStatusResponse.getBaseResponse())) {
                EventBus.getDefault().post(new OrderPowerEvent(deviceLockStatusResponse));
                return;
            }
        }

        //用户位置更新回复
        if (type == ProtocolEnum.UPDATEUSERLOCATION_REP.getType()) {
            xcd.UpdateUserLocationResponse response =
                    xcd.UpdateUserLocationResponse.parseFrom(packet.getBody());
            if (response != null && checkBaseResponse(response.getBaseResponse())) {
                EventBus.getDefault().post(new RemainTimeEvent(response));
                return;
            }
        }

        //推送用户位置请求
        if (type == ProtocolEnum.PUSHUSERLOCATION_REQ.getType()) {
            xcd.PushUserLocationRequest request = xcd.PushUserLocationRequest.parseFrom(packet.getBody());
            if (request != null) {
                EventBus.getDefault().post(new UserLocationEvent(request));
                return;
            }
        }

        //服务器推送异常请求
        if (type == ProtocolEnum.SERVER2APPABNORMAL_REQ.getType()) {
            xcd.ServerPushAbnormalRequest request = xcd.ServerPushAbnormalRequest.parseFrom(packet.getBody());
            if (request != null) {
                // The acknowledgement is written before subscribers are notified; it is dropped if
                // the channel is not active.
                ProtocolSender.getInstance().sendServerPushAbnormalReply();
                EventBus.getDefault().post(new ServerAbnormalEvent(request));
            }
        }

        //地理围栏请求
        if (type == ProtocolEnum.GEO_FENCE_REQ.getType()) {
            xcd.GeoFenceRequest request = xcd.GeoFenceRequest.parseFrom(packet.getBody());
            if (request != null) {
                // sendGeoFenceReply parses this order id with Integer.parseInt, so a non-numeric
                // id throws NumberFormatException. That is not the parse exception caught in
                // setPacket, so it propagates out of setPacket after the id has been stored and
                // before the event is posted.
                UserPrefs.setOrderId(request.getOrderId());
                ProtocolSender.getInstance().sendGeoFenceReply(request.getOrderId());
                EventBus.getDefault().post(new FenceEvent(request));
            }
        }

        //暂停空闲消息回复
        if (type == ProtocolEnum.TEMP_HALT_REP.getType()) {
            xcd.TempHaltResponse response = xcd.TempHaltResponse.parseFrom(packet.getBody());
            // Posted without checking its BaseResponse, so error replies also reach subscribers.
            if (response != null) {
                EventBus.getDefault().post(new ReturnInfoEvent(response));
            }
        }
    }
}
