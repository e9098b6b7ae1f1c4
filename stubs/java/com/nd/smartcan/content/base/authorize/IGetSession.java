// Stand-in for the maker's content-service SDK (com.nd.smartcan.content), whose server can't be had: the caller's
// provider of the session that content-service requests may carry instead of a token.
package com.nd.smartcan.content.base.authorize;

public interface IGetSession {

    java.util.UUID getSession();
}
