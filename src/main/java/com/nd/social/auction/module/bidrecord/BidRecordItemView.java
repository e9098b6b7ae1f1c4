/*
 * Renders one bid row: the bidder's name, their status, the bid time and the price. Colours are
 * highlighted when the bid is guarded or held. setData stores the record and its BidInfo, starts a
 * user lookup through BidRecordItemPresenter when the record has no user yet, and then draws
 * everything. setUser later fills in the name when that lookup returns. Tapping the name opens the
 * bidder's personal page.
 */
package com.nd.social.auction.module.bidrecord;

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
import com.nd.social.auction.sdk.bean.BidInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 单个出价记录Item
 */
public class BidRecordItemView extends LinearLayout implements IViewProxy<BidRecord>, IBidRecordItemView {

	// 出价用户
	private TextView mNameTv;

	// 用户出价状态（领先、被超越、保留）
	private TextView mStateTv;

	// 出价时间
	private TextView mTimeTv;

	// 出价金额
	private TextView mPriceTv;

	private BidRecord mRecord;

	// 出价详情
	private BidInfo mBidInfo;

	// 拍卖详情
	private Auction mAuction;

	private Context mContext;

	private BidRecordItemPresenter mPresenter;



	public BidRecordItemView(Context context) {
		this(context, null);
	}

	public BidRecordItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BidRecordItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	private void init(Context context) {
	    mPresenter = new BidRecordItemPresenter(this);

		mContext = context;

		LayoutInflater.from(getContext()).inflate(
				R.layout.auction_bid_record_list_item, this);
		mNameTv = (TextView) findViewById(R.id.bid_item_user_name_tv);
		mStateTv = (TextView) findViewById(R.id.bid_item_user_state_tv);
		mTimeTv = (TextView) findViewById(R.id.bid_item_time_tv);
		mPriceTv = (TextView) findViewById(R.id.bid_item_price_tv);

		mNameTv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			    // Uses the uid from the record given by the latest setData call.
			    ToPageHelper.toPersonMainPage(mContext, mBidInfo.getUid());
				StatisticsHelper.statsBidRecordsToSeeBidUserPage();
			}
		});
	}

	@Override
	public void setData(BidRecord itemData, int pos, int itemViewType,
			Object extraData) {
		mRecord = itemData;
		mBidInfo = itemData.getInfo();

		if (mRecord.getUser() == null) {
		    // The record keeps the user once it arrives, so a record that already has one makes no
		    // new request.
		    mPresenter.loadUser(mBidInfo.getUid());
		}

		// Any other kind of extraData leaves mAuction unchanged.
		if (extraData != null && extraData instanceof Auction) {
			mAuction = (Auction) extraData;
		}

		showView();
	}

	@Override
	public void setUser(User user) {
		// The presenter matches the uid of its last request. A record that already holds its
		// user made no request, so a late reply is not meant for it.
		if (mRecord.getUser() != null) {
			return;
		}
		mRecord.setUser(user);
		showUser(user);
	}

	private void showView() {
		// All four text fields share one colour, chosen by getColor from the bid's guard or hold
		// flag.
		mStateTv.setTextColor(mContext.getResources().getColor(getColor()));
		mTimeTv.setTextColor(mContext.getResources().getColor(getColor()));
		mPriceTv.setTextColor(mContext.getResources().getColor(getColor()));

		mStateTv.setText(getUserStateStr(mBidInfo.getStatus()));

		Date time = mBidInfo.getTime();
		// When there is no time, mTimeTv keeps its previous text.
		if(null != time){
			// Uses a fixed month-day hour:minute pattern with Locale.US, so the digits do not
			// depend on the device locale.
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.US);
			mTimeTv.setText(sdf.format(time.getTime()));
		}

		mPriceTv.setText(AuctionDisplayHelper.getDisplayBidPrice(mAuction, mBidInfo));

		// Until the user loads, this shows the raw uid as the name.
		showUser(mRecord.getUser());
	}

	private void showUser(User user) {
		String userName = "";
		if (user != null) {
			userName = UserHelper.getUserDisplayName(user);
		} else {
			// Concatenating the long uid always yields digits, so the GONE branch below can only
			// be reached through an empty display name.
			userName += mBidInfo.getUid();
		}

		if (TextUtils.isEmpty(userName)) {
			mNameTv.setVisibility(View.GONE);
		} else {
			mNameTv.setTextColor(mContext.getResources().getColor(getColor()));
			mNameTv.setVisibility(View.VISIBLE);
			mNameTv.setText(userName);
		}
	}

	/**
	 * 状态： 1 - 保卫 2 - 超越 3 - 保留，其余显示出局
	 */
	private String getUserStateStr(int state) {
		int msgId = R.string.auction_user_state_out;
		// Only states 1 and 3 pick their own strings. State 2 and any other value show the out
		// string.
		switch (state) {
		case 1:
			msgId = R.string.auction_user_state_guard;
			break;
		case 2:
			msgId = R.string.auction_user_state_out;
			break;
		case 3:
			msgId = R.string.auction_user_state_hold;
			break;
		default:
			break;
		}
		return mContext.getResources().getString(msgId);
	}

	private int getColor() {
		// Bids that are guarded or held use the high colour. All other bids use the normal colour.
		return (mBidInfo.isGuard() || mBidInfo.isHold()) ? R.color.auction_bid_record_high_textColor
				: R.color.auction_bid_record_normal_textColor;
	}

	@Override
	public View getView() {
		return this;
	}
}
