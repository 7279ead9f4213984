/*
 * The triggering side, which fires startup and shutdown to registered listeners.
 */
package com.obneno.trademax.common.lifecycle;

import com.google.inject.ImplementedBy;

@ImplementedBy(LifecycleImpl.class)
public interface LifecycleManager {
  public void notifyStartup();

  public void notifyShutdown();
}
