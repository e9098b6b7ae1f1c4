// Stand-in for the maker's content-service helper (com.nd.social3.cshelper), which no registry serves: the caller's
// provider of the tokens that content-service requests carry.
package com.nd.social3.cshelper;

public interface IHelperGetAuthInfo {
    /** The token for the request, as the caller's server issues it, or null. */
    String getToken(TokenRequestEntity request);

    String getSession();

    int getAuthType();

    int getScope();
}
