/*
 * Adapts a cached thread pool to Netty's EventExecutor interface, so tasks run on as many threads
 * as needed instead of on one event loop. The pool starts with no threads and lets idle ones end
 * after sixty seconds. Every shutdown path goes to the pool. When the pool terminates, its hook
 * opens the latch that awaitTermination waits on and completes the termination promise. Threads
 * are recognized as this executor's own by their dedicated thread group.
 */
package com.obneno.trademax.common.netty;

import com.obneno.trademax.common.threads.CustomThreadFactory;

import io.netty.util.concurrent.AbstractEventExecutor;
import io.netty.util.concurrent.DefaultPromise;
import io.netty.util.concurrent.EventExecutorGroup;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GlobalEventExecutor;
import io.netty.util.concurrent.Promise;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UnboundedEventExecutor extends AbstractEventExecutor {

    private final Promise<?> terminationFuture = new DefaultPromise<Void>(GlobalEventExecutor.INSTANCE);
    private final CountDownLatch latch = new CountDownLatch(1);
    private final ThreadGroup threadGroup = new ThreadGroup("UnboundedEventExecutorGroup");
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>()) {
        @Override
        protected void terminated() {
            super.terminated();
            latch.countDown();
            terminationFuture.setSuccess(null);
        }
    };

    public UnboundedEventExecutor(String threadNamePrefix) {
        executor.setThreadFactory(new CustomThreadFactory(threadGroup, threadNamePrefix, true));
    }

    public boolean isShuttingDown() {
        return executor.isTerminating() || executor.isShutdown();
    }

    /**
     * Quiet period and timeout are not used: the pool stops taking new tasks at once and running
     * tasks finish.
     */
    public Future<?> shutdownGracefully(long quietPeriod, long timeout, TimeUnit unit) {
        if (!isShuttingDown()) {
            executor.shutdown();
        }
        return terminationFuture();
    }

    public Future<?> terminationFuture() {
        return terminationFuture;
    }

    public void shutdown() {
        executor.shutdown();
    }

    public boolean isShutdown() {
        return executor.isShutdown();
    }

    public boolean isTerminated() {
        return executor.isTerminated();
    }

    public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        if (unit == null) {
            throw new NullPointerException("unit");
        }

        // A pool thread waiting here would block forever, because the pool cannot terminate while
        // that thread is still running.
        if (inEventLoop()) {
            throw new IllegalStateException("cannot await termination of the current thread");
        }

        return latch.await(timeout, unit);
    }

    public EventExecutorGroup parent() {
        return null;
    }

    public boolean inEventLoop(Thread thread) {
        // This works because the factory built in the constructor creates every pool thread in
        // threadGroup.
        return thread.getThreadGroup() == threadGroup;
    }

    public void execute(Runnable command) {
        executor.execute(command);
    }
}
