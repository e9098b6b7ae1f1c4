package com.nd.sdp.android.serviceloader;

import java.util.Iterator;

/**
 * Hands the implementations of a service that a plugin holds, loaded through the plugin's class
 * loader.
 */
public interface IExtServiceProvider<S> {
    Iterator<S> iterator(ClassLoader classLoader);
}
