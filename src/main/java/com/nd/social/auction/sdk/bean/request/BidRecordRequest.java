package com.nd.social.auction.sdk.bean.request;

/** Added: the auction SDK's missing class, with the members that the part calls. */
public class BidRecordRequest extends BaseListRequest {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
