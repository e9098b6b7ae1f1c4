// Stand-in for the maker's content-service SDK (com.nd.smartcan.content), whose server can't be had: a token for one
// content-service request, as the app's account service issues it.
package com.nd.smartcan.content.base.authorize;

public class TokenInfo {
    public String token;
    public String policy;
    public String dateTime;
    public long expireAt;
}
