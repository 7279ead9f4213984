/*
 * Injectable clock that Guice binds to DefaultTimeProvider unless another binding is configured.
 */
package com.obneno.trademax.common.timeprovider;

import com.google.inject.ImplementedBy;

@ImplementedBy(DefaultTimeProvider.class)
public interface TimeProvider {

    public long getCurrentTimeMillis();
}
