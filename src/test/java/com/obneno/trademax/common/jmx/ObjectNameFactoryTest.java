/*
 * Builds ObjectNameFactory through Guice assisted injection, with ClassObjectName as the
 * implementation and the domain taken from a named constant. Both create forms are then checked to
 * give names that the platform MBean server accepts.
 */
package com.obneno.trademax.common.jmx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.ProvisionException;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.name.Names;

import java.lang.management.ManagementFactory;
import java.util.Arrays;
import java.util.Hashtable;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import org.junit.Test;

public class ObjectNameFactoryTest {

  private final ObjectNameFactory factory = Guice.createInjector(new AbstractModule() {
    @Override
    protected void configure() {
      bindConstant().annotatedWith(Names.named(ObjectNameFactory.JMX_DOMAIN)).to("trademax.test");
      // The arguments of each create call go to a ClassObjectName constructor, and its result is
      // returned as the ObjectName.
      install(new FactoryModuleBuilder().implement(ObjectName.class, ClassObjectName.class)
          .build(ObjectNameFactory.class));
    }
  }).getInstance(ObjectNameFactory.class);

  public interface SampleMBean {
    int getValue();
  }

  public static class Sample implements SampleMBean {
    @Override
    public int getValue() {
      return 42;
    }
  }

  @Test
  public void createdNamesRegisterAnMBeanOnThePlatformServer() throws Exception {
    Hashtable<String, String> properties = new Hashtable<String, String>();
    properties.put("name", "sample");
    ObjectName byClass = factory.create(Sample.class);
    ObjectName byProperties = factory.create(properties);
    // A class gives type plus its binary name, and a table keeps its own keys, both under the
    // bound domain.
    assertEquals("trademax.test:type=" + Sample.class.getName(), byClass.toString());
    assertEquals("trademax.test:name=sample", byProperties.toString());

    MBeanServer server = ManagementFactory.getPlatformMBeanServer();
    for (ObjectName name : Arrays.asList(byClass, byProperties)) {
      server.registerMBean(new Sample(), name);
      try {
        // Value is the attribute that JMX derives from SampleMBean.getValue.
        assertEquals(42, server.getAttribute(name, "Value"));
      } finally {
        // The platform server is shared by the whole JVM, so the name is freed even when the check
        // fails.
        server.unregisterMBean(name);
      }
    }
  }

  @Test
  public void anEmptyPropertyTableIsRefused() {
    // A name with no key properties fails, and the failure surfaces from the factory as Guice's
    // ProvisionException.
    assertThrows(ProvisionException.class, () -> factory.create(new Hashtable<String, String>()));
  }
}
