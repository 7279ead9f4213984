/*
 * Keeps the registered listeners sorted by their @Order value and sends each startup or shutdown
 * event to them. Startup goes through them in ascending order and stops at the first failure.
 * Shutdown goes through them in descending order, notifies every listener, and reports the
 * failures afterwards. Because of @Singleton, Guice shares one instance, so the listeners
 * registered through Lifecycle are the ones that LifecycleManager notifies.
 */
package com.obneno.trademax.common.lifecycle;

import com.google.common.collect.Lists;
import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;
import java.util.NavigableSet;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.logging.Level;
import java.util.logging.Logger;

@Singleton
public class LifecycleImpl implements Lifecycle, LifecycleManager {

  private final NavigableSet<OrderedNode> listeners = new ConcurrentSkipListSet<OrderedNode>();
  private final Logger logger;

  @Inject
  public LifecycleImpl(Logger logger) {
    this.logger = logger;
  }

  public void addLifeCycleListener(LifecycleListener listener) {
    listeners.add(new OrderedNode(listener));
  }

  public void removeLifeCycleListener(LifecycleListener listener) {
    // Removal goes through compareTo, which gives 0 for a new node wrapping an equal listener.
    listeners.remove(new OrderedNode(listener));
  }

  @Override
  public void notifyStartup() {
    // With failFast on, a throwing listener stops startup, and the listeners after it never run.
    notifyListeners(LifecycleEvent.startupEvent(), true, false);
  }

  @Override
  public void notifyShutdown() {
    // Notify shutdown listeners in the reverse order they were notified on startup
    notifyListeners(LifecycleEvent.shutdownEvent(), false, true);
  }

  private void notifyListeners(LifecycleEvent event, boolean failFast, boolean reverse) {
    logger.log(Level.INFO, "Notifying listeners of event " + event);

    List<RuntimeException> caught = null;
    // Iterates over a copy, so listeners added or removed during notification do not change this
    // pass.
    List<OrderedNode> nodes = Lists.newArrayList(listeners);
    if (reverse) {
      nodes = Lists.reverse(nodes);
    }

    for (OrderedNode node : nodes) {
      LifecycleListener listener = node.getLifecycleListener();
      try {
        logger.log(Level.INFO, event.getEventType().name() + " --> " + listener);
        listener.lifecycleEvent(event);
      } catch (RuntimeException e) {
        if (failFast) {
          throw e;
        }

        if (caught == null) {
          caught = new ArrayList<RuntimeException>();
        }
        // Each failure is wrapped with the listener and event, and the original exception becomes
        // the cause.
        caught.add(new RuntimeException(String.format("Failed to notify listener %s of event %s", listener, event), e));
      }
    }

    // A single failure is rethrown as it is, and two or more are bundled into an UmbrelaException.
    if (caught != null) {
      if (caught.size() == 1) {
        throw caught.get(0);
      } else {
        throw new UmbrelaException(caught);
      }
    }
  }

  private static class OrderedNode implements Comparable<OrderedNode> {

    private final int order;
    private final LifecycleListener lifecycleListener;

    private OrderedNode(LifecycleListener lifecycleListener) {
      this.lifecycleListener = lifecycleListener;
      int order;
      try {
         Order orderAnnotation = lifecycleListener.getClass().getAnnotation(Order.class);
        // A class without @Order gets null from getAnnotation, and the resulting exception falls
        // back to DEFAULT_ORDER.
        order = orderAnnotation.value();
      } catch (Exception e) {
        order = Order.DEFAULT_ORDER;
      }
      this.order = order;
    }

    private LifecycleListener getLifecycleListener() {
      return lifecycleListener;
    }

    @Override
    public int compareTo(OrderedNode that) {
      if (this == that) {
        return 0;
      }

      int comp = Integer.compare(this.order, that.order);
      if (comp != 0) {
        return comp;
      }

      // Nodes with the same order are next sorted by their listener's hashCode.
      comp = Integer.compare(this.hashCode(), that.hashCode());
      if (comp != 0) {
        return comp;
      }

      // Nodes wrapping the same listener must compare equal so they can be removed
      if (lifecycleListener.equals(that.lifecycleListener)) {
        return 0;
      }

      // Unequal listeners with equal order and hash are told apart by listener identity so both
      // stay in the set, and sort the same whichever nodes wrap them.
      comp = Integer.compare(System.identityHashCode(lifecycleListener), System.identityHashCode(that.lifecycleListener));
      if (comp != 0) {
        return comp;
      }

      return -1; //not last!
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      OrderedNode that = (OrderedNode) o;

      // Equality depends only on the wrapped listener, which matches hashCode.
      return lifecycleListener.equals(that.lifecycleListener);
    }

    @Override
    public int hashCode() {
      return lifecycleListener.hashCode();
    }
  }
}
