// Stand-in for the maker's DAO SDK (com.nd.smartcan.frame.defaultBusiness): when an API may be called again after
// the server answered 429/503 with Retry-After.
package com.nd.smartcan.frame.defaultBusiness;

public class RetryBean {
    private String api;
    private long can_retry_millisecond;

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public long getCan_retry_millisecond() {
        return can_retry_millisecond;
    }

    public void setCan_retry_millisecond(long canRetryMillisecond) {
        this.can_retry_millisecond = canRetryMillisecond;
    }
}
