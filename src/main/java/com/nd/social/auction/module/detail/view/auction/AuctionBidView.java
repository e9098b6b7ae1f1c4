/*
 * Inflates a bid operation panel and forwards each click on its operate view to the registered
 * listener's onBid. setData stores the auction and refreshes the status label and the tip's
 * visibility from the auction's bidder flags. It only does this while the auction allows bidding;
 * otherwise the labels keep their last state.
 */
package com.nd.social.auction.module.detail.view.auction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.social.auction.R;
import com.nd.social.auction.model.entity.Auction;

/**
 * 拍卖操作布局 （竞价：出价，加价，逼单）
 */
public class AuctionBidView extends LinearLayout {

    private View mBidView;
    private TextView mBidStatusTv;  // 竞价状态
    private TextView mBidTipTv;  // 竞价提示
    private IBidViewListener mListener;

    public AuctionBidView(Context context) {
        this(context, null);
    }

    public AuctionBidView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuctionBidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Passing this with attach set to true makes the inflated views children of this layout,
        // so the findViewById calls below search inside them.
        LayoutInflater.from(context).inflate(R.layout.auction_detail_auction_bid_layout, this, true);
        mBidView = findViewById(R.id.detail_auction_bid_operate_lv);
        mBidStatusTv = (TextView) findViewById(R.id.detail_auction_bid_operate_status_tv);
        mBidTipTv = (TextView) findViewById(R.id.detail_auction_bid_operate_tip_tv);
        mBidView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click that arrives before setListener is called is ignored.
                if (mListener != null) {
                    mListener.onBid();
                }
            }
        });
    }

    public void setListener(IBidViewListener listener) {
        mListener = listener;
    }

    private Auction mInfo;

    /**
     * A null auction is ignored, so the previously stored auction and labels stay as they were.
     */
    public void setData(Auction info) {
        if (info == null) {
            return;
        }
        mInfo = info;
        showView();
    }

    private void showView() {
        // When bidding is not allowed, neither label is touched and both keep whatever they last
        // showed.
        if (!mInfo.isAllowBid()) {
            return;
        }

        // An outbid user sees the tip and the "bid again" text. Every other case hides the tip.
        if (mInfo.isOutBidUser()) {
            mBidTipTv.setVisibility(VISIBLE);
            mBidStatusTv.setText(getResources().getString(R.string.auction_detail_auction_bid_again));
        } else {
            mBidTipTv.setVisibility(GONE);
            // A user who has not bid sees "bid immediately". A bidder who is the highest sees "bid
            // again". A bidder who is neither keeps the previous status text, because no branch
            // sets it.
            if (!mInfo.isBidUser()) {
                mBidStatusTv.setText(getResources().getString(R.string.auction_detail_auction_bid_immediate));
            } else {
                if (mInfo.isHighestBidUser()) {
                    mBidStatusTv.setText(getResources().getString(R.string.auction_detail_auction_bid_again));
                }
            }
        }
    }

    public interface IBidViewListener {
        void onBid();
    }

}
