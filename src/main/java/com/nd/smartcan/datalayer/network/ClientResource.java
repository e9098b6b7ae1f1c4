/*
 * Subclass of the core ClientResource that keeps the handelRequest name callable by forwarding it
 * unchanged to handleRequest with the same method argument.
 */
package com.nd.smartcan.datalayer.network;

import com.nd.smartcan.core.restful.ResourceException;

import org.apache.http.HttpResponse;

public class ClientResource extends com.nd.smartcan.core.restful.ClientResource {

    public ClientResource(String uri) {
        super(uri);
    }

    @Deprecated
    public HttpResponse handelRequest(int method) throws ResourceException {
        return super.handleRequest(method);
    }
}
