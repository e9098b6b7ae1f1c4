/*
 * Row view for type-1 auctions. It adds nothing to AppliedItemBidView, so it draws and updates the
 * same way, but the adapter keeps it as its own view type.
 */
package com.nd.social.auction.module.myauction.view;

import android.content.Context;
import android.util.AttributeSet;

public class AppliedItemBlackBoxView extends AppliedItemBidView {

    public AppliedItemBlackBoxView(Context context) {
        super(context);
    }

    public AppliedItemBlackBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppliedItemBlackBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
