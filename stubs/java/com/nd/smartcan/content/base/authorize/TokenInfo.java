// Stand-in for the maker's content-service SDK (com.nd.smartcan.content), whose server can't be had: a token for one
// content-service request, as the app's account service issues it. Its callers hand the expiry as milliseconds or as
// the server's text, and the error of a refused token as text.
package com.nd.smartcan.content.base.authorize;

public class TokenInfo {
    public String token;
    public String policy;
    public String dateTime;
    public Object expireAt;
    public String errorInfo;
}
