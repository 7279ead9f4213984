/*
 * Records the wall-clock time of the latest inbound message on a channel and passes each message
 * on unchanged.
 */
package com.obneno.trademax.common.netty;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.util.Date;

public class LastMessageReceivedTimestampHandler extends ChannelInboundHandlerAdapter {

    /**
     * Minus one marks that nothing has been read yet, and the getter then returns null.
     */
    private volatile long lastMessageReceivedTsp = -1L;

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        lastMessageReceivedTsp = System.currentTimeMillis();
        super.channelRead(ctx, msg);
    }

    public Date getLastMessageReceivedTsp() {
        final long tsp = lastMessageReceivedTsp;
        return tsp != -1 ? new Date(tsp) : null;
    }
}
