/*
 * Creates named threads, numbered from one for each factory, in a chosen or inherited thread
 * group, with a fixed daemon flag and normal priority.
 */
package com.obneno.trademax.common.threads;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class CustomThreadFactory implements ThreadFactory {

    final ThreadGroup group;
    final AtomicInteger threadNumber = new AtomicInteger(1);
    protected String customName;
    protected final boolean daemon;

    public CustomThreadFactory(String customName) {
        this(null, customName, false);
    }

    public CustomThreadFactory(String customName, boolean makeDaemon) {
        this(null, customName, makeDaemon);
    }

    public CustomThreadFactory(ThreadGroup group, String customName, boolean makeDaemon) {
        SecurityManager s = System.getSecurityManager();
        if (group == null) {
            // Without an explicit group, the security manager's group is used if one is installed,
            // and otherwise the creating thread's group.
            this.group = (s != null) ? s.getThreadGroup() : Thread.currentThread().getThreadGroup();
        } else {
            this.group = group;
        }

        // A daemon thread group forces daemon threads even when makeDaemon is false.
        this.daemon = makeDaemon || this.group.isDaemon();
        this.customName = customName;
    }

    public Thread newThread(Runnable r) {
        // Names run prefix-1, prefix-2 and so on, and a stack size of zero means the platform
        // default.
        Thread t = new Thread(group, r, customName + "-" + threadNumber.getAndIncrement(), 0);
        t.setDaemon(daemon);
        if (t.getPriority() != Thread.NORM_PRIORITY) {
            t.setPriority(Thread.NORM_PRIORITY);
        }
        return t;
    }
}
