/*
 * Runs a loopback Netty server on a one-thread NamedNioEventLoopGroup, hands the reading handler
 * to an UnboundedEventExecutor, and stamps reads with LastMessageReceivedTimestampHandler. Threads
 * report themselves through the seen queue, so the test thread can check names, daemon status and
 * executor membership in the order events happened. A second test runs a task on the executor and
 * shuts it down.
 */
package com.obneno.trademax.common.netty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.util.concurrent.Future;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class NettyTest {

    /**
     * Events from Netty and executor threads reach the test thread through this queue, because an
     * assertion inside those threads would not fail the test.
     */
    private final BlockingQueue<Object> seen = new LinkedBlockingQueue<Object>();

    @Test
    public void aLoopbackChannelIsServedByNamedThreadsAndTimestamped() throws Exception {
        final NamedNioEventLoopGroup group = new NamedNioEventLoopGroup(1, "loop");
        final UnboundedEventExecutor executor = new UnboundedEventExecutor("handler");
        final LastMessageReceivedTimestampHandler timestamps = new LastMessageReceivedTimestampHandler();
        try {
            Channel server = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                    .childHandler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel channel) {
                            seen.add(Thread.currentThread());
                            // The timestamp handler runs on the loop thread, while the reader is
                            // bound to the executor, so Netty calls it on one of the executor's
                            // threads.
                            channel.pipeline().addLast(timestamps).addLast(executor, new ChannelInboundHandlerAdapter() {
                                @Override
                                public void channelRead(ChannelHandlerContext ctx, Object msg) {
                                    seen.add(Thread.currentThread());
                                    // The thread is queued before the text, so the test polls them
                                    // in that order.
                                    seen.add(((ByteBuf) msg).toString(StandardCharsets.US_ASCII));
                                    ((ByteBuf) msg).release();
                                }
                            });
                        }
                    }).bind("127.0.0.1", 0).sync().channel();
            int port = ((InetSocketAddress) server.localAddress()).getPort();

            long before = System.currentTimeMillis();
            // Null until a message has passed through.
            assertNull(timestamps.getLastMessageReceivedTsp());
            try (Socket client = new Socket("127.0.0.1", port)) {
                Thread loopThread = (Thread) seen.poll(5, TimeUnit.SECONDS);
                // One group with one thread serves both accepting and child channels, so
                // initChannel runs on loop-1.
                assertEquals("loop-1", loopThread.getName());
                assertTrue(loopThread.isDaemon());

                client.getOutputStream().write("ping".getBytes(StandardCharsets.US_ASCII));
                Thread handlerThread = (Thread) seen.poll(5, TimeUnit.SECONDS);
                assertEquals("ping", seen.poll(5, TimeUnit.SECONDS));
                assertTrue(handlerThread.getName().startsWith("handler-"));
                assertTrue(executor.inEventLoop(handlerThread));
            }
            long read = timestamps.getLastMessageReceivedTsp().getTime();
            // before is taken ahead of the connect, so the stamp must lie between it and now.
            assertTrue(before <= read && read <= System.currentTimeMillis());
        } finally {
            // Zero quiet period and a one-second timeout, synced so that the loop thread has
            // stopped before the next test.
            group.shutdownGracefully(0, 1, TimeUnit.SECONDS).sync();
            executor.shutdownGracefully();
        }
    }

    @Test
    public void theUnboundedExecutorRunsTasksOnItsThreadsAndShutsDownGracefully() throws Exception {
        final UnboundedEventExecutor executor = new UnboundedEventExecutor("task");
        executor.execute(() -> {
            seen.add(Thread.currentThread().getName());
            // Waiting for termination from one of the executor's own threads is refused. The
            // exception is queued because a failed assertion here would only end the task, and the
            // poll below would then time out with null.
            seen.add(assertThrows(IllegalStateException.class, () -> executor.awaitTermination(1, TimeUnit.SECONDS)));
        });
        assertTrue(((String) seen.poll(5, TimeUnit.SECONDS)).startsWith("task-"));
        assertNotNull(seen.poll(5, TimeUnit.SECONDS));
        // The test thread is not one of the executor's threads.
        assertFalse(executor.inEventLoop());

        Future<?> termination = executor.shutdownGracefully();
        // Shutting down is reported at once, and the returned future succeeds once termination
        // completes.
        assertTrue(executor.isShuttingDown());
        assertTrue(executor.awaitTermination(5, TimeUnit.SECONDS));
        assertTrue(termination.await(5, TimeUnit.SECONDS));
        assertTrue(termination.isSuccess());
    }
}
