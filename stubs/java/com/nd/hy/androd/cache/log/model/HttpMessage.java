// Stand-in for the maker's log cache SDK (com.nd.hy.androd.cache.log): one logged HTTP exchange.
package com.nd.hy.androd.cache.log.model;

public class HttpMessage {
    public String url;
    public String method;
    public String requestHeader;
    public String requestBody;
    public String responseTime;
    public String stateCode;
    public String time;
    public String responseBody;
    public ErrorMessage errorMessage;
}
