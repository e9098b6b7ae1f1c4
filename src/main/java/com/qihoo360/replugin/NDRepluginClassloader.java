/*
 * Loads classes through the RePlugin class loader and, when that lookup fails, retries through one
 * static fallback loader. Until setExtraLoader has been called, a failed lookup rethrows the
 * original ClassNotFoundException.
 */
package com.qihoo360.replugin;

import com.qihoo360.replugin.helper.LogRelease;

public class NDRepluginClassloader extends RePluginClassLoader {

    /**
     * Static, so one call to setExtraLoader changes lookups for every instance of this loader.
     */
    private static ClassLoader mExtraClassLoader;

    public NDRepluginClassloader(ClassLoader parentLoader, ClassLoader selfLoader) {
        super(parentLoader, selfLoader);
    }

    @Override
    protected Class<?> loadClass(String className, boolean resolveIt) throws ClassNotFoundException  {
        Class<?> clazz = null;
        ClassNotFoundException e = null;
        try {
            clazz = super.loadClass(className, resolveIt);
        } catch(ClassNotFoundException ex) {
            e = ex;
        }
	
        if(clazz != null) {
            return clazz;
        } else if(mExtraClassLoader != null) {
            LogRelease.i("ws001", "Replugin - using extra classloader to find class : " + className) ;
            // resolveIt is not passed on, and if the fallback also fails, its exception propagates
            // instead of the first one.
            return mExtraClassLoader.loadClass(className);
        } else if(e != null) {
            throw e;
        } else {
            throw new ClassNotFoundException(className);
        }
    }

    public static void setExtraLoader(final ClassLoader classLoader) {
        LogRelease.w("ws001", "Replugin - set extra classloaer: " + classLoader.toString());
        NDRepluginClassloader.mExtraClassLoader = classLoader;
    }
}
