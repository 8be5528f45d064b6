/*
 * Builds outgoing protobuf messages and writes them to a Netty Channel held on a shared singleton.
 * Each send method fills a message builder, usually with a BaseRequest built from UserPrefs
 * session data or with a SUCCESS BaseResponse, serializes it, and passes the bytes with a
 * ProtocolEnum command code to sendFrame. sendFrame wraps the bytes in a Packet with a fixed
 * header and writes them only when a channel has been set with setChannel and is active; otherwise
 * the message is dropped without notice. The outcome of a write is only logged.
 */
package cn.talroro.netty.protocol;

import cn.talroro.jmbike.protobuf.xcd;
import cn.talroro.jmbike.utils.LogUtil;
import cn.talroro.jmbike.utils.NetworkUtils;
import cn.talroro.jmbike.utils.UserPrefs;
import cn.talroro.netty.Header;
import cn.talroro.netty.MessageCodec;
import cn.talroro.netty.Packet;

import com.google.protobuf.ByteString;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.util.concurrent.Future;

import java.nio.charset.Charset;
import java.util.Locale;

/**
 * 消息发送类
 */
public class ProtocolSender {

    //常量
    public static final String PROTOCOL_VERSION = "1.0";//协议版本号
    /**
     * Sent as the client code in every BaseRequest built by buildBaseRequest.
     */
    public static final int CLIENT_CODE = 5;   //客户端代码
    public static final int PRIORITY_NORMAL = 1;//正常优先级
    public static final int PRIORITY_HIGH = 2;  //高优先级
    private static ProtocolSender instance;
    /**
     * Null until setChannel is called; while it is null or inactive, every send method does
     * nothing.
     */
    public Channel channel;

    private ProtocolSender() {
    }

