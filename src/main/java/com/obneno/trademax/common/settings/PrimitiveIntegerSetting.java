/*
 * Uses the same property lookup as the generic settings but stores an unboxed int, so the default
 * can never be null.
 */
package com.obneno.trademax.common.settings;

public class PrimitiveIntegerSetting {

    private final int setting;

    public PrimitiveIntegerSetting(Class clazz, String settingName, int defaultValue) {
        final String settingAsString = System.getProperty(String.format("%s.%s", clazz.getName(), settingName));
        if (settingAsString == null) {
            setting = defaultValue;
        } else {
            // Text that cannot be parsed throws NumberFormatException here.
            setting = Integer.parseInt(settingAsString);
        }
    }

    public int getValue() {
        return setting;
    }
}
