// Stand-in for the host's React Native container (com.nd.smartcan.appfactory.script.react): React Native is not in
// the build, so the container only keeps the packages that components hand it.
package com.nd.smartcan.appfactory.script.react;

import com.facebook.react.ReactPackage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NdReactInstanceManager {
    private static final NdReactInstanceManager INSTANCE = new NdReactInstanceManager();
    private final List<ReactPackage> packages = new CopyOnWriteArrayList<>();

    private NdReactInstanceManager() {
    }

    public static NdReactInstanceManager getInstance() {
        return INSTANCE;
    }

    /** The packages that the components handed over, in their order. */
    public List<ReactPackage> getReactPackages() {
        return packages;
    }

    public void addReactPackage(ReactPackage reactPackage) {
        if (!packages.contains(reactPackage)) {
            packages.add(reactPackage);
        }
    }
}
