/*
 * Checks that both version getters return the version the build passes in.
 */
package com.obneno.trademax.common.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class VersionTest {

    @Test
    public void versionsAreTheBuildsOwn() {
        String built = System.getProperty("expected.version");
        // Without this check, a missing property and a null version would pass together.
        assertNotNull(built);
        assertEquals(built, Version.getVersion());
        assertEquals(built, Version.getCompatibleVersion());
    }
}
