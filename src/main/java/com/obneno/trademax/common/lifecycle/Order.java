/*
 * Sets a listener class's notification position, read at runtime by reflection. Lower values start
 * first and shut down last.
 */
package com.obneno.trademax.common.lifecycle;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.TYPE)
@Retention(value = RetentionPolicy.RUNTIME)
public @interface Order {
  public static final int DEFAULT_ORDER = 100;
  int value();
}
