/*
 * Shows the top of an auction detail page: the item name, an optional type label, the bid-count
 * limit, and one of three type-specific price panels. setData stores the auction and redraws every
 * part. Nothing is filled before setData is called.
 */
package com.nd.social.auction.module.detail.view.basicinfo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.social.auction.R;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.module.AuctionDisplayHelper;

import java.util.Locale;

/**
 *  拍卖详情基本信息View
 *
 *  包含：名称类型、竞拍次数上限、拍卖价格、运费与数量
 */
public class BasicInfoView extends LinearLayout {

    private TextView mGoodTypeTv;
    private TextView mGoodNameTv;
    private TextView mBidFrequencyTv;

    private BidBasicInfoView mBidTypeView;
    private BlackBoxBasicInfoView mBlackBoxView;
    private ReduceBidInfoView mPriceReduceView;

    private Auction mInfo;

    public BasicInfoView(Context context) {
        this(context, null);
    }

    public BasicInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasicInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化View
     * @param context
     */
    private void init(Context context) {
        // Inflates into this view itself, so the lookups below find the children of the inflated
        // layout.
        LayoutInflater.from(getContext()).inflate(R.layout.auction_detail_basic_layout, this, true);
        mGoodTypeTv = (TextView) findViewById(R.id.detail_type_tv);
        mGoodNameTv = (TextView) findViewById(R.id.detail_name_tv);
        mBidFrequencyTv = (TextView) findViewById(R.id.detail_bid_upper_limit_tv);

        mBidTypeView = (BidBasicInfoView) findViewById(R.id.basic_bidView);
        mBlackBoxView = (BlackBoxBasicInfoView) findViewById(R.id.basic_blackBoxView);
        mPriceReduceView = (ReduceBidInfoView) findViewById(R.id.basic_priceReduceView);
    }

    /**
     * 设置需要展示的拍卖对象
     * @param info
     */
    public void setData(Auction info) {
        // A null auction is ignored, and whatever was shown before stays.
        if (info == null) {
            return;
        }

        this.mInfo = info;
        showView();
    }

    /**
     * 展示View
     */
    private void showView() {
        showNameView();
        showTypeView();
        showBidFrequencyView();
    }

    /**
     * 展示名称
     */
    private void showNameView() {
        mGoodNameTv.setText(mInfo.getName());

        String typeStr = AuctionDisplayHelper.getAuctionStrWithType(mInfo.getType());
        // An empty label from the helper hides the type tag rather than showing a blank one.
        if(TextUtils.isEmpty(typeStr)){
            mGoodTypeTv.setVisibility(GONE);
        }else {
            mGoodTypeTv.setText(typeStr);
            mGoodTypeTv.setVisibility(VISIBLE);
        }
    }

    /**
     * 展示竞拍次数上限
     */
    private void showBidFrequencyView() {
        int frequencyLimit = mInfo.getFrequencyLimit();
        // Zero means there is no limit to show, so the row is hidden.
        if (frequencyLimit == 0) {
            mBidFrequencyTv.setVisibility(GONE);
            return;
        }

        String bidFrequencyStr = String.format(Locale.US,
                getResources().getString(R.string.auction_detail_basic_upper_limit_of_bid_frequency),
                frequencyLimit);
        mBidFrequencyTv.setText(bidFrequencyStr);
        mBidFrequencyTv.setVisibility(VISIBLE);
    }

    /**
     * 根据对象类型展示对应View
     */
    private void showTypeView() {
        // All three panels are hidden first, so after a type change only one panel stays visible.
        // A type other than 0, 1 or 2 shows no panel and passes the data to none.
        mBidTypeView.setVisibility(GONE);
        mBlackBoxView.setVisibility(GONE);
        mPriceReduceView.setVisibility(GONE);
        int type = mInfo.getType();
        switch (type) {
            case 0:
                mBidTypeView.setVisibility(VISIBLE);
                mBidTypeView.setData(mInfo);
                break;
            case 1:
                mBlackBoxView.setVisibility(VISIBLE);
                mBlackBoxView.setData(mInfo);
                break;
            case 2:
                mPriceReduceView.setVisibility(VISIBLE);
                mPriceReduceView.setData(mInfo);
                break;
        }
    }

}
