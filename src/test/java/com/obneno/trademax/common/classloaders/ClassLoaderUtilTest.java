/*
 * Checks that ClassLoaderUtil.getResourceAsStream asks the thread's context loader first, falls
 * back to the given class's loader, and throws when both miss.
 */
package com.obneno.trademax.common.classloaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import com.obneno.trademax.common.version.Version;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClassLoaderUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Restored after each test so that a swapped context loader does not stay on the runner's
	 * thread for later tests.
	 */
	private final ClassLoader saved = Thread.currentThread().getContextClassLoader();

	@After
	public void restoreContextLoader() {
		Thread.currentThread().setContextClassLoader(saved);
	}

	@Test
	public void findsAResourceThroughTheContextLoader() throws Exception {
		Files.write(new File(folder.getRoot(), "context-only.txt").toPath(), "found".getBytes("UTF-8"));
		// With no parent, and a folder that is not on the class path, only the context loader can
		// find this file.
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] {folder.getRoot().toURI().toURL()}, null));

		try (InputStream in = ClassLoaderUtil.getResourceAsStream(ClassLoaderUtilTest.class, "context-only.txt")) {
			assertEquals("found", new String(in.readAllBytes(), "UTF-8"));
		}
	}

	@Test
	public void aMissInTheContextLoaderFallsBackToTheClassLoaderAndAMissInBothThrows() {
		// This loader finds nothing, so the version file can come only from Version.class's own
		// loader.
		Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[0], null));

		assertNotNull(ClassLoaderUtil.getResourceAsStream(Version.class, "trademax-version.properties"));
		assertThrows(RuntimeException.class, () -> ClassLoaderUtil.getResourceAsStream(Version.class, "no-such-resource"));
	}
}
