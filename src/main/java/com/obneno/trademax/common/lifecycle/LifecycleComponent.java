package com.obneno.trademax.common.lifecycle;

/**
 * Base listener that subscribes itself in its constructor and maps each event type to an
 * overridable method.
 */
public abstract class LifecycleComponent implements LifecycleListener {
  public LifecycleComponent(Lifecycle lifecycle) {
    // Registration runs in this constructor, before any subclass constructor body or field
    // initializer has run.
    lifecycle.addLifeCycleListener(this);
  }

  @Override
  public void lifecycleEvent(LifecycleEvent event) {
    switch (event.getEventType()) {
      case STARTUP: startup();
        break;
      case SHUTDOWN: shutdown();
        break;
    }
  }

  protected void startup() {}

  protected void shutdown() {}
}
