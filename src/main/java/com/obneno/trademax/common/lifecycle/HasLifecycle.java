package com.obneno.trademax.common.lifecycle;

/**
 * An interface indicating a class is aware of lifecycle events and should notify listener
 * when such events occur.
 * 
 */
public interface HasLifecycle {
  
  /**
   * Paired with shutdown, which should release what startup acquired.
   */
  public void startup();
  
  public void shutdown();
  
}
