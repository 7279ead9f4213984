/*
 * Netty NIO event loop group whose threads are daemon threads named from a caller-given prefix.
 */
package com.obneno.trademax.common.netty;

import com.obneno.trademax.common.threads.CustomThreadFactory;

import io.netty.channel.nio.NioEventLoopGroup;

public class NamedNioEventLoopGroup extends NioEventLoopGroup {

    public NamedNioEventLoopGroup(String threadNamePrefix) {
        // Zero lets Netty choose its default thread count.
        this(0, threadNamePrefix);
    }

    public NamedNioEventLoopGroup(int nThreads, String threadNamePrefix) {
        super(nThreads, new CustomThreadFactory(threadNamePrefix, true));
    }
}
