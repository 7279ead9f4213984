/*
 * Wires a small service end to end. The root logger is pointed at standard output with the compact
 * format, and Guice builds an ObjectName factory for the trademax.example domain. A lifecycle
 * component registers a Greeter MBean on the platform server at startup and unregisters it at
 * shutdown. The component must be created before notifyStartup, and the version is logged while
 * the MBean is registered.
 */
package com.obneno.trademax.common.example;

import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.name.Names;
import com.obneno.trademax.common.jmx.ClassObjectName;
import com.obneno.trademax.common.jmx.ObjectNameFactory;
import com.obneno.trademax.common.lifecycle.Lifecycle;
import com.obneno.trademax.common.lifecycle.LifecycleComponent;
import com.obneno.trademax.common.lifecycle.LifecycleManager;
import com.obneno.trademax.common.logging.CompactFormatter;
import com.obneno.trademax.common.logging.SystemOutConsoleHandler;
import com.obneno.trademax.common.version.Version;

import java.lang.management.ManagementFactory;
import java.util.logging.Handler;
import java.util.logging.Logger;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;

/**
 * A calling program in short: a service started and shut down through the lifecycle, publishing an
 * MBean under a name from the factory, logging one compact line per record to standard output.
 */
public class Example {

    private static final Logger LOG = Logger.getLogger(Example.class.getName());

    /**
     * JMX treats Greeter as a standard MBean because this interface has Greeter's name plus MBean,
     * and getGreeting becomes the Greeting attribute.
     */
    public interface GreeterMBean {
        String getGreeting();
    }

    public static class Greeter implements GreeterMBean {
        @Override
        public String getGreeting() {
            return "hello";
        }
    }

    public static class GreeterService extends LifecycleComponent {
        private final MBeanServer server = ManagementFactory.getPlatformMBeanServer();
        private final ObjectName name;

        @Inject
        public GreeterService(Lifecycle lifecycle, ObjectNameFactory names) {
            super(lifecycle);
            // With the domain bound in main, this gives
            // trademax.example:type=com.obneno.trademax.common.example.Example$Greeter.
            name = names.create(Greeter.class);
        }

        @Override
        protected void startup() {
            try {
                server.registerMBean(new Greeter(), name);
            } catch (JMException e) {
                // The hooks cannot throw checked exceptions, so a failed registration, such as a
                // name already taken, escapes notifyStartup unchecked.
                throw new IllegalStateException(e);
            }
            LOG.info("MBean registered as " + name);
        }

        @Override
        protected void shutdown() {
            try {
                server.unregisterMBean(name);
            } catch (JMException e) {
                throw new IllegalStateException(e);
            }
            LOG.info("MBean unregistered");
        }
    }

    public static void main(String[] args) {
        Logger root = Logger.getLogger("");
        // Drops the default handlers so that each record is printed once, by the handler added
        // below.
        for (Handler handler : root.getHandlers()) {
            root.removeHandler(handler);
        }
        Handler out = new SystemOutConsoleHandler();
        out.setFormatter(new CompactFormatter());
        root.addHandler(out);

        Injector injector = Guice.createInjector(new AbstractModule() {
            @Override
            protected void configure() {
                bindConstant().annotatedWith(Names.named(ObjectNameFactory.JMX_DOMAIN)).to("trademax.example");
                install(new FactoryModuleBuilder().implement(ObjectName.class, ClassObjectName.class)
                        .build(ObjectNameFactory.class));
            }
        });
        // The instance is dropped; building it hands it the same Lifecycle that the manager below
        // notifies, so without this line startup registers nothing.
        injector.getInstance(GreeterService.class);
        LifecycleManager lifecycle = injector.getInstance(LifecycleManager.class);

        lifecycle.notifyStartup();
        LOG.info("trademax-common version " + Version.getVersion());
        lifecycle.notifyShutdown();
    }
}
