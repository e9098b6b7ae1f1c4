/*
 * Row view for type-2 auctions that adds ReduceBidHandlers to the base row's behaviour. It
 * registers with and binds to the handler both on attach and in setData. It starts the handler
 * when the status manager reports the auction under way and stops it on end or unsold. Each
 * reduce-bid callback that changes the price redraws the price line.
 */
package com.nd.social.auction.module.myauction.view;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.module.reducebid.ReduceBidHandler;
import com.nd.social.auction.module.reducebid.ReduceBidHandlers;

public class AppliedItemReduceBidView extends AppliedItemBidView implements ReduceBidHandler.IReduceBidListener {

    public AppliedItemReduceBidView(Context context) {
        super(context);
    }

    public AppliedItemReduceBidView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppliedItemReduceBidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        // Registered before the base class attaches, and unregistered on detach before the base
        // class detaches.
        ReduceBidHandlers.INSTANCE.register(this, this);

        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        ReduceBidHandlers.INSTANCE.unRegister(this);

        super.onDetachedFromWindow();
    }

    @Override
    public void setData(Auction info, int position, int total, Object extra) {
        // A null auction leaves the view unchanged and also skips the base setData.
        if (info == null) {
            return;
        }

        // Registration and binding happen before super.setData, so the handler already holds this
        // auction when the base row is drawn.
        ReduceBidHandlers.INSTANCE.register(this, this);
        ReduceBidHandlers.INSTANCE.bind(this, info);

        super.setData(info, position, total, extra);
    }

    @Override
    public void onStatusAuctionIng() {
        super.onStatusAuctionIng();

        // The handler runs only while the auction is under way; the end and unsold callbacks below
        // stop it.
        ReduceBidHandlers.INSTANCE.start(this);
    }

    @Override
    public void onStatusEnd() {
        super.onStatusEnd();

        ReduceBidHandlers.INSTANCE.stop(this);
    }

    @Override
    public void onStatusLiuPai() {
        super.onStatusLiuPai();

        ReduceBidHandlers.INSTANCE.stop(this);
    }

    @Override
    public void onReduceBidCountdown(String countdown) {

    }

    @Override
    public void onReduceBidCurPrice() {
        showPriceView();
    }

    @Override
    public void onReduceBidStart() {
        showPriceView();
    }

    @Override
    public void onReduceBidStop() {
        showPriceView();
    }
}
