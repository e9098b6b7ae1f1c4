/*
 * Holds three bid panels inflated from one layout and shows only the one that matches the
 * auction's type. The listener is set on all three panels, and load is forwarded only to the panel
 * shown last. An unknown type changes nothing.
 */
package com.nd.social.auction.module.detail.view.auction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.nd.social.auction.R;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.module.detail.view.ISubView;

/**
 * 竞品信息布局 （一般竞拍于黑匣子竞拍布局相同）
 */
public class AuctionView extends RelativeLayout implements ISubView<Auction> {

    private AuctionTypeBidView mBidTypeView;
    private AuctionTypeBlackBoxView mBlackBoxTypeView;  // 黑匣子竞拍
    private AuctionTypePriceReduceView mPriceReduceView; // 降价竞拍
    private AuctionTypeBidView mCurView;

    public AuctionView(Context context) {
        this(context, null);
    }

    public AuctionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuctionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.auction_detail_auction_layout, this, true);
        mBidTypeView = (AuctionTypeBidView) findViewById(R.id.detail_AuctionTypeBidView);
        mBlackBoxTypeView = (AuctionTypeBlackBoxView) findViewById(R.id.detail_AuctionTypeBlackBoxView);
        mPriceReduceView = (AuctionTypePriceReduceView) findViewById(R.id.detail_AuctionTypePriceReduceView);
    }

    public void setListener(AuctionTypeBidView.IAuctionViewListener listener) {
        // All three panels get the same listener, so callbacks do not depend on which panel is
        // showing.
        mBidTypeView.setListener(listener);
        mBlackBoxTypeView.setListener(listener);
        mPriceReduceView.setListener(listener);
    }

    public void setAuction(Auction info) {
        if (info == null) {
            return;
        }
        // For any other type value, the visible panel and mCurView stay as they were.
        final int type = info.getType();
        // 0: 普通竞拍, 1: 黑匣子竞拍, 2: 降价竞拍
        switch (type) {
            case 0:
                showView(mBidTypeView, info);
                break;
            case 1:
                showView(mBlackBoxTypeView, info);
                break;
            case 2:
                showView(mPriceReduceView, info);
                break;
            default:
                break;
        }
    }

    private void showView(AuctionTypeBidView shownView, Auction info) {
        // Panels are matched by id, so each must have a distinct id in the layout. The others are
        // hidden before the chosen one receives the auction.
        final int id = shownView.getId();
        if (id != mBidTypeView.getId()) {
            mBidTypeView.setVisibility(GONE);
        }

        if (id != mBlackBoxTypeView.getId()) {
            mBlackBoxTypeView.setVisibility(GONE);
        }

        if (id != mPriceReduceView.getId()) {
            mPriceReduceView.setVisibility(GONE);
        }

        if (!shownView.isShown()) {
            shownView.setVisibility(VISIBLE);
        }

        shownView.setAuction(info);
        // Remembered so that load reaches the panel that is showing.
        mCurView = shownView;
    }

    @Override
    public void load(Auction info) {
        // Calls made before any auction of a known type has been shown do nothing.
        if (mCurView == null || info == null) {
            return;
        }
        mCurView.load(info);
    }

}
