/*
 * Time source that reads the system wall clock directly, in milliseconds.
 */
package com.obneno.trademax.common.timeprovider;

public class DefaultTimeProvider implements TimeProvider {

    public long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
