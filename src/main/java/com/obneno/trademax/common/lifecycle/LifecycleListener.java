/*
 * The callback that receives each event sent by LifecycleImpl.
 */
package com.obneno.trademax.common.lifecycle;

public interface LifecycleListener {
  void lifecycleEvent(LifecycleEvent event);
}
