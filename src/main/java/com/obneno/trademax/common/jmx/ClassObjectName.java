/*
 * Builds JMX ObjectNames under a domain injected through the ObjectNameFactory.JMX_DOMAIN binding,
 * using Guice assisted injection.
 */
package com.obneno.trademax.common.jmx;

import com.google.inject.assistedinject.Assisted;
import com.google.inject.assistedinject.AssistedInject;
import com.google.inject.name.Named;

import java.util.Hashtable;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * A standardized object name that is based on the type of the class.
 * 
 */
public class ClassObjectName extends ObjectName {
  @AssistedInject
  public ClassObjectName (@Named(ObjectNameFactory.JMX_DOMAIN) String domain,
                          @Assisted Class clazz)
          throws MalformedObjectNameException, NullPointerException {
    // Example: domain "trademax" and class com.x.Foo give "trademax:type=com.x.Foo".
    super(String.format("%s:type=%s", domain, clazz.getName()));
  }

  @AssistedInject
  public ClassObjectName (@Named(ObjectNameFactory.JMX_DOMAIN) String domain,
                          @Assisted Hashtable<String,String> atribs)
          throws MalformedObjectNameException, NullPointerException {
    // Each entry in the table becomes one key=value property of the name.
    super(domain, atribs);
  }
}
