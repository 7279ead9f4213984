/*
 * Checks that an injector with no modules supplies DefaultTimeProvider for TimeProvider, and that
 * it reads the wall clock.
 */
package com.obneno.trademax.common.timeprovider;

import static org.junit.Assert.assertTrue;

import com.google.inject.Guice;

import org.junit.Test;

public class TimeProviderTest {

    @Test
    public void guiceGivesTheWallClockProvider() {
        long before = System.currentTimeMillis();
        TimeProvider provider = Guice.createInjector().getInstance(TimeProvider.class);
        long now = provider.getCurrentTimeMillis();

        assertTrue(provider instanceof DefaultTimeProvider);
        // The value lies between two system clock reads, so it is the current wall time.
        assertTrue(before <= now && now <= System.currentTimeMillis());
    }
}
