package com.nd.sdp.android.component.plugin.setting.appfactory.config;

/**
 * Finds the class of the component that a plugin holds.
 */
public interface IComponentEntryFetcher {
    String fetch(String componentId) throws FetchException;
}
