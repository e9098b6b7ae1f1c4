/*
 * Shows the bid-record section of an auction's detail page: a header with the bid count that opens
 * the full record page, a liupai notice, and a BidListView of records. Records arrive either from
 * BidRecordPresenter through setAuctionId and onGetRecords, which also forwards them to an
 * optional IBidRecordViewListener, or directly through setBidRecords. Detail-page status changes
 * from DetailStatusSubject re-evaluate the notice and the list. The list is visible only when an
 * auction is set, the auction is not liupai, and records are present.
 */
package com.nd.social.auction.module.detail.view.bidrecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.social.auction.R;
import com.nd.social.auction.StatisticsHelper;
import com.nd.social.auction.ToPageHelper;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.model.entity.BidRecord;
import com.nd.social.auction.module.detail.presenter.BidRecordPresenter;
import com.nd.social.auction.module.detail.view.DetailStatusSubject;
import com.nd.social.auction.module.status.IStatusListener;
import com.nd.social.auction.module.status.SampleStatusListener;

import java.util.List;
import java.util.Locale;

/**
 * Description : 竞拍详情：出价记录
 */

public class BidRecordView extends LinearLayout implements IBidRecordView {
    private Context mContext;
    private Auction mAuction;
    private TextView mLiuPaiTv;
    private BidListView mListView;

    private View mBidLabelView;
    private TextView mBidCountTv;
    private ImageView mArrowIv;

    private IBidRecordViewListener mListener;
    private BidRecordPresenter mPresenter;
    /**
     * The latest records from either source. They are kept even while the list is hidden, so a
     * later status change can show them.
     */
    private List<BidRecord> mRecords;

    private IStatusListener mStatusListener;

    public BidRecordView(Context context) {
        this(context, null);
    }

    public BidRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BidRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        mContext = context;
        // The presenter is attached here and again on attach, and detached on detach.
        mPresenter = new BidRecordPresenter();
        mPresenter.attach(this);
        LayoutInflater.from(getContext()).inflate(R.layout.auction_detail_bid_record_layout, this, true);
        mBidLabelView = findViewById(R.id.detail_bid_label_view);
        mBidCountTv = (TextView) findViewById(R.id.detail_bid_count_tv);
        mArrowIv = (ImageView) findViewById(R.id.detail_bid_arrow_iv);
        mLiuPaiTv = (TextView) findViewById(R.id.detail_bid_fail_to_auction_tv);
        mListView = (BidListView) findViewById(R.id.detail_bid_listView);

        mBidLabelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until setAuction has run, and showBidLabel makes the header
                // unclickable when there are no bids.
                if (mAuction == null){
                    return;
                }
                ToPageHelper.toBidRecords(mContext, mAuction);
                StatisticsHelper.statsDetailToSeeBidRecords();
            }
        });

        // The listener is kept in a field so the same instance can be removed on detach.
        mStatusListener = new SampleStatusListener() {
            @Override
            public void onStatusChanged() {
                showBidView();
                showRecords();
            }
        };
        DetailStatusSubject.getInstance().registerListener(mStatusListener);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mPresenter.attach(this);
        DetailStatusSubject.getInstance().registerListener(mStatusListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DetailStatusSubject.getInstance().removeListener(mStatusListener);
        mPresenter.detach();
    }

    @Override
    public void onGetRecords(List<BidRecord> recordList) {
        if (mListener != null){
            mListener.onGetRecords(recordList);
        }
        mRecords = recordList;
        showRecords();
    }

    public void setListener(IBidRecordViewListener listener){
        mListener = listener;
    }

    /**
     * Asks the presenter to load this auction's records; the result is delivered to onGetRecords.
     */
    public void setAuctionId(long auctionId){
        mPresenter.loadRecords(auctionId);
    }

    /**
     * The header and notice are refreshed here. The list itself is redrawn on the next record
     * delivery or status change.
     */
    public void setAuction(Auction auction) {
        mAuction = auction;
        mListView.setAuction(auction);

        showBidLabel();
        showBidView();
    }

    public void setBidRecords(List<BidRecord> recordList){
        // A null or empty list is ignored, so the records already held stay in place.
        if (recordList == null || recordList.size() == 0){
            return;
        }
        mRecords = recordList;
        showRecords();
    }

    private void showBidLabel(){
        long bidCount = 0;
        if (mAuction != null) {
            bidCount = mAuction.getOfferCount();
        }
        // The count is formatted with Locale.US; for example, 3 bids fill the template with 3, and
        // the header becomes clickable and shows its arrow.
        mBidCountTv.setText(String.format(Locale.US,
                mContext.getResources().getString(R.string.auction_detail_price_record_with_count),
                bidCount));

        if (bidCount == 0){
            mBidLabelView.setClickable(false);
            mArrowIv.setVisibility(GONE);
        }else {
            mBidLabelView.setClickable(true);
            mArrowIv.setVisibility(VISIBLE);
        }
    }

    private void showBidView(){
        // The notice appears only when an auction is set and it is marked liupai.
        if (mAuction != null && mAuction.isLiuPai()) {
            mLiuPaiTv.setVisibility(VISIBLE);
        }else{
            mLiuPaiTv.setVisibility(GONE);
        }
    }

    private void showRecords(){

        // Any missing piece hides the list: no auction, a liupai auction, or no records.
        if (mAuction == null || mAuction.isLiuPai() || mRecords == null || mRecords.size() == 0) {
            mListView.setVisibility(GONE);
            return;
        }
        mListView.setList(mRecords);
        mListView.setVisibility(VISIBLE);
    }

    public interface IBidRecordViewListener{
        void onGetRecords(List<BidRecord> recordList);
    }

}
