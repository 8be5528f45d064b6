package cn.talroro.netty;

/**
 * 消息：消息头 + protobuf消息体
 */
public class Message2 {
    private Header header;
    private byte[] body;

    public Message2(Header header, byte[] body) {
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
