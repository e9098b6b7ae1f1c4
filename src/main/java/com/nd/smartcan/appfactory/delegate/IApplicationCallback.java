package com.nd.smartcan.appfactory.delegate;

/** A part that wants the Application's lifecycle calls (kept by AppFactory, called by ClassDelegate). */
public interface IApplicationCallback {
    void onTerminate();

    void onLowMemory();

    void onTrimMemory(int level);
}
