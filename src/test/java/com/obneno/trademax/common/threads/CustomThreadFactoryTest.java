/*
 * Checks that CustomThreadFactory names threads base-1, base-2 and so on, applies the group and
 * daemon flag it was given, and resets priority to normal.
 */
package com.obneno.trademax.common.threads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CustomThreadFactoryTest {

    private static final Runnable NOTHING = () -> { };

    @Test
    public void threadsAreNumberedInTheirGroupAtNormalPriority() {
        ThreadGroup group = new ThreadGroup("workers");
        CustomThreadFactory factory = new CustomThreadFactory(group, "worker", true);
        Thread current = Thread.currentThread();
        int priority = current.getPriority();
        // Raised so that a thread inheriting its creator's priority would get 6; the finally puts
        // it back because the runner's thread is reused.
        current.setPriority(Thread.NORM_PRIORITY + 1);
        try {
            Thread first = factory.newThread(NOTHING);
            Thread second = factory.newThread(NOTHING);
            assertEquals("worker-1", first.getName());
            assertEquals("worker-2", second.getName());
            assertTrue(first.isDaemon());
            assertSame(group, first.getThreadGroup());
            assertEquals(Thread.NORM_PRIORITY, first.getPriority());
        } finally {
            current.setPriority(priority);
        }

        // A new factory counts from 1 again, and without a group or flag its threads are
        // non-daemon and in the creator's group.
        Thread plain = new CustomThreadFactory("plain").newThread(NOTHING);
        assertEquals("plain-1", plain.getName());
        assertFalse(plain.isDaemon());
        assertSame(current.getThreadGroup(), plain.getThreadGroup());
    }
}
