/*
 * Boolean variant of the system-property setting.
 */
package com.obneno.trademax.common.settings;

public class BooleanSetting extends AbstractSystemSetting<Boolean> {

    public BooleanSetting(Class clazz, String settingName, Boolean defaultValue) {
        super(clazz, settingName, defaultValue);
    }

    @Override
    protected Boolean parseSetting(String settingAsString) {
        // Any value other than true, in any letter case, gives false rather than an error.
        return settingAsString.equalsIgnoreCase("true");
    }
}
