/*
 * Binds objects into JNDI and checks that BeanLocator finds them by class and by name, both
 * directly and as Guice providers, and gives null for names bound to nothing.
 */
package com.obneno.trademax.common.locator;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.inject.Guice;
import com.google.inject.Injector;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.junit.Test;

public class BeanLocatorTest {

    public static class Greeter {
    }

    public static class Missing {
    }

    @Test
    public void beansAreLookedUpByClassAndByNameThroughGuice() throws NamingException {
        final Greeter byClass = new Greeter();
        final Greeter byName = new Greeter();
        // A class lookup reads java:module/ plus the class's simple name, as the first assertion
        // shows.
        new InitialContext().rebind("java:module/Greeter", byClass);
        new InitialContext().rebind("java:global/greeter", byName);

        assertSame(byClass, BeanLocator.lookupBean(Greeter.class));
        Injector injector = Guice.createInjector(binder -> {
            binder.bind(Greeter.class).toProvider(BeanLocator.providerFor("java:global/greeter"));
            // The bound key type need not match the class that is looked up.
            binder.bind(Object.class).toProvider(BeanLocator.providerFor(Greeter.class));
        });
        assertSame(byName, injector.getInstance(Greeter.class));
        assertSame(byClass, injector.getInstance(Object.class));
    }

    @Test
    public void aNameBoundToNothingGivesNull() {
        // A miss gives null rather than a NamingException.
        assertNull(BeanLocator.lookupBean(Missing.class));
        assertNull(BeanLocator.providerFor(Missing.class).get());
        assertNull(BeanLocator.providerFor("java:global/nothing").get());
    }
}
