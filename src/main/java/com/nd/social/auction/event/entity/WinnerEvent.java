/*
 * Winner push payload that reuses every BidInfo field unchanged; PushManager sets its status to 3
 * before posting it.
 */
package com.nd.social.auction.event.entity;

import com.nd.social.auction.sdk.bean.BidInfo;

public class WinnerEvent extends BidInfo {
    public WinnerEvent(){
        super();
    }

}
