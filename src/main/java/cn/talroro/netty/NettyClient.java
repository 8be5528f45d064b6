/*
 * Keeps the connection state that ConnectTask and the rest of the app share: a single-thread event
 * loop group, the current channel, the closed flag and the connecting flag. stop() only closes the
 * channel, and its channelInactive then reconnects unless setClosed(true) was called first, so
 * call that before stop() to disconnect for good.
 */
package cn.talroro.netty;

import io.netty.channel.Channel;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.util.concurrent.DefaultThreadFactory;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 长连接客户端：保存当前连接；closed为false时断开后由ConnectTask重连
 */
public class NettyClient {
    private static NettyClient instance;
    /**
     * One daemon thread, on which all connection work and scheduled retries run.
     */
    private final EventLoopGroup group = new NioEventLoopGroup(1, new DefaultThreadFactory("netty-client", true));
    private Channel channel;
    private volatile boolean closed;
    /** True while a ConnectTask is making the connection, so that no second one starts meanwhile. */
    final AtomicBoolean connecting = new AtomicBoolean();

    private NettyClient() {
    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized NettyClient getInstance() {
        if (instance == null) {
            instance = new NettyClient();
        }
        return instance;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isConnected() {
        return channel != null && channel.isActive();
    }

    public EventLoopGroup getGroup() {
        return group;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    //断开长连接
    public void stop() {
        if (channel != null) {
            channel.close();
        }
    }
}
