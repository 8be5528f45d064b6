/*
 * Turns Packets into frames and back: encode writes the 16 header bytes and then the body, and
 * decode emits a Packet only once a whole frame is buffered.
 */
package cn.talroro.netty;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageCodec;

import java.util.List;

/**
 * 编解码：消息头各字段大端序写出(第一个字段为消息体长度)，随后是消息体
 */
public class MessageCodec extends ByteToMessageCodec<Packet> {
    public static final int HEAD_LENGTH = 16;

    @Override
    protected void encode(ChannelHandlerContext ctx, Packet msg, ByteBuf out) throws Exception {
        Header header = msg.getHeader();
        // The length comes from the body array, not from the Header.
        out.writeInt(msg.getBody().length);
        out.writeShort(header.getHeadLength());
        out.writeShort(header.getVersion());
        out.writeInt(header.getSequence());
        out.writeInt(header.getReserve());
        out.writeBytes(msg.getBody());
    }

    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
        //等待完整的一帧
        if (in.readableBytes() < HEAD_LENGTH || in.readableBytes() < HEAD_LENGTH + in.getInt(in.readerIndex())) {
            // getInt peeks the body length without moving the reader index; a length of 20 needs
            // 36 readable bytes, and fewer leave the buffer untouched for the next call.
            return;
        }
        Header header = new Header(in.readInt(), in.readShort(), in.readShort(), in.readInt(), in.readInt());
        byte[] body = new byte[header.getLength()];
        in.readBytes(body);
        out.add(new Packet(header, body));
    }
}
