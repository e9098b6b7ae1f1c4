// Stand-in for the RePlugin plugin framework (com.qihoo360.replugin), a host that loads plugin APKs and that no
// registry serves; it is not rebuilt.
package com.qihoo360.replugin;

/** The host's class loader: it asks the host's original loader, then its parent. */
public class RePluginClassLoader extends ClassLoader {
    private final ClassLoader mOrig;

    public RePluginClassLoader(ClassLoader parent, ClassLoader orig) {
        super(parent);
        mOrig = orig;
    }

    @Override
    protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        if (mOrig != null) {
            try {
                return mOrig.loadClass(className);
            } catch (ClassNotFoundException e) {
                // the parent is asked next
            }
        }
        return super.loadClass(className, resolve);
    }
}
