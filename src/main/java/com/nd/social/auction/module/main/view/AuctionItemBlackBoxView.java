/*
 * Reuses AuctionItemBidView's display unchanged, forwarding each constructor to it, so black-box
 * auction rows render exactly like ordinary bid rows.
 */
package com.nd.social.auction.module.main.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页黑匣子拍ItemView
 *
 */

public class AuctionItemBlackBoxView extends AuctionItemBidView {

	public AuctionItemBlackBoxView(Context context) {
		super(context);
	}

	public AuctionItemBlackBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AuctionItemBlackBoxView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

}
