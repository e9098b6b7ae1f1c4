/*
 * Draws one row of the bid record list, showing the bidder's name, the bid state, the bid time and
 * the bid price. setData decides how the row is redrawn: the same BidRecord object refreshes the
 * row directly, while a different one runs AuctionBidAnim, whose onRefresh callback redraws the
 * row. While a record has no user, refreshView asks BidItemPresenter to load one, and the reply
 * comes back through setUser, which caches it on the record. Tapping the name opens the bidder's
 * main page.
 */
package com.nd.social.auction.module.detail.view.bidrecord;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.smartcan.accountclient.core.User;
import com.nd.social.auction.R;
import com.nd.social.auction.StatisticsHelper;
import com.nd.social.auction.ToPageHelper;
import com.nd.social.auction.base.IViewProxy;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.model.entity.BidRecord;
import com.nd.social.auction.module.AuctionDisplayHelper;
import com.nd.social.auction.module.anim.AuctionBidAnim;
import com.nd.social.auction.module.detail.presenter.BidItemPresenter;
import com.nd.social.auction.sdk.bean.BidInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Description : 竞拍详情：出价记录信息项
 */

public class BidItemView extends LinearLayout implements IViewProxy<BidRecord>, IBidItemView{
    private Context mContext;
    private TextView mStateTv;
    private TextView mNameTv;
    private TextView mTimeTv;
    private TextView mPriceTv;
    private View mDividerView;
    private View mContentView;

    /**
     * The last record shown. setData compares it by reference to choose between a plain refresh
     * and an animation.
     */
    private BidRecord mRecord;
    private BidInfo mBidInfo;
    /**
     * Only position 0 shows its divider.
     */
    private int mPosition;
    /**
     * Replaced only when setData's extra is an Auction; any other extra keeps the previous
     * auction.
     */
    private Auction mAuction;

    private BidItemPresenter mPresenter;
    private AuctionBidAnim mAuctionBidAnim;


    public BidItemView(Context context) {
        this(context, null);
    }

    public BidItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BidItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        // The presenter gets this row as its IBidItemView, which is how loaded users reach
        // setUser.
        mPresenter = new BidItemPresenter(this);
        LayoutInflater.from(getContext()).inflate(R.layout.auction_detail_bid_record_item, this, true);
        mContentView = findViewById(R.id.detail_bid_content);
        mStateTv = (TextView) findViewById(R.id.detail_bid_user_state_tv);
        mNameTv = (TextView) findViewById(R.id.detail_bid_user_name_tv);
        mTimeTv = (TextView) findViewById(R.id.detail_bid_time_tv);
        mPriceTv = (TextView) findViewById(R.id.detail_bid_price_tv);
        mDividerView = findViewById(R.id.detail_bid_item_divider);

        // Opens the bidder's main page using the bid's uid, then records a statistics event.
        mNameTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToPageHelper.toPersonMainPage(mContext, mBidInfo.getUid());
                StatisticsHelper.statsDetailBidUserClick();
            }
        });

        // The animation plays on the content view. For a new record the row's text is filled in
        // from onRefresh, not directly by setData.
        mAuctionBidAnim = new AuctionBidAnim(mContentView, new AuctionBidAnim.OnBidAnimListener() {
            @Override
            public void onRefresh() {
                refreshView();
            }
        });
    }

    @Override
    public void setData(BidRecord bidRecord, int position, int count, Object extra) {
        // A null record or null info is ignored, and the row keeps whatever it showed before.
        if (bidRecord == null || bidRecord.getInfo() == null){
            return;
        }

        boolean isRefresh = false;
        // This compares references, not equals. Passing the same object again refreshes without
        // animation, while a new object carrying identical data still animates.
        if (mRecord == bidRecord){
            isRefresh = true;
        }

        mRecord = bidRecord;
        mBidInfo = mRecord.getInfo();
        mPosition = position;
        if (extra != null && extra instanceof Auction) {
            mAuction = (Auction) extra;
        }

        if (isRefresh){
            refreshView();
        }else {
            mAuctionBidAnim.addAnim();
        }

    }

    @Override
    public void setUser(User user) {
        // A record that already holds its user made no request, so a late reply is not meant for it.
        if (mRecord.getUser() != null) {
            return;
        }
        mRecord.setUser(user);
        showUser(user);
    }

    public void refreshView(){
        // The row is drawn at once with the uid as the name. The loaded user replaces it later
        // through setUser.
        if (mRecord.getUser() == null) {
            mPresenter.loadUser(mBidInfo.getUid());
        }
        showView();
    }

    private void showView(){

        if (mPosition == 0){
            mDividerView.setVisibility(View.VISIBLE);
        }else{
            mDividerView.setVisibility(View.GONE);
        }

        // One colour is applied to the state, time and price, and showUser uses it for the name
        // too.
        int intColor = getColor();
        mStateTv.setTextColor(intColor);
        mTimeTv.setTextColor(intColor);
        mPriceTv.setTextColor(intColor);

        String status = getUserStateStr(mBidInfo.getStatus());
        mStateTv.setText(status);

        Date timeDate = mBidInfo.getTime();
        // The format is a two-digit month and day followed by 24-hour time. A null time leaves the
        // previous text in place.
        if (timeDate != null){
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.US);
            mTimeTv.setText(format.format(timeDate.getTime()));
        }

        CharSequence bidPriceStr = AuctionDisplayHelper.getDisplayBidPrice(mAuction, mBidInfo);

        mPriceTv.setText(bidPriceStr);

        showUser(mRecord.getUser());
    }

    /**
     * Uses the user's display name once the user is loaded, and the uid as text before that. An
     * empty result hides the name.
     */
    private void showUser(User user){
        String nameStr;
        if (user != null){
            nameStr = UserHelper.getUserDisplayName(user);
        }else{
            nameStr = "" + mBidInfo.getUid();
        }

        if (TextUtils.isEmpty(nameStr)){
            mNameTv.setVisibility(GONE);
        }else {
            mNameTv.setTextColor(getColor());
            mNameTv.setVisibility(VISIBLE);
            mNameTv.setText(nameStr);
        }

    }

    /**
     * State 1 maps to guard, 2 to out and 3 to hold. Any other value falls back to the out text.
     */
    private String getUserStateStr(int state){
        int strId;
        switch (state){
            case 1:
                strId = R.string.auction_user_state_guard;
                break;

            case 2:
                strId = R.string.auction_user_state_out;
                break;

            case 3:
                strId = R.string.auction_user_state_hold;
                break;

            default:
                strId = R.string.auction_user_state_out;
                break;

        }

        return mContext.getResources().getString(strId);
    }

    private int getColor(){
        int colorId;
        // Guarding or holding bids use the normal text colour, and all other bids use the hint
        // colour.
        if (mBidInfo.isGuard() || mBidInfo.isHold()) {
            colorId = R.color.auction_detail_bid_item_normal_textColor;
        } else {
            colorId = R.color.auction_detail_bid_item_hint_textColor;
        }
        return mContext.getResources().getColor(colorId);
    }

    @Override
    public View getView() {
        return this;
    }
}
