/*
 * Shows the user's applied auctions as a pull-to-refresh list loaded through AppliedPresenter, and
 * keeps every item's current time in step with one shared AuctionTimer. Each time a list is set,
 * the items are bound to push events, a read event is posted if the load was a refresh, and the
 * timer is started from the last item's date. The timer follows onResume and onPause and is
 * cancelled in onDestroy. onDestroy also removes the EventBus and push registrations made in
 * initViews. Auction objects posted on the EventBus replace the matching list entry in place.
 */
package com.nd.social.auction.module.myauction.view;

import android.view.View;
import android.widget.AdapterView;

import com.nd.social.auction.R;
import com.nd.social.auction.StatisticsHelper;
import com.nd.social.auction.ToPageHelper;
import com.nd.social.auction.base.BaseListAdapter;
import com.nd.social.auction.base.BaseListViewFragment;
import com.nd.social.auction.base.IListView;
import com.nd.social.auction.event.PushEventHandler;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.module.myauction.msg.MsgReadEvent;
import com.nd.social.auction.module.myauction.presenter.AppliedPresenter;
import com.nd.social.auction.module.timer.AuctionTimer;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 我竞拍的列表
 */
public class AppliedFragment extends BaseListViewFragment<Auction> implements IListView<Auction> {

    private AppliedAdapter mAdapter;
    private AppliedPresenter mPresenter;

    private AuctionTimer mTimer;
    private MsgReadEvent mMsgReadEvent;
    protected AuctionTimer.ITimeListener mTimeListener;

    protected boolean mIsRefresh;

    public static AppliedFragment newInstance() {
        return new AppliedFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.auction_my_auction_applied_fragment;
    }

    @Override
    protected int getPullToRefreshListViewId() {
        return R.id.applied_listView;
    }

    @Override
    protected BaseListAdapter<Auction> getAdapter() {
        return mAdapter;
    }

    @Override
    protected void initIntent(){}

    @Override
    protected void initViews(View view){
        mAdapter = new AppliedAdapter(mContext);
        mPresenter = new AppliedPresenter(this);
        // One event object is created here and posted again on every refresh.
        mMsgReadEvent = new MsgReadEvent(0);
        mTimer = new AuctionTimer(getTimeListener());

        // Both registrations are undone in onDestroy; otherwise the bus and handler would keep a
        // reference to this fragment after it is destroyed.
        EventBus.getDefault().register(this);
        PushEventHandler.INSTANCE.register(this, null);

        super.initViews(view);
    }

    @Override
    protected void initListeners(){}

    @Override
    protected void loadData(boolean isReload) {
        // Kept until doOnAfterSetList, where a true value is the only case that posts the read
        // event.
        mIsRefresh = isReload;
        mPresenter.load(isReload);
    }

    @Override
    protected void doOnListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is one ahead of mList, so position 1 opens mList index 0.
        ToPageHelper.toAuctionDetail(mContext, mList.get(position-1).getId());
        StatisticsHelper.statsMyAuctionApplyPageItemClick();
    }

    @Override
    public void doOnAfterSetList(List<Auction> list) {
        super.doOnAfterSetList(list);

        PushEventHandler.INSTANCE.bind(this, mList);
        if (mIsRefresh) {
            EventBus.getDefault().post(mMsgReadEvent);
        }

        // The timer is restarted after every list update, so its date seed follows the newest
        // data.
        startTimer();
    }

    @Override
    public void onResume() {
        super.onResume();

        mTimer.resume();
    }

    @Override
    public void onPause() {
        super.onPause();

        mTimer.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mTimer.cancel();

        EventBus.getDefault().unregister(this);
        PushEventHandler.INSTANCE.unRegister(this);
    }

    /**
     * Returns at once for a null or empty list. Otherwise it starts the timer and seeds it with
     * the last item's date; with three items, that is the date of mList.get(2).
     */
    private void startTimer() {
        if (mList == null || mList.size() == 0) {
            return;
        }

        mTimer.start();
        mTimer.notify(mList.get(mList.size() - 1).getCurDate());
    }

    private AuctionTimer.ITimeListener getTimeListener() {
        if (mTimeListener == null) {
            mTimeListener = new AuctionTimer.ITimeListener() {

                @Override
                public void onNotifyCurDate(Date date) {
                    // Every tick writes the same date into every auction, so all rows share one
                    // clock.
                    if (mList == null || mList.size() == 0) {
                        return;
                    }

                    Auction info;
                    for (Iterator<Auction> iter = mList.iterator(); iter.hasNext();) {
                        info = iter.next();
                        info.setCurDate(date);
                    }
                }
            };
        }

        return mTimeListener;
    }

    /**
     * Replaces the first auction whose id matches the posted one, at the same index, with the
     * posted object. An empty list or an unknown id leaves the list unchanged.
     */
    public void onEventMainThread(Auction auction) {
        if (mList == null || mList.size() == 0) {
            return;
        }

        // index stays -1 unless a match is found; current counts the positions as the loop walks
        // the list.
        int index = -1;
        int current = -1;
        for (Auction info : mList) {
            current += 1;
            if (info.getId() == auction.getId()) {
                index = current;
                break;
            }
        }

        if (index == -1) {
            return;
        }

        mList.remove(index);
        mList.add(index, auction);
    }

}
