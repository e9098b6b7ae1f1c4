package com.nd.smartcan.appfactory.businessInterface.Operate;

import com.nd.smartcan.frame.js.IJsModule;

/**
 * The native modules that the app's web pages may call, by their entry names.
 */
public interface IApfJs {
    void injectJsModule(IJsModule module);
}
