/*
 * Loads the program's version and compatible version once, when the class initializes, from a
 * properties resource on the classpath, and serves both through static getters.
 */
package com.obneno.trademax.common.version;

import com.obneno.trademax.common.classloaders.ClassLoaderUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Version {

    private static final String version;
    private static final String compatibleVersion;

    static {
        String ver;
        String compatible;

        try (InputStream in = ClassLoaderUtil.getResourceAsStream(Version.class, "trademax-version.properties")) {
            final Properties properties = new Properties();
            properties.load(in);

            // A missing key also yields null.
            ver = properties.getProperty("version");
            compatible = properties.getProperty("compatible");
        } catch (IOException e) {
            ver = null;
            compatible = null;
        }

        version = ver;
        compatibleVersion = compatible;
    }

    public static String getVersion() {
        return version;
    }

    public static String getCompatibleVersion() {
        return compatibleVersion;
    }
}
