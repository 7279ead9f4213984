/*
 * The registration side of the lifecycle, where listeners subscribe to and unsubscribe from
 * events.
 */
package com.obneno.trademax.common.lifecycle;

import com.google.inject.ImplementedBy;

@ImplementedBy(LifecycleImpl.class)
public interface Lifecycle {

  public void addLifeCycleListener(LifecycleListener listener);

  public void removeLifeCycleListener(LifecycleListener listener);
}
