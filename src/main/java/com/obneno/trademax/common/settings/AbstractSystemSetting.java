/*
 * Reads a typed value once, at construction, from a system property, and uses the default when the
 * property is unset.
 */
package com.obneno.trademax.common.settings;

public abstract class AbstractSystemSetting<T> {

    private final T setting;

    protected AbstractSystemSetting(Class clazz, String settingName, T defaultValue) {
        // The key is the class's full name, a dot, then settingName.
        final String settingAsString = System.getProperty(String.format("%s.%s", clazz.getName(), settingName));
        if (settingAsString == null) {
            setting = defaultValue;
        } else {
            setting = parseSetting(settingAsString);
        }
    }

    protected abstract T parseSetting(String settingAsString);

    public T getValue() {
        return setting;
    }
}
