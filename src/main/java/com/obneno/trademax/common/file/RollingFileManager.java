/*
 * Tracks numbered files named baseName.N in one writable directory so output can roll from file to
 * file. The constructor finds the highest existing N, or 0, as current; getNext caches the N+1
 * file until rollover promotes it and advances the index.
 */
package com.obneno.trademax.common.file;

import java.io.File;
import java.io.FilenameFilter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RollingFileManager {
	
	private final File parent;
	private final String baseName;
	
	private long index;
	private File current;
	private File next;
	
	public RollingFileManager(File parent, final String baseName ) {
		
		this.baseName = baseName;
		this.parent = parent;
		
		if( parent == null) {
			throw new IllegalArgumentException("parent must not be null");
		}
		
		if( !parent.exists()) {
			throw new IllegalArgumentException(String.format("parent %s must exist", parent.getAbsolutePath()));
		}
		
		if( !parent.isDirectory()) {
			throw new IllegalArgumentException(String.format("parent %s must be a directory", parent.getAbsolutePath()));
		}
		
		if( !parent.canWrite()) {
			throw new IllegalArgumentException(String.format("parent %s must be writable", parent.getAbsolutePath()));
		}
		
		// Only dots in baseName are escaped to match literally, and case is ignored; base app.log
		// matches App.log.7, capturing 7.
		final Pattern filenamePattern = Pattern.compile(baseName.replace(".","\\.") + "\\.([0-9]+)", Pattern.CASE_INSENSITIVE);
		File files[] = parent.listFiles(new FilenameFilter() {

			@Override
			public boolean accept(File dir, String name) {
				return filenamePattern.matcher(name).matches();
			}
			
		});
		
		index = 0;
		for(File file : files) {
			Matcher matcher = filenamePattern.matcher(file.getName());
			if(matcher.matches()) {
				int fileIndex = Integer.parseInt(matcher.group(1));
				if(fileIndex > index) {
					index = fileIndex;
				}
			}
		}
		
		// With no matching files the index stays 0, giving baseName.0, which may not exist on
		// disk.
		current = create(index);
	}
	
	private File create(long index) {
		return new File(parent, String.format("%s.%d", baseName, index));
	}
	
	public long getCurrentIndex() {
		return index;
	}

	
	public long getNextIndex() {
		return index + 1;
	}
	
	public File getCurrent() {
		return current;
	}
	
	public File getNext() {
		if(next == null) {
			next = create(index+1);
		}
		return next;
	}

	public void rollover() {		
		current = getNext();
		// Clearing the cache makes the next getNext build the file for the new index plus one.
		next = null;
		index++;
	}
	
}
