/*
 * Lays out bid records as a vertical stack of BidItemView rows that are reused by index. setList
 * copies the auction's current price into each record's info and hands each record, its position
 * and the auction to the row at that index, creating rows as needed.
 */
package com.nd.social.auction.module.detail.view.bidrecord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.social.auction.R;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.model.entity.BidRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 竞拍详情：出价记录列表
 */

public class BidListView extends LinearLayout {
    private Context mContext;
    private List<BidRecord> mList;
    /**
     * Row views in the order they were added, so index i always holds the row for record i.
     */
    private List<BidItemView> mViews;
    private LinearLayout.LayoutParams mParams;

    private Auction mAuction;

    public BidListView(Context context) {
        this(context, null);
    }

    public BidListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BidListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context){
        LayoutInflater.from(getContext()).inflate(R.layout.auction_detail_bid_record_listview, this, true);
        mContext = context;
        mViews = new ArrayList<>();
        // Every row fills the width and wraps its height.
        mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setAuction(Auction auction) {
        if (auction == null){
            return;
        }
        mAuction = auction;
    }

    public void setList(List<BidRecord> recordList) {
        // A null or empty list is ignored, so the rows already shown stay.
        if (recordList == null || recordList.size() == 0){
            return;
        }
        mList = recordList;
        for (int i = 0; i < mList.size(); i++) {
            BidRecord record = mList.get(i);
            // Every record's info gets the same current price from the auction before its row is
            // bound.
            if (mAuction != null) {
                record.getInfo().setCurPrice(mAuction.getCurPrice());
            }
            BidItemView view = getView(i);
            view.setData(record, i, mList.size(), mAuction);
        }
    }

    private BidItemView getView(int index){
        // A row is created only when the index equals the current row count. Because setList walks
        // upward from 0, rows are added in order; for example, with 2 rows and 3 records, index 2
        // adds a third row.
        if (mViews.size() < index + 1){
            BidItemView view =  new BidItemView(mContext);
            addView(view, mParams);
            mViews.add(view);
            return view;
        }else{
            return mViews.get(index);
        }
    }
}
