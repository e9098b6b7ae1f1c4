/*
 * Variant of the bid panel in which the amount to bid follows the auction's current price, falling
 * back to the start price. It has no BidObserver and disables the plus and minus images. It
 * refreshes the amount whenever EventBus delivers a ReduceBidCurPriceEvent for this auction on the
 * main thread. Subscribing and unsubscribing follow attach and detach.
 */
package com.nd.social.auction.module.detail.view.auction;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.module.detail.event.ReduceBidCurPriceEvent;

import de.greenrobot.event.EventBus;

/**
 * 降价拍卖：出价金额跟随当前价格，不可手动加减价
 */
public class AuctionTypePriceReduceView extends AuctionTypeBidView {

    public AuctionTypePriceReduceView(Context context) {
        super(context);
    }

    public AuctionTypePriceReduceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AuctionTypePriceReduceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initTopView() {
        super.initTopView();
        // Runs inside the base constructor through init, after the images have been found.
        mLessIv.setEnabled(false);
        mPlusIv.setEnabled(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Unregistering in onDetachedFromWindow stops the bus from holding a detached view.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initBidOptionObserver() {

    }

    @Override
    public void setAuction(Auction info) {
        // Runs after the base setup, so the price-derived amount replaces anything set during
        // showView.
        super.setAuction(info);
        showDisplayBid();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ReduceBidCurPriceEvent event) {
        // Events for other auction ids are ignored. The new price is read from mAuction, not from
        // the event.
        if (mAuction != null && mAuction.getId() == event.getAuctionId()) {
            showDisplayBid();
        }
    }

    private void showDisplayBid() {
        if (mAuction == null) {
            return;
        }
        // For example, an empty current price with a start price of "50" shows "50", while a
        // current price of "40" shows "40".
        final String startPrice = mAuction.getStartPrice();
        final String curMoney = mAuction.getCurPrice();
        if (TextUtils.isEmpty(curMoney)) {
            mDisplayBid = startPrice;
        } else {
            mDisplayBid = curMoney;
        }
        showCurMyBid();
    }

}
