/*
 * An immutable event carrying only its type, which is either startup or shutdown.
 */
package com.obneno.trademax.common.lifecycle;

public class LifecycleEvent {
  public enum EventType {
    STARTUP,
    SHUTDOWN
  }

  private EventType eventType;

  /**
   * The constructor is private, so events come only from the two factory methods.
   */
  private LifecycleEvent(EventType eventType) {
    this.eventType = eventType;
  }

  public static LifecycleEvent startupEvent() {
    return new LifecycleEvent(EventType.STARTUP);
  }

  public static LifecycleEvent shutdownEvent() {
    return new LifecycleEvent(EventType.SHUTDOWN);
  }

  public EventType getEventType() {
    return eventType;
  }

  @Override
  public String toString() {
    return "LifecycleEvent{" +
            "eventType=" + eventType +
            '}';
  }
}
