/*
 * Reads an unboxed long from a class-scoped system property, or keeps the default when the
 * property is unset.
 */
package com.obneno.trademax.common.settings;

public class PrimitiveLongSetting {

    private final long setting;

    public PrimitiveLongSetting(Class clazz, String settingName, long defaultValue) {
        final String settingAsString = System.getProperty(String.format("%s.%s", clazz.getName(), settingName));
        if (settingAsString == null) {
            setting = defaultValue;
        } else {
            // Text that cannot be parsed throws NumberFormatException.
            setting = Long.parseLong(settingAsString);
        }
    }

    public long getValue() {
        return setting;
    }
}
