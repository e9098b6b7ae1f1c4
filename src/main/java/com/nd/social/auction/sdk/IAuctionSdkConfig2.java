package com.nd.social.auction.sdk;

/** Added: the auction SDK's missing class, with the members that the part calls. */
public interface IAuctionSdkConfig2 {
    String getApiHostWithVersion();
}
