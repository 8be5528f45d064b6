/*
 * Stand-in for the push server of the app's long connection (cn.talroro.netty) and, behind it,
 * the bikes' smart locks. It speaks the app's frames (MessageCodec: 16-byte header, then an xcd
 * message) on 127.0.0.1 and keeps its state in memory: sessions per connection, expired session
 * keys, rides by order id, each bike's battery. It answers PingRequest, GetDeviceInfoReq,
 * UpdateUserLocationRequest and TempHaltRequest; standing in for the lock, after a
 * GetDeviceInfoReq for a free bike it starts a ride and pushes UnlockedNotifyReq action 2.
 * With api set, the ride is that server's order: it starts there (refused: the bike is in use),
 * the location uploads are its track and a parking-area fence ends it.
 * pushGeoFence and pushError let a test or the start push a fence event or an error answer.
 */
package standin;

import cn.talroro.jmbike.protobuf.xcd;
import cn.talroro.netty.Header;
import cn.talroro.netty.MessageCodec;
import cn.talroro.netty.Packet;
import cn.talroro.netty.protocol.ProtocolEnum;

import com.google.protobuf.MessageLite;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.util.concurrent.DefaultThreadFactory;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PushServer {
    /** Minutes a full lock battery lasts. */
    public static final int FULL_BATTERY_MINUTES = 300;

    private final EventLoopGroup group = new NioEventLoopGroup(1, new DefaultThreadFactory("push-server", true));
    private Channel serverChannel;
    private final Map<Channel, xcd.BaseRequest> clients = new ConcurrentHashMap<>();
    private final Set<String> expiredSessions = ConcurrentHashMap.newKeySet();
    private final Map<String, Ride> rides = new ConcurrentHashMap<>();
    private final Map<String, Integer> batteryMinutes = new ConcurrentHashMap<>();
    private final AtomicInteger orderSeq = new AtomicInteger(10000);
    private final AtomicInteger pushSeq = new AtomicInteger();
    /** The bike-api stand-in that keeps the orders (null: rides numbered here). */
    public volatile BikeApiServer api;

    private static class Ride {
        String orderId;
        String bikeCode;
        int uin;
        long unlockTime;
        Channel channel;
    }

    /** Listens on 127.0.0.1:port (0: any free port), publishes it as system property push.port, returns it. */
    public int start(int port) throws InterruptedException {
        serverChannel = new ServerBootstrap()
                .group(group)
                .channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        ch.pipeline().addLast(new MessageCodec(), new SimpleChannelInboundHandler<Packet>() {
                            @Override
                            protected void channelRead0(ChannelHandlerContext ctx, Packet msg) throws Exception {
                                handle(ctx.channel(), msg);
                            }

                            @Override
                            public void channelActive(ChannelHandlerContext ctx) {
                                // a connected client can be pushed to before its first request
                                clients.put(ctx.channel(), xcd.BaseRequest.getDefaultInstance());
                            }

                            @Override
                            public void channelInactive(ChannelHandlerContext ctx) {
                                clients.remove(ctx.channel());
                            }
                        });
                    }
                })
                .bind("127.0.0.1", port).sync().channel();
        int bound = getPort();
        System.setProperty("push.port", String.valueOf(bound));
        return bound;
    }

    public int getPort() {
        return ((InetSocketAddress) serverChannel.localAddress()).getPort();
    }

    public void stop() {
        serverChannel.close().syncUninterruptibly();
        group.shutdownGracefully();
    }

    /** How many clients are connected now. */
    public int connections() {
        return clients.size();
    }

    /** Later requests carrying this session key are answered with ERR_SKTO. */
    public void expireSession(String sessionKey) {
        expiredSessions.add(sessionKey);
    }

    /** Pushes a PingResponse carrying errn to every connected client. */
    public void pushError(xcd.BaseResponse.ErrorNumber errn) {
        for (Channel ch : clients.keySet()) {
            send(ch, ProtocolEnum.PINGREP, xcd.PingResponse.newBuilder().setBaseResponse(base(errn)).build());
        }
    }

    /** The bike of this order reports its fence: isInCircle 0 in a parking area (the ride ends), 1 temporary halt. */
    public void pushGeoFence(String orderId, int isInCircle) {
        Ride ride = rides.get(orderId);
        if (ride == null) {
            throw new IllegalArgumentException("no ride " + orderId);
        }
        if (isInCircle == 0) {
            batteryMinutes.put(ride.bikeCode, remainMinutes(ride));
            rides.remove(orderId);
            if (api != null) api.endOrder(orderId);
        }
        send(ride.channel, ProtocolEnum.GEO_FENCE_REQ,
                xcd.GeoFenceRequest.newBuilder().setOrderId(orderId).setIsInCircle(isInCircle).build());
    }

    private void handle(Channel ch, Packet msg) throws Exception {
        int cmd = msg.getHeader().getSequence();
        if (cmd == ProtocolEnum.PINGREQ.getType()) {
            xcd.PingRequest req = xcd.PingRequest.parseFrom(msg.getBody());
            clients.put(ch, req.getBaseRequest());
            send(ch, ProtocolEnum.PINGREP,
                    xcd.PingResponse.newBuilder().setBaseResponse(base(check(req.getBaseRequest()))).build());
        } else if (cmd == ProtocolEnum.DEVINFOREQ.getType()) {
            xcd.GetDeviceInfoReq req = xcd.GetDeviceInfoReq.parseFrom(msg.getBody());
            clients.put(ch, req.getBaseRequest());
            onDeviceInfo(ch, req);
        } else if (cmd == ProtocolEnum.UPDATEUSERLOCATION_REQ.getType()) {
            xcd.UpdateUserLocationRequest req = xcd.UpdateUserLocationRequest.parseFrom(msg.getBody());
            Ride ride = rideOfUser(req.getBaseRequest().getUin());
            if (api != null) api.addTrackPoint(req.getOrderId(), req.getLatitude() / 1e6, req.getLongitude() / 1e6);
            xcd.UpdateUserLocationResponse.Builder rep = xcd.UpdateUserLocationResponse.newBuilder()
                    .setBaseResponse(base(check(req.getBaseRequest())));
            if (ride != null) {
                rep.setRemainTime(remainMinutes(ride));
            }
            send(ch, ProtocolEnum.UPDATEUSERLOCATION_REP, rep.build());
        } else if (cmd == ProtocolEnum.TEMP_HALT_REQ.getType()) {
            xcd.TempHaltRequest.parseFrom(msg.getBody());
            send(ch, ProtocolEnum.TEMP_HALT_REP, xcd.TempHaltResponse.newBuilder().build());
        }
        // UnlockedNotifyRep, PushUserLocationResponse, ServerPushAbnormalResponse and
        // GeoFenceResponse are acknowledgements; nothing answers them.
    }

    private void onDeviceInfo(Channel ch, xcd.GetDeviceInfoReq req) {
        String code = req.getCode();
        int uin = req.getBaseRequest().getUin();
        xcd.BaseResponse.ErrorNumber errn = check(req.getBaseRequest());
        Ride ride = rideOfBike(code);
        String orderId = ride != null || errn != xcd.BaseResponse.ErrorNumber.SUCCESS ? null
                : api != null ? api.startOrder(req.getBaseRequest().getSessionKey().toStringUtf8(), code) : String.valueOf(orderSeq.incrementAndGet());
        boolean inUse = ride != null ? ride.uin != uin : orderId == null && errn == xcd.BaseResponse.ErrorNumber.SUCCESS;
        send(ch, ProtocolEnum.DEVINFOREP, xcd.GetDeviceInfoRep.newBuilder()
                .setBaseResponse(base(errn))
                .setMac(String.format("%012X", code.hashCode() & 0xFFFFFFFFL))
                .setUnlockable(inUse ? 4 : 2)
                .build());
        if (inUse || errn != xcd.BaseResponse.ErrorNumber.SUCCESS) {
            return;
        }
        // the lock opens and reports: the ride starts
        if (ride == null) {
            ride = new Ride();
            ride.orderId = orderId;
            ride.bikeCode = code;
            ride.uin = uin;
            ride.unlockTime = System.currentTimeMillis();
            rides.put(ride.orderId, ride);
        }
        ride.channel = ch;
        int pushId = pushSeq.incrementAndGet();
        send(ch, ProtocolEnum.NOTIFYREQ, xcd.UnlockedNotifyReq.newBuilder()
                .setAction(2)
                .setDevId(code)
                .setOrderId(ride.orderId)
                .setPushId(pushId)
                .setMsgid(pushId)
                .setUnlockTime(ride.unlockTime)
                .setRemainTime(remainMinutes(ride))
                .build());
    }

    private xcd.BaseResponse.ErrorNumber check(xcd.BaseRequest req) {
        return expiredSessions.contains(req.getSessionKey().toStringUtf8())
                ? xcd.BaseResponse.ErrorNumber.ERR_SKTO : xcd.BaseResponse.ErrorNumber.SUCCESS;
    }

    private Ride rideOfBike(String code) {
        for (Ride ride : rides.values()) {
            if (ride.bikeCode.equals(code)) {
                return ride;
            }
        }
        return null;
    }

    private Ride rideOfUser(int uin) {
        for (Ride ride : rides.values()) {
            if (ride.uin == uin) {
                return ride;
            }
        }
        return null;
    }

    private int remainMinutes(Ride ride) {
        int ridden = (int) ((System.currentTimeMillis() - ride.unlockTime) / 60000);
        return Math.max(0, batteryMinutes.getOrDefault(ride.bikeCode, FULL_BATTERY_MINUTES) - ridden);
    }

    private static xcd.BaseResponse base(xcd.BaseResponse.ErrorNumber errn) {
        return xcd.BaseResponse.newBuilder().setErrn(errn)
                .setErrMsg(errn == xcd.BaseResponse.ErrorNumber.SUCCESS ? "" : errn.name()).build();
    }

    private static void send(Channel ch, ProtocolEnum cmd, MessageLite body) {
        ch.writeAndFlush(new Packet(new Header(0, (short) MessageCodec.HEAD_LENGTH, (short) 1, cmd.getType(), 0), body.toByteArray()));
    }
}
