/*
 * Subclasses the standard bid panel without overriding anything, so it uses the same layout and
 * behaviour. AuctionView shows it for auction type 1.
 */
package com.nd.social.auction.module.detail.view.auction;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 黑匣子拍卖：布局跟普通竞价布局一样
 */
public class AuctionTypeBlackBoxView extends AuctionTypeBidView {

    public AuctionTypeBlackBoxView(Context context) {
        super(context);
    }

    public AuctionTypeBlackBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AuctionTypeBlackBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
