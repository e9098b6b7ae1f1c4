/*
 * Shows the paged bid history of one auction, whose id and JSON form come from the intent extras
 * or the saved state bundle. BidRecordPresenter loads pages by that id, and BidRecordAdapter draws
 * them with BidRecordItemView, passing the auction to each item. For black-box auctions the
 * activity also runs an AuctionTimer, a StatusManager that redraws the list when a status changes,
 * and push registration. The timer starts once a list is set and pauses, resumes and is cancelled
 * with the activity's lifecycle.
 */
package com.nd.social.auction.module.bidrecord;

import android.os.Bundle;

import com.nd.social.auction.R;
import com.nd.social.auction.base.BaseListAdapter;
import com.nd.social.auction.base.BaseListViewActivity;
import com.nd.social.auction.base.IListView;
import com.nd.social.auction.event.PushEventHandler;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.model.entity.BidRecord;
import com.nd.social.auction.module.status.SampleStatusListener;
import com.nd.social.auction.module.status.StatusManager;
import com.nd.social.auction.module.timer.AuctionTimer;

import java.util.Date;
import java.util.List;

public class BidRecordActivity extends BaseListViewActivity<BidRecord> implements IListView<BidRecord>, AuctionTimer.ITimeListener {

    private long mId;
    /**
     * Parsed from the "auction" JSON. It stays null when no bundle is found, which turns off both
     * black-box branches below.
     */
    private Auction mAuction;

    private StatusManager mStatusMgr;
    private AuctionTimer mTimer;
    private BidRecordAdapter mAdapter;
    private BidRecordPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.auction_bid_record_activity;
    }

    @Override
    public String getPageTitle() {
        return getResources().getString(R.string.auction_title_bid_record);
    }

    @Override
    protected int getPullToRefreshListViewId() {
        return R.id.auction_bids_listView;
    }

    @Override
    protected BaseListAdapter<BidRecord> getAdapter() {
        // Built only once. The adapter keeps whatever mAuction holds at that moment and hands it
        // to every item view.
        if (mAdapter == null) {
            mAdapter = new BidRecordAdapter(mContext, mAuction);
        }
        return mAdapter;
    }

    @Override
    protected void initIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            // Falls back to saved state, which onSaveInstanceState writes under the same two keys.
            // With neither bundle, mId stays 0.
            bundle = getSavedBundle();
        }
        if (bundle != null) {
            mId = bundle.getLong("auctionId");
            mAuction = Auction.buildData(bundle.getString("auction"));
        }
    }

    @Override
    protected void initListener() {

        if (mAuction != null && mAuction.isBlackBoxType()) {
            mStatusMgr = new StatusManager(new SampleStatusListener() {
                @Override
                public void onStatusChanged() {
                    // Redraws the visible items so they pick up the changed status of the shared
                    // auction.
                    getAdapter().notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    protected void onDestroyed() {

        if (mTimer != null) {
            mTimer.cancel();
        }

        if (mStatusMgr != null) {
            mStatusMgr.unRegister();
        }
        // Called even when the auction is not black-box and push was never registered.
        PushEventHandler.INSTANCE.unRegister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mTimer != null) {
            mTimer.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mTimer != null) {
            mTimer.resume();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putLong("auctionId", mId);
        if (mAuction != null) {
            // Stored as JSON so that initIntent can rebuild it with Auction.buildData after the
            // activity is recreated.
            outState.putString("auction", Auction.buildJson(mAuction));
        }
    }

    @Override
    protected void initData() {
        // 黑盒出价的拍卖，需要启动倒计时器、状态管理器
        if (mAuction != null && mAuction.isBlackBoxType()) {
            // 倒计时器
            mTimer = new AuctionTimer(this);
            mTimer.notify(mAuction.getCurDate());
            // 状态管理器
            mStatusMgr.register();
            mStatusMgr.setAuction(mAuction);
            // 注册PUSH的接收
            PushEventHandler.INSTANCE.register(this , null);
            PushEventHandler.INSTANCE.bind(this, mAuction);
        }

        mPresenter = new BidRecordPresenter(this);
        loadData(true);
    }

    @Override
    protected void loadData(boolean isRefresh) {
        mPresenter.load(isRefresh, mId);
    }

    @Override
    protected void doOnAfterSetList(List<BidRecord> list) {
        super.doOnAfterSetList(list);

        if (null != mTimer) {
            // Runs each time a list is set, whether on refresh or load more. By then the timer has
            // already been primed with the auction's current date.
            mTimer.start();
        }
    }

    @Override
    public void onNotifyCurDate(Date time) {
        if (mAuction == null) {
            return;
        }
        // Moves the current date forward on the same Auction object that the adapter passes to its
        // items.
        mAuction.setCurDate(time);
    }
}
