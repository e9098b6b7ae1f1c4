/*
 * Main-list row for price-reduction auctions. It draws like AuctionItemBidView and also registers
 * with ReduceBidHandlers, starting the reduction when StatusManager reports the auction in
 * progress and stopping it on onStatusEnd or onStatusLiuPai. Each reduction callback except the
 * countdown redraws the price.
 */
package com.nd.social.auction.module.main.view;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.module.reducebid.ReduceBidHandler;
import com.nd.social.auction.module.reducebid.ReduceBidHandlers;

/**
 * 首页降价拍列表ItemView
 *
 */

public class AuctionItemReduceBidView extends AuctionItemBidView implements ReduceBidHandler.IReduceBidListener {

	public AuctionItemReduceBidView(Context context) {
		super(context);
	}

	public AuctionItemReduceBidView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AuctionItemReduceBidView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onAttachedToWindow() {
	    // Registered before the parent's attach, and unregistered before the parent's detach in
	    // onDetachedFromWindow.
	    ReduceBidHandlers.INSTANCE.register(this, this);
		super.onAttachedToWindow();
		
	}

	@Override
	protected void onDetachedFromWindow() {
		ReduceBidHandlers.INSTANCE.unRegister(this);
		super.onDetachedFromWindow();
	}

	@Override
	public void setData(Auction info, int position, int total, Object extraInfo) {
		// Unlike the parent, a null auction is ignored and the previous one stays bound.
		if (info == null) {
			return;
		}
		ReduceBidHandlers.INSTANCE.register(this, this);
		ReduceBidHandlers.INSTANCE.bind(this, info);
		super.setData(info, position, total, extraInfo);
	}

	@Override
	public void onStatusAuctionIng() {
		// The parent redraws first, then the handler starts for this row.
		super.onStatusAuctionIng();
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
    public void onReduceBidCurPrice() {
        showPriceView();
    }

    @Override
    public void onReduceBidStart() {
        showPriceView();
    }

    @Override
    public void onReduceBidCountdown(String s) {}

    @Override
    public void onReduceBidStop() {
        showPriceView();
    }

}
