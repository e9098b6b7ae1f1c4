// Stand-in for the maker's REST SDK (com.nd.smartcan.core.security): hears each failed request; answering 1 asks for
// the request to be tried again.
package com.nd.smartcan.core.security;

import com.nd.smartcan.core.restful.ResourceException;

public interface ErrorHandler {
    int handle(IRequestDelegate requestDelegate, ResourceException exception);
}
