/*
 * Holds the five fields of the 16-byte frame header (4+2+2+4+4 bytes) as MessageCodec reads them.
 * It has only getters, so its values are fixed at construction. When sending, MessageCodec writes
 * the body's actual length instead of getLength().
 */
package cn.talroro.netty;

/**
 * 消息头：长度(消息体字节数)、头长度(0x0010)、版本、命令(sequence)、保留，大端序共16字节
 */
public class Header {
    private int length;       //消息体长度，编码时写入
    private short headLength; //消息头长度
    private short version;    //版本
    private int sequence;     //命令
    private int reserve;      //保留

    public Header(int length, short headLength, short version, int sequence, int reserve) {
        this.length = length;
        this.headLength = headLength;
        this.version = version;
        this.sequence = sequence;
        this.reserve = reserve;
    }

    public int getLength() {
        return length;
    }

    public short getHeadLength() {
        return headLength;
    }

    public short getVersion() {
        return version;
    }

    public int getSequence() {
        return sequence;
    }

    public int getReserve() {
        return reserve;
    }
}
