/*
 * Checks that RollingFileManager resumes at the highest numbered file carrying its base name, that
 * rollover moves one step on, and that the parent must be an existing folder.
 */
package com.obneno.trademax.common.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.File;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RollingFileManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void continuesFromTheHighestFileAndRollsOver() throws IOException {
		folder.newFile("app.log.1");
		folder.newFile("app.log.3");
		// Neither a non-numeric suffix nor a different base name counts, so the index stays 3, not
		// 9.
		folder.newFile("app.log.x");
		folder.newFile("appXlog.9");
		RollingFileManager files = new RollingFileManager(folder.getRoot(), "app.log");

		assertEquals(3, files.getCurrentIndex());
		assertEquals(new File(folder.getRoot(), "app.log.3"), files.getCurrent());
		assertEquals(new File(folder.getRoot(), "app.log.4"), files.getNext());
		// The gap at 2 is not filled, and the next index is always the current one plus one.
		files.rollover();
		assertEquals(4, files.getCurrentIndex());
		assertEquals(new File(folder.getRoot(), "app.log.4"), files.getCurrent());
		assertEquals(new File(folder.getRoot(), "app.log.5"), files.getNext());
	}

	@Test
	public void refusesANullMissingOrNonFolderParent() throws IOException {
		for (File parent : new File[] {null, new File(folder.getRoot(), "missing"), folder.newFile("plain")}) {
			assertThrows(IllegalArgumentException.class, () -> new RollingFileManager(parent, "app.log"));
		}
	}
}
