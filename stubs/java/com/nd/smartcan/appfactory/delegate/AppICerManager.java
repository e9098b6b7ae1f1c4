// Stand-in for the maker's certificate SDK: keeps the app certificates by name.
package com.nd.smartcan.appfactory.delegate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppICerManager {
    private static final AppICerManager INSTANCE = new AppICerManager();
    private final Map<String, IAppCertificate> mCertificates = new ConcurrentHashMap<>();

    private AppICerManager() {
    }

    public static AppICerManager instance() {
        return INSTANCE;
    }

    public void setICertificate(String name, IAppCertificate certificate) {
        mCertificates.put(name, certificate);
    }

    public IAppCertificate getICertificate(String name) {
        return mCertificates.get(name);
    }
}
