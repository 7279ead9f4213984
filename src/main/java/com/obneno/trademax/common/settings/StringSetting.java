/*
 * String system-property setting that uses the property's text as given, with no trimming or
 * conversion.
 */
package com.obneno.trademax.common.settings;

public class StringSetting extends AbstractSystemSetting<String> {

    public StringSetting(Class clazz, String settingName, String defaultValue) {
        super(clazz, settingName, defaultValue);
    }

    @Override
    protected String parseSetting(String settingAsString) {
        return settingAsString;
    }
}
