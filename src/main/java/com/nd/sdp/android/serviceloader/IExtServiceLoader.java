package com.nd.sdp.android.serviceloader;

import rx.Observable;

/**
 * Loads the services that the plugins provide: each provider of that class whose plugin loads
 * hands its plugin's implementations.
 */
public interface IExtServiceLoader {
    <S> Observable<S> extIterator(Class<? extends IExtServiceProvider<S>> providerClass);
}
