/*
 * Pairs a decoded or outgoing Header with its body bytes; the array is stored and returned as
 * passed, without copying.
 */
package cn.talroro.netty;

/**
 * 消息：消息头 + protobuf消息体
 */
public class Packet {
    private Header header;
    private byte[] body;

    public Packet(Header header, byte[] body) {
        this.header = header;
        this.body = body;
    }

    public Header getHeader() {
        return header;
    }

    public byte[] getBody() {
        return body;
    }
}
