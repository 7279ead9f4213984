/*
 * Integer system-property setting with a boxed default.
 */
package com.obneno.trademax.common.settings;

public class IntegerSetting extends AbstractSystemSetting<Integer> {

    public IntegerSetting(Class clazz, String settingName, Integer defaultValue) {
        super(clazz, settingName, defaultValue);
    }

    @Override
    protected Integer parseSetting(String settingAsString) {
        // A non-numeric or out-of-range property makes the constructor throw
        // NumberFormatException.
        return Integer.parseInt(settingAsString);
    }
}
