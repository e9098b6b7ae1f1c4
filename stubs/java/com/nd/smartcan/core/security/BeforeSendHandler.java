// Stand-in for the maker's REST SDK (com.nd.smartcan.core.security): runs before each request is sent.
package com.nd.smartcan.core.security;

import com.nd.smartcan.core.restful.ResourceException;

public interface BeforeSendHandler {
    void handle(IRequestDelegate requestDelegate) throws ResourceException;
}
