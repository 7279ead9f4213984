/*
 * Drives LifecycleImpl directly and through Guice, using listeners that record each call in a
 * shared list and can be made to throw. @Order puts Early (1) before unannotated listeners and
 * Late (200) after them at startup, and shutdown runs in reverse. Startup stops at the first
 * failure and rethrows it unchanged. Shutdown calls every listener and reports a single failure
 * wrapped, or several together in an UmbrelaException.
 */
package com.obneno.trademax.common.lifecycle;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.inject.Guice;
import com.google.inject.Inject;
import com.google.inject.Injector;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class LifecycleTest {

  /**
   * Each test gets a fresh lifecycle, because JUnit builds a new instance for every test.
   */
  private final LifecycleImpl lifecycle = Guice.createInjector().getInstance(LifecycleImpl.class);
  private final List<String> calls = new ArrayList<String>();

  public static class Component extends LifecycleComponent {
    private final List<String> hooks = new ArrayList<String>();

    @Inject
    public Component(Lifecycle lifecycle) {
      super(lifecycle);
    }

    @Override
    protected void startup() {
      hooks.add("startup");
    }

    @Override
    protected void shutdown() {
      hooks.add("shutdown");
    }
  }

  /**
   * An inner class, so every recorder, including Early and Late, appends to this test's calls
   * list.
   */
  private class Recorder implements LifecycleListener {
    private final String name;
    private final boolean fails;

    Recorder(String name, boolean fails) {
      this.name = name;
      this.fails = fails;
    }

    @Override
    public void lifecycleEvent(LifecycleEvent event) {
      calls.add(name + ":" + event.getEventType());
      if (fails) {
        throw new IllegalStateException(name);
      }
    }
  }

  @Order(1)
  private class Early extends Recorder {
    Early(String name, boolean fails) {
      super(name, fails);
    }
  }

  @Order(200)
  private class Late extends Recorder {
    Late(String name, boolean fails) {
      super(name, fails);
    }
  }

  @Test
  public void aComponentIsStartedAndShutDownThroughGuice() {
    Injector injector = Guice.createInjector();
    LifecycleManager manager = injector.getInstance(LifecycleManager.class);
    // Both types give one object, so components built with a Lifecycle are notified by this
    // manager.
    assertSame(manager, injector.getInstance(Lifecycle.class));
    Component component = injector.getInstance(Component.class);

    manager.notifyStartup();
    manager.notifyShutdown();
    assertEquals(asList("startup", "shutdown"), component.hooks);
  }

  @Test
  public void startupRunsInOrderAndStopsAtTheFirstFailure() {
    lifecycle.addLifeCycleListener(new Late("late", false));
    lifecycle.addLifeCycleListener(new Recorder("failing", true));
    lifecycle.addLifeCycleListener(new Early("early", false));

    // The unannotated listener sits between orders 1 and 200, so early runs, failing throws, and
    // late is never reached.
    assertEquals("failing", assertThrows(IllegalStateException.class, lifecycle::notifyStartup).getMessage());
    assertEquals(asList("early:STARTUP", "failing:STARTUP"), calls);
  }

  @Test
  public void shutdownRunsInReverseAndThrowsASingleFailureAsIs() {
    lifecycle.addLifeCycleListener(new Early("early", true));
    lifecycle.addLifeCycleListener(new Recorder("default", false));
    lifecycle.addLifeCycleListener(new Late("late", false));

    // Late and default still run before early fails, and the lone failure comes back as the cause
    // of a RuntimeException rather than as an UmbrelaException.
    RuntimeException failure = assertThrows(RuntimeException.class, lifecycle::notifyShutdown);
    assertFalse(failure instanceof UmbrelaException);
    assertEquals("early", failure.getCause().getMessage());
    assertEquals(asList("late:SHUTDOWN", "default:SHUTDOWN", "early:SHUTDOWN"), calls);
  }

  @Test
  public void severalShutdownFailuresAreThrownTogetherAndAllPrinted() {
    lifecycle.addLifeCycleListener(new Early("early", true));
    lifecycle.addLifeCycleListener(new Late("late", true));

    UmbrelaException failure = assertThrows(UmbrelaException.class, lifecycle::notifyShutdown);
    assertEquals(2, failure.getCauses().size());
    StringWriter trace = new StringWriter();
    failure.printStackTrace(new PrintWriter(trace));
    // The printed trace must show every collected cause, not just the first.
    assertTrue(trace.toString().contains("IllegalStateException: late"));
    assertTrue(trace.toString().contains("IllegalStateException: early"));
  }

  @Test
  public void removedListenersAreNotCalledEvenWhenTheirHashesCollide() {
    List<LifecycleListener> added = new ArrayList<LifecycleListener>();
    for (int i = 0; i < 50; i++) {
      LifecycleListener listener = new Recorder("colliding" + i, false) {
        @Override
        public int hashCode() {
          // All fifty listeners share one hash, so removal must find each one by identity rather
          // than by hash alone.
          return 7;
        }
      };
      added.add(listener);
      lifecycle.addLifeCycleListener(listener);
    }
    for (LifecycleListener listener : added) {
      lifecycle.removeLifeCycleListener(listener);
    }

    // An empty record shows that every removal took effect.
    lifecycle.notifyStartup();
    assertEquals(Collections.emptyList(), calls);
  }
}
