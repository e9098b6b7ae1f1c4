/*
 * Base for clients offering request returning ClientResponse; the default returns null, and
 * subclasses must also supply performRequest.
 */
package com.nd.android.smartcan.network;

import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.network.base.http.ClientResponse;

import java.io.IOException;

public abstract class NetworkClientExt implements NetworkClient {
    public ClientResponse request(NetworkRequest networkRequest) throws ResourceException, IOException {
        return null;
    }
}