    public static ProtocolSender getInstance() {
        if (instance == null) {
            instance = new ProtocolSender();

        }
        return instance;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public Channel getChannel() {
        return this.channel;
    }

    //心跳
    public void sendPing(String lastHeartbeatTime) {
        // The heartbeat time is sent as UTF-8 bytes and the status is always "0"; language and
        // country come from the default locale, such as "zh" and "CN".
        byte[] body = xcd.PingRequest.newBuilder()
                .setBaseRequest(buildBaseRequest())
                .setLastHeartbeatTime(toByteString(lastHeartbeatTime))
                .setStatus("0")
                .setLanguage(Locale.getDefault().getLanguage())
                .setCountry(Locale.getDefault().getCountry())
                .setNetworkType(NetworkUtils.getNetworkType())
                .build().toByteArray();
        sendFrame(ProtocolEnum.PINGREQ.getType(), body);
    }

    //获取单车信息
    public void sendDeviceInfoRequest(String code) {
        // The scanned code string is sent unchanged with the current time in milliseconds.
        byte[] body = xcd.GetDeviceInfoReq.newBuilder()
                .setBaseRequest(buildBaseRequest())
                .setCode(code)       //构建二维码串
                .setTimestamp(System.currentTimeMillis())
                .build().toByteArray();
        sendFrame(ProtocolEnum.DEVINFOREQ.getType(), body);
    }

    //开解锁通知回复
    public void sendUnlockedNotifyReply(int deviceStatus, int lastStatus) {
        // Acknowledges the server's unlock notification with SUCCESS and an empty message, echoing
        // the two status values given by the caller.
        byte[] body = xcd.UnlockedNotifyRep.newBuilder()
                .setBaseResponse(buildBaseResponse(
                        "", xcd.BaseResponse.ErrorNumber.SUCCESS))
                .setDeviceStatus(deviceStatus)
                .setLastStatus(lastStatus)
                .build().toByteArray();
        sendFrame(ProtocolEnum.NOTIFYREP.getType(), body);
    }

    //开锁锁状态上报请求
    public void sendDeviceLockStatusRequest(String orderID, int lockStatus,
                                            long curTime,
                                            int openLockTime,
                                            int closeLockTime,
                                            double bikeLat, double bikeLon,
                                            double userLat, double userLon) {
        xcd.DeviceLockStatusRequest.Builder builder = xcd.DeviceLockStatusRequest.newBuilder();
        // Coordinates are scaled to millionths of a degree and cast to int, which truncates toward
        // zero: 39.9087654 becomes 39908765 and -116.3901234 becomes -116390123.
        builder.setBaseRequest(buildBaseRequest())                      //基类请求
                .setOrderId(orderID)                                //订单ID
                .setLockStatus(lockStatus)                             //开锁状态
                .setCurrentTime(curTime)                                //当前时间
                .setOpenLockTime(openLockTime)
                .setBikeLatitude(((int) (bikeLat * 1e6)))                //单车位置
                .setBikeLongitude(((int) (bikeLon * 1e6)))
                .setUserLatitude(((int) (userLat * 1e6)))                //用户位置
                .setUserLongitude(((int) (userLon * 1e6)));
        // The close-lock time is added only when lockStatus is 1; for any other status the
        // closeLockTime argument is not sent.
        if (lockStatus == 1) {
            builder.setOpenLockTime(openLockTime).setCloseLockTime(closeLockTime);
        }

        byte[] body = builder.build().toByteArray();
        sendFrame(ProtocolEnum.DEVICELOCKREQ.getType(), body);
    }

    //更新用户位置请求
    public void sendUpdateUserLocationRequest(String orderId, String region, double bikeLatitude, double bikeLongitude, int err) {
        xcd.UpdateUserLocationRequest.Builder builder = xcd.UpdateUserLocationRequest.newBuilder();
        // Uses the same millionths-of-a-degree truncation as the lock status request.
        builder.setBaseRequest(buildBaseRequest())
                .setOrderId(orderId)
                .setRegion(region)
                .setLatitude(((int) (bikeLatitude * 1e6)))
                .setLongitude(((int) (bikeLongitude * 1e6)))
                .setErrorCode(err);
        byte[] body = builder.build().toByteArray();
        sendFrame(ProtocolEnum.UPDATEUSERLOCATION_REQ.getType(), body);
    }

    //推送用户位置回复
    public void sendPushUserLocationReply(int err) {
        // The BaseResponse always says SUCCESS, while the caller's err value travels separately as
        // the error code.
        byte[] body = xcd.PushUserLocationResponse.newBuilder()
                .setBaseResponse(buildBaseResponse("", xcd.BaseResponse.ErrorNumber.SUCCESS))
                .setErrorCode(err)
                .build().toByteArray();
        sendFrame(ProtocolEnum.PUSHUSERLOCATION_REP.getType(), body);
    }

    //服务器推送异常回复
    public void sendServerPushAbnormalReply() {
        byte[] body = xcd.ServerPushAbnormalResponse.newBuilder()
                .setBaseResponse(buildBaseResponse("", xcd.BaseResponse.ErrorNumber.SUCCESS)).build().toByteArray();
        sendFrame(ProtocolEnum.SERVER2APPABNORMAL_REP.getType(), body);
    }

    //地理围栏回复
    public void sendGeoFenceReply(String orderId) {
        // The order id arrives as a String but is sent as an int, so a non-numeric id throws
        // NumberFormatException before anything is written.
        byte[] body = xcd.GeoFenceResponse.newBuilder()
                .setUin(UserPrefs.getUin())
                .setOrderId(Integer.parseInt(orderId))
                .setBaseResponse(buildBaseResponse("", xcd.BaseResponse.ErrorNumber.SUCCESS))
                .build().toByteArray();
        sendFrame(ProtocolEnum.GEO_FENCE_REP.getType(), body);
    }

    //暂停空闲
    public void sendTempHaltRequest(String orderId) {
        // The user id and device id are read from UserPrefs at call time; only the order id comes
        // from the caller.
        byte[] body = xcd.TempHaltRequest.newBuilder().setUin(UserPrefs.getUin())
                .setDeviceId(UserPrefs.getDeviceId())
                .setOrderId(orderId)
                .setBaseRequest(buildBaseRequest())
                .build().toByteArray();
        sendFrame(ProtocolEnum.TEMP_HALT_REQ.getType(), body);
    }

    //构造通用数据请求
    public xcd.BaseRequest buildBaseRequest() {
        // Session key and user id are read from UserPrefs on each call, so a request always
        // carries the values current at that moment.
        return xcd.BaseRequest.newBuilder()
                .setSessionKey(toByteString(UserPrefs.getSessionKey()))    //会话
                .setUin(UserPrefs.getUin())
                .setVersion(PROTOCOL_VERSION)
                .setDeviceType(xcd.DeviceType.DT_ANDROID)
                .setClientCode(CLIENT_CODE)
                .build();
    }
    //构造通用数据回复
    public xcd.BaseResponse buildBaseResponse(String errMsg, xcd.BaseResponse.ErrorNumber errorNumber) {

        return xcd.BaseResponse.newBuilder()
                .setErrMsg(errMsg)
                .setErrn(errorNumber)
                .build();
    }

    //构造消息头
    public Header buildHeader(int cmd) {
        // Every frame gets the same header apart from cmd; the header length is taken from
        // MessageCodec and narrowed to short.
        return new Header(0, (short) MessageCodec.HEAD_LENGTH, (short) 1, cmd, 0);
    }

    //转换为字节串
    public ByteString toByteString(String content) {
        // Encodes the string as UTF-8 bytes for the protobuf bytes fields.
        return ByteString.copyFrom(content, Charset.forName("utf-8"));
    }

    //发送消息
    public void sendFrame(int cmd, byte[] body) {
        // A missing or inactive channel makes this return silently; the message is neither queued
        // nor reported.
        if (channel != null && channel.isActive()) {
            Packet packet = new Packet(buildHeader(cmd),
                    body);
            //写出消息，并进行相应处理
            ChannelFuture channelFuture = channel.writeAndFlush(packet);
            // Runs once Netty finishes the write, after this method has already returned.
            channelFuture.addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) throws Exception {
                    handleResult(future);
                }

                // Success logs the command code in hex, and failure logs it with the cause; a
                // failed write is not retried.
                public void handleResult(ChannelFuture future) throws Exception {
                    if (future.isSuccess()) {
                        LogUtil.info("netty", "" + Integer.toHexString(cmd));
                    } else {
                        LogUtil.error("netty", "" + Integer.toHexString(cmd) + " not sent: " + future.cause());
                    }
                }
            });
        }
    }
}
