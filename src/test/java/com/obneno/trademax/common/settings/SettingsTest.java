/*
 * Checks that each setting type reads the system property named after its owner class and setting
 * name, falls back to its default when the property is unset, and rejects a malformed number.
 */
package com.obneno.trademax.common.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class SettingsTest {

    private static final Class<?> OWNER = SettingsTest.class;

    private static void set(String settingName, String value) {
        // For example, flag becomes com.obneno.trademax.common.settings.SettingsTest.flag, and
        // properties stay set for the whole JVM.
        System.setProperty(OWNER.getName() + "." + settingName, value);
    }

    @Test
    public void settingsReadTheirSystemPropertyElseTheDefault() {
        set("flag", "TRUE");
        set("count", "5");
        set("size", "6000000000");
        set("text", " as is ");
        set("primitiveCount", "7");
        set("primitiveSize", "8000000000");

        // TRUE in capitals still reads as true.
        assertEquals(true, new BooleanSetting(OWNER, "flag", false).getValue());
        assertEquals(Integer.valueOf(5), new IntegerSetting(OWNER, "count", 1).getValue());
        // 6000000000 is above the int maximum of 2147483647, so this passes only if the value is
        // parsed as a long.
        assertEquals(Long.valueOf(6000000000L), new LongSetting(OWNER, "size", 1L).getValue());
        // The value is kept untrimmed.
        assertEquals(" as is ", new StringSetting(OWNER, "text", "default").getValue());
        assertEquals(7, new PrimitiveIntegerSetting(OWNER, "primitiveCount", 1).getValue());
        assertEquals(8000000000L, new PrimitiveLongSetting(OWNER, "primitiveSize", 1L).getValue());

        // unset is never assigned, so the default is returned.
        assertEquals("default", new StringSetting(OWNER, "unset", "default").getValue());
        assertEquals(3, new PrimitiveIntegerSetting(OWNER, "unset", 3).getValue());
        assertEquals(4L, new PrimitiveLongSetting(OWNER, "unset", 4L).getValue());
    }

    @Test
    public void aMalformedNumberThrows() {
        set("malformed", "12x");
        // Parsing happens in the constructor, so the exception comes from construction, not from
        // getValue.
        assertThrows(NumberFormatException.class, () -> new IntegerSetting(OWNER, "malformed", 1));
        assertThrows(NumberFormatException.class, () -> new LongSetting(OWNER, "malformed", 1L));
        assertThrows(NumberFormatException.class, () -> new PrimitiveIntegerSetting(OWNER, "malformed", 1));
        assertThrows(NumberFormatException.class, () -> new PrimitiveLongSetting(OWNER, "malformed", 1L));
    }
}
