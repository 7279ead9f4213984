package com.obneno.trademax.common.locator;

import com.google.inject.Provider;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/** Utility class for doing JNDI (ejb) lookup */
public class BeanLocator {
    /** A logger */
    private static Logger logger = Logger.getLogger(BeanLocator.class.getName());

    /**
     * Obtain an ejb from the application context
     *
     * @param lookupClass The interface to the lookup class
     * @param <T> The lookup class
     * @return The ejb or null if not found
     */
    public static <T> T lookupBean(final Class<T> lookupClass) {
        try {
            // Uses the simple name in the module namespace, e.g. Foo.class gives
            // "java:module/Foo"; any failure prints a trace and yields null.
            return InitialContext.doLookup("java:module/" + lookupClass.getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * <p>Returns a Guice Provider that will perform JNDI lookups for a given class.</p>
     *
     * @param clazz the class to lookup via JNDI.
     * @return a provider of type T.  null if the lookup fails.
     */
    public static <T> Provider<T> providerFor(final Class<T> clazz) {
        return new Provider<T>() {
            @Override
            public T get() {
                // Looks up again on every get call; nothing is cached.
                return lookupBean(clazz);
            }
        };
    }

    /**
     * <p>Returns a Guice Provider that will perform JNDI lookups given the a specific JNDI name.
     * This allows for injecting objects like DataSource, TransactionManager</p>
     *
     * @param jndiName name of the jndi tree.
     * @return a provider of type T.  null if the lookup fails.
     */
    public static <T> Provider<T> providerFor(final String jndiName) {
        return new Provider<T>() {
            @Override
            public T get() {
                // NamingException yields null silently; other failures are logged first. A result
                // of another type fails only where the caller uses it.
                try {
                    return InitialContext.doLookup(jndiName);
                } catch (NamingException nex) {
                } catch (Exception ex) {
                    logger.log(Level.WARNING, "JNDI Lookup Failed, returning null", ex);
                }
                return null;
            }
        };
    }
}
