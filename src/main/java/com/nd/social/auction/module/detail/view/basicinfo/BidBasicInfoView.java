/*
 * Shows the price panel for a regular auction: the status price, buyout price, price step and
 * extension time, plus the lot-count and shipping row. setData stores the auction, passes it to
 * ExpressAndCountView and fills every row. After that, a listener registered with
 * DetailStatusSubject refreshes the status and buyout rows whenever the status changes.
 * BlackBoxBasicInfoView reuses the layout through the protected init and show methods.
 */
package com.nd.social.auction.module.detail.view.basicinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.social.auction.R;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.module.AuctionDisplayHelper;
import com.nd.social.auction.module.detail.view.DetailStatusSubject;
import com.nd.social.auction.module.payment.CurrencyRule;
import com.nd.social.auction.module.status.IStatusListener;
import com.nd.social.auction.module.status.SampleStatusListener;

import java.util.Locale;

/**
 * 竞拍对象价格
 *
 * 起拍价、一口价、价格加幅、顺延时间
 */
public class BidBasicInfoView extends LinearLayout {
    protected ExpressAndCountView mExpressAndCountView;

    protected TextView mStatusPriceTv;
    protected TextView mBuyoutPriceTv;
    protected TextView mPriceAddRangeTv;
    protected TextView mDelayPeriodTv;

    protected IStatusListener mStatusListener;
    protected Auction mAuction;

    public BidBasicInfoView(Context context) {
        this(context, null);
    }

    public BidBasicInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BidBasicInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called from the constructor and overridden by BlackBoxBasicInfoView, which needs the
     * TextViews found here before it hides the buyout row.
     */
    protected void init(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.auction_detail_basic_type_bid_layout, this, true);
        mStatusPriceTv = (TextView) findViewById(R.id.detail_status_price_tv);
        mBuyoutPriceTv = (TextView) findViewById(R.id.detail_buyout_price_tv);
        mPriceAddRangeTv = (TextView) findViewById(R.id.detail_price_add_tv);
        mDelayPeriodTv = (TextView) findViewById(R.id.detail_delay_tv);
        mExpressAndCountView = (ExpressAndCountView) findViewById(R.id.detail_express_and_count_view);

        // The listener is registered at once, so it is active before attachment; both refresh
        // methods return early until setData has supplied an auction.
        mStatusListener = new SampleStatusListener() {
            @Override
            public void onStatusChanged() {
                showStatusPrice();
                showBuyoutPrice();
            }
        };
        DetailStatusSubject.getInstance().registerListener(mStatusListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again on attach because detach removes it, so a view added back to the window
        // keeps getting status changes.
        DetailStatusSubject.getInstance().registerListener(mStatusListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DetailStatusSubject.getInstance().removeListener(mStatusListener);
    }

    public void setData(Auction auction) {
        if (auction == null) {
            return;
        }
        this.mAuction = auction;
        mExpressAndCountView.setData(auction);
        showView();
    }

    protected void showView() {
        showStatusPrice();
        showBuyoutPrice();
        // The step and its unit are joined as plain strings before formatting.
        String priceAddRange = String.format(Locale.US,
                getResources().getString(R.string.auction_detail_basic_price_add_range),
                mAuction.getPriceRange() + mAuction.getPriceUnit());
        mPriceAddRangeTv.setText(priceAddRange);
        int delayTime = mAuction.getDelayTime();
        // A delay of 0 hides the extension row; returning early is fine because this is the last
        // row set here.
        if (delayTime == 0) {
            mDelayPeriodTv.setVisibility(GONE);
            return;
        }
        mDelayPeriodTv.setVisibility(VISIBLE);
        String delayStr = String.format(Locale.US,
                getResources().getString(R.string.auction_detail_basic_delay_period), delayTime);
        mDelayPeriodTv.setText(delayStr);
    }

    protected void showStatusPrice() {
        if (mAuction == null) {
            return;
        }

        CharSequence priceStr = AuctionDisplayHelper.getDetailAuctionPriceStr(mAuction);
        // A null price string from the helper hides the status row.
        if (priceStr == null) {
            mStatusPriceTv.setVisibility(GONE);
            return;
        }
        mStatusPriceTv.setVisibility(VISIBLE);
        mStatusPriceTv.setText(priceStr);
    }

    /**
     * 展示一口价，大于0时才显示
     */
    protected void showBuyoutPrice() {
        if (mAuction == null) {
            return;
        }
        String buyoutPrice = mAuction.getBuyoutPrice();

        // Shown only when the buyout price compares above zero; a price of zero means there is no
        // buyout, so the row is hidden.
        if (CurrencyRule.isGraterThan(buyoutPrice, "0")) {
            CharSequence buyoutPriceContent = AuctionDisplayHelper.buildPriceWithColor(mAuction, R.string.auction_detail_basic_buyout_price,
                    buyoutPrice + mAuction.getPriceUnit());
            mBuyoutPriceTv.setText(buyoutPriceContent);
            mBuyoutPriceTv.setVisibility(VISIBLE);
        } else {
            mBuyoutPriceTv.setVisibility(GONE);
        }

    }
}
