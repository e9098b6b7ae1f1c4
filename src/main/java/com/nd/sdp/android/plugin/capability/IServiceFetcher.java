package com.nd.sdp.android.plugin.capability;

import rx.Observable;

/**
 * Fetches an implementation of a service interface annotated with PluginServiceV2 from its plugin.
 */
public interface IServiceFetcher {
    <S> Observable<S> fetch(Class<S> service);
}
