package com.nd.hy.android.share.request;

import javax.inject.Inject;

/**
 * The share component's requests: its client of the share service comes from the component's graph
 * ({@link com.nd.hy.android.share.request.depend.EleShareManagerComponent}).
 */
public enum ShareServiceManager {
    INSTANCE;

    @Inject
    ClientApi mClientApi;
}
