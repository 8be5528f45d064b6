/*
 * Opens the long-lived TCP connection to the address and port in UserPrefs, letting only one
 * attempt run at a time through NettyClient.connecting. Frames are decoded by MessageCodec and
 * each Packet is posted to the main thread for ProtocolDispatcher. A successful channel is handed
 * to NettyClient and ProtocolSender; a failed attempt or a later disconnect schedules a new
 * ConnectTask while the client is not closed and the user is logged in.
 */
package cn.talroro.netty;

import android.os.Handler;
import android.os.Looper;

import cn.talroro.jmbike.utils.LogUtil;
import cn.talroro.jmbike.utils.UserPrefs;
import cn.talroro.netty.protocol.ProtocolDispatcher;
import cn.talroro.netty.protocol.ProtocolSender;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.util.concurrent.TimeUnit;

/**
 * 连接长连接服务器(登录返回的portIp/port)，收到的消息在主线程交给ProtocolDispatcher
 */
public class ConnectTask implements Runnable {
    public static final int RECONNECT_SECONDS = 5;

    @Override
    public void run() {
        final NettyClient client = NettyClient.getInstance();
        // Only the caller that flips connecting from false to true goes on; the connect listener
        // clears it when the attempt completes.
        if (client.isConnected() || !client.connecting.compareAndSet(false, true)) {
            return;
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Bootstrap bootstrap = new Bootstrap()
                .group(client.getGroup())
                .channel(NioSocketChannel.class)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) throws Exception {
                        ch.pipeline().addLast(new MessageCodec(), new SimpleChannelInboundHandler<Packet>() {
                            @Override
                            protected void channelRead0(ChannelHandlerContext ctx, final Packet msg) throws Exception {
                                // Decoding runs on the netty thread; dispatch moves to the main
                                // thread in arrival order.
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ProtocolDispatcher.getInstance().setPacket(msg);
                                    }
                                });
                            }

                            @Override
                            public void channelInactive(ChannelHandlerContext ctx) throws Exception {
                                LogUtil.info("netty", "disconnected");
                                // Also fires after NettyClient.stop(), so setClosed(true) must
                                // come first to stop for good.
                                reconnect();
                            }
                        });
                    }
                });
        // The stored port text is parsed here; the listener runs when the asynchronous connect
        // completes.
        bootstrap.connect(UserPrefs.getIpAddress(), Integer.parseInt(UserPrefs.getPort()))
                .addListener(new ChannelFutureListener() {
                    @Override
                    public void operationComplete(ChannelFuture future) throws Exception {
                        if (future.isSuccess()) {
                            client.setChannel(future.channel());
                            ProtocolSender.getInstance().setChannel(future.channel());
                        } else {
                            LogUtil.error("netty", "connect failed: " + future.cause());
                            reconnect();
                        }
                        // Cleared after any retry is scheduled; that retry starts
                        // RECONNECT_SECONDS later, by which time the flag is false again.
                        client.connecting.set(false);
                    }
                });
    }

    //未关闭且仍登录时稍后重连
    private void reconnect() {
        NettyClient client = NettyClient.getInstance();
        if (!client.isClosed() && UserPrefs.isLoggedIn()) {
            client.getGroup().schedule(new ConnectTask(), RECONNECT_SECONDS, TimeUnit.SECONDS);
        }
    }
}
