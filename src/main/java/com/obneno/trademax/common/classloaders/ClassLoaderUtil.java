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
		// When a context loader exists, only it is searched. A miss there throws and does not fall
		// back to the class's own loader.
		if (loader != null) {
			synchronized (loader) {
				is = loader.getResourceAsStream(resourceName);
				if(is == null) {
					throw new RuntimeException(String.format("Resource '%s' not found", resourceName));
				}
				return is;
			}
		}

		// Reached only when the thread has no context loader.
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
