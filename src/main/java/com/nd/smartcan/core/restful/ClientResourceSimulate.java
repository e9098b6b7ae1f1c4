package com.nd.smartcan.core.restful;

/**
 * A ClientResource that runs the interceptors but sends nothing: its chain ends in MafVirtualLastInterceptor, so that
 * MafInterceptor can take the headers that the chain builds for a request made elsewhere (Retrofit, okhttp).
 */
public class ClientResourceSimulate extends ClientResource {

    public ClientResourceSimulate(String resourceUri) {
        super(resourceUri);
    }

    @Override
    public boolean isUseNetworkInterceptor() {
        return false;
    }
}
