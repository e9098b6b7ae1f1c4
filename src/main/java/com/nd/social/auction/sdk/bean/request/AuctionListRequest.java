package com.nd.social.auction.sdk.bean.request;

/** Added: the auction SDK's missing class, with the members that the part calls. */
public class AuctionListRequest extends BaseListRequest {
    private int state = -1;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
