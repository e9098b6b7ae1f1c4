/*
 * Shows a pull-to-refresh list of auctions under a balance header, loads its pages through
 * BalanceDetailPresenter, and keeps each item's current date in step with an AuctionTimer.
 * initData creates the timer and presenter before the first refresh load, and every refresh also
 * refreshes the header's BalanceView, which initHeaderView looks up. When a non-empty list is set,
 * the timer is started and seeded with the last item's date, and its callbacks then write the date
 * into every item. The timer pauses and resumes with the activity, and on destroy it is cancelled
 * and the presenter detached.
 */
package com.nd.social.auction.module.balance.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.nd.social.auction.R;
import com.nd.social.auction.ToPageHelper;
import com.nd.social.auction.base.BaseListAdapter;
import com.nd.social.auction.base.BaseListViewActivity;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.module.balance.balance.BalanceView;
import com.nd.social.auction.module.timer.AuctionTimer;

import java.util.Date;
import java.util.List;

/**
 * 拍品跟踪detail
 */
public class BalanceDetailActivity extends BaseListViewActivity<Auction> implements IBalanceDetailView, AuctionTimer.ITimeListener {

    /**
     * Offset subtracted from a clicked list position to get the index into mList.
     */
    private static final int LIST_HEADER_COUNT = 2;

    private BalanceDetailPresenter mPresenter;
    private BalanceDetailAdapter mAdapter;
    private BalanceView mBalanceView;

    /**
     * Shared by every loaded auction; it is created in initData and must exist before the
     * lifecycle callbacks below use it.
     */
    private AuctionTimer mTimer;

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        mTimer = new AuctionTimer(this);
        mPresenter = new BalanceDetailPresenter(this);
        loadData(true);
    }

    @Override
    protected void loadData(boolean isRefresh) {
        mPresenter.load(isRefresh);

        // Only a refresh reloads the header balance; loading further pages leaves it unchanged.
        if (isRefresh) {
            mBalanceView.refresh();
        }
    }

    @Override
    protected int getPullToRefreshListViewId() {
        return R.id.listView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.auction_balance_detail_activity;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.auction_title_balance_detail);
    }

    @Override
    protected boolean showEmptyViewForNullList() {
        return false;
    }

    @Override
    protected BaseListAdapter<Auction> getAdapter() {
        if (mAdapter == null) {
            mAdapter = new BalanceDetailAdapter(this);
        }
        return mAdapter;
    }

    @Override
    protected View initHeaderView(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.auction_balance_detail_header_layout,
                parent, false);
        mBalanceView = (BalanceView) view.findViewById(R.id.balanceView);
        return view;
    }

    @Override
    protected void onDestroyed() {
        mPresenter.detach();
        mTimer.cancel();
    }

    @Override
    public void onPause() {
        super.onPause();
        mTimer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mTimer.resume();
    }

    @Override
    public void onNotifyCurDate(Date curDate) {
        // Only stores the date on each auction; nothing is redrawn here.
        if (mList != null && mList.size() != 0) {
            for (Auction item : mList) {
                item.setCurDate(curDate);
            }
        }
    }

    @Override
    protected void doOnListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 1 is ignored; any other position maps through the offset, so position 3 opens
        // the auction at mList index 1.
        if (position == 1) {
            return;
        }
        int dataIndex = position - LIST_HEADER_COUNT;
        long auctionId = mList.get(dataIndex).getId();
        ToPageHelper.toAuctionDetail(mContext, auctionId);
    }

    @Override
    protected void doOnAfterSetList(List<Auction> list) {
        super.doOnAfterSetList(list);
        // An empty or null list leaves the timer untouched.
        if (mList == null || mList.size() == 0) {
            return;
        }

        // Seeds the timer from the last item, so a list of 10 uses the date held by mList.get(9).
        mTimer.start();
        mTimer.notify(mList.get(mList.size() - 1).getCurDate());
    }



}
