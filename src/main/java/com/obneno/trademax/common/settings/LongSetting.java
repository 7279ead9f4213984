/*
 * Long system-property setting with a boxed default.
 */
package com.obneno.trademax.common.settings;

public class LongSetting extends AbstractSystemSetting<Long> {

    public LongSetting(Class clazz, String settingName, Long defaultValue) {
        super(clazz, settingName, defaultValue);
    }

    @Override
    protected Long parseSetting(String settingAsString) {
        // Malformed text throws NumberFormatException from the constructor instead of falling back
        // to the default.
        return Long.parseLong(settingAsString);
    }
}
