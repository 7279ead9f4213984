package com.obneno.trademax.common.jmx;

import java.util.Hashtable;

import javax.management.ObjectName;

/**
 * A simple api housing some useful creation methods for creating ObjectName objects for use with JMX.
 * 
 */
public interface ObjectNameFactory {
  public static final String JMX_DOMAIN = "objectNameFactory.JMXDomain";

  /**
   * Creates a standardized name based off the class name. As long as you only work with one class per jmx bean
   * then this method should be all you need.
   *
   * @param clazz the class to create the name with.
   * @return the object name.
   */
  public ObjectName create (Class clazz);

  /**
   * Creates a name based on some arbitrary data. If you are implementing a non standard object name then you would
   * need to use this method.
   *
   * @param properties the properties that could should map too.
   * @return the object name.
   */
  public ObjectName create (Hashtable<String, String> properties);
}
