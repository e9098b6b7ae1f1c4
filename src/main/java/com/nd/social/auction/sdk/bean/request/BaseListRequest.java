package com.nd.social.auction.sdk.bean.request;

/** Added: the auction SDK's missing class, with the members that the part calls. */
public class BaseListRequest {
    private int offset;
    private int limit;
    private boolean count;
    private String filter;
    private String orderBy;

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public boolean isCount() {
        return count;
    }

    public String getFilter() {
        return filter;
    }

    public String getOrderBy() {
        return orderBy;
    }
}
