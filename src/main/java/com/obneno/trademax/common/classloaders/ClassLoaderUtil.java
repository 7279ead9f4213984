package com.obneno.trademax.common.classloaders;

import java.io.InputStream;

public final class ClassLoaderUtil {
	
	
	private ClassLoaderUtil() {}
	
	/**
	 * Gets the resource as stream.
	 *
	 * @param clazz the clazz
	 * @param resourceName the resource name
	 * @return the resource as stream
	 */
	public static InputStream getResourceAsStream(Class clazz, String resourceName) {
		ClassLoader loader = null;
		InputStream is = null;

		loader = Thread.currentThread().getContextClassLoader();
		// The context loader is searched first, if there is one.
		if (loader != null) {
			synchronized (loader) {
				is = loader.getResourceAsStream(resourceName);
				if(is != null) {
					return is;
				}
			}
		}

		// Reached when the thread has no context loader or it misses; a miss here throws.
		loader = clazz.getClassLoader();
		synchronized (loader) {
			is = loader.getResourceAsStream(resourceName);
			if(is == null) {
				throw new RuntimeException(String.format("Resource '%s' not found", resourceName));
			}				
			return is;
		}
	}

}
