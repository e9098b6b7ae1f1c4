/*
 * One tab of the main auction list, reused for all, upcoming, in-progress and ended auctions.
 * newInstance stores a tab number in the arguments, initIntent turns it into the state value the
 * list request expects, and loadData passes that value to AuctionPresenter on every refresh or
 * load-more. Once a page is set, the list is bound to PushEventHandler and an AuctionTimer is
 * started that writes one shared current date into every auction. EventBus delivers updated
 * auctions that replace their entries by id. The timer follows onPause and onResume and is
 * cancelled, together with both event registrations, in onDestroy.
 */
package com.nd.social.auction.module.main.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.nd.social.auction.R;
import com.nd.social.auction.StatisticsHelper;
import com.nd.social.auction.ToPageHelper;
import com.nd.social.auction.base.BaseListAdapter;
import com.nd.social.auction.base.BaseListViewFragment;
import com.nd.social.auction.base.IListView;
import com.nd.social.auction.event.PushEventHandler;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.module.balance.balance.BalanceView;
import com.nd.social.auction.module.main.presenter.AuctionPresenter;
import com.nd.social.auction.module.timer.AuctionTimer;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

/**
 * 竞拍列表容器Fragment（全部、竞拍中、即将开始、已结束通用）
 *
 */
public class AuctionFragment extends BaseListViewFragment<Auction> implements IListView<Auction> {
    private static final String BUNDLE_STATUS_KEY = "status";
    /**
     * Tab numbers used by newInstance; they differ from the request state values that initIntent
     * maps them to.
     */
    public static final int STATUS_ALL = 0;
    public static final int STATUS_WILL_START = 1;
    //即将开始为1，竞拍中为2，已结束为3
    public static final int STATUS_ING = 2;
    public static final int STATUS_END = 3;

    private int mStatus = STATUS_ALL;

    /**
     * Rows before the first auction in the list view; position 1 is the balance row.
     */
    private static final int LIST_HEADER_COUNT = 2;

    protected AuctionPresenter mPresenter;
    protected AuctionListAdapter mAdapter;
    protected AuctionTimer mTimer;
    protected AuctionTimer.ITimeListener mTimeListener;

    protected BalanceView mBalanceView;

    public static AuctionFragment newInstance(int status) {
        AuctionFragment dFragment = new AuctionFragment();
        Bundle args = new Bundle();
        args.putInt(BUNDLE_STATUS_KEY, status);
        dFragment.setArguments(args);
        return dFragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.auction_main_container;
    }

    @Override
    protected int getPullToRefreshListViewId() {
        return R.id.auction_main_listView;
    }

    @Override
    protected BaseListAdapter<Auction> getAdapter() {
        return mAdapter;
    }

    /**
     * 读取传入的状态参数
     */
    @Override
    protected void initIntent() {
        Bundle args = getArguments();
        if (args != null && args.containsKey(BUNDLE_STATUS_KEY)) {
            int status = args.getInt(BUNDLE_STATUS_KEY, STATUS_ALL);
            //将主页面内容的切页转换成接口调用时对应的数字状态值
            switch (status) {
                case STATUS_ALL:
                    mStatus = -1;
                    break;
                case STATUS_WILL_START:
                    mStatus = 0;
                    break;
                case STATUS_ING:
                    mStatus = 1;
                    break;
                case STATUS_END:
                    mStatus = 2;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void initViews(View view) {
        mAdapter = new AuctionListAdapter(mContext);
        mPresenter = new AuctionPresenter(this);

        mTimer = new AuctionTimer(getTimeListener());
        // Paired with the unregister in onDestroy; onEventMainThread is the handler EventBus
        // delivers Auction events to.
        EventBus.getDefault().register(this);
        PushEventHandler.INSTANCE.register(this, null);
        super.initViews(view);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected View initHeaderView(ViewGroup parent) {
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.auction_main_header_layout, parent, false);
        // Kept so loadData can reload the balance on each pull-down refresh.
        mBalanceView = (BalanceView) headerView.findViewById(R.id.balanceView);
        return headerView;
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
    public void onDestroy() {
        super.onDestroy();
        mTimer.cancel();
        EventBus.getDefault().unregister(this);
        PushEventHandler.INSTANCE.unRegister(this);
    }

    @Override
    protected boolean showEmptyViewForNullList() {
        //主页暂不实现暂无数据显示
        return false;
    }

    /**
     * 加载数据
     * @param isRefresh true:刷新, false:加载更多
     */
    @Override
    protected void loadData(final boolean isRefresh) {
        //用户刷新（下拉刷新、加载更多）的统计
        if (isRefresh) {
            // Only a full refresh reloads the balance header; load-more leaves it as it is.
            mBalanceView.refresh();
            StatisticsHelper.statsMainPullDownToRefresh();
        } else {
            StatisticsHelper.statsMainPullUpToRefresh();
        }
        // mStatus goes as the first extra parameter, which AuctionPresenter.loadList reads as its
        // state filter when it arrives as an Integer.
        mPresenter.load(isRefresh, mStatus);
    }

    @Override
    protected void doOnListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(position == 1) {
            ToPageHelper.toBalanceDetail(mContext);
            return;
        }
        // Example: position 5 maps to mList index 3.
        long auctionId = mList.get(position - LIST_HEADER_COUNT).getId();
        ToPageHelper.toAuctionDetail(mContext, auctionId);
        StatisticsHelper.statsMainToDetail(auctionId);
    }

    @Override
    protected void doOnAfterSetList(List<Auction> list) {
        super.doOnAfterSetList(list);

        // Binds the new list to push events, then restarts the timer from the page just set.
        PushEventHandler.INSTANCE.bind(this, mList);
        startTimer();
    }

    private void startTimer() {
        // An empty page starts no timer and sends it no date.
        if (mList == null || mList.size() == 0) {
            return;
        }
        mTimer.start();
        long curDate = mList.get(mList.size() - 1).getCurDate(); //取最后一条的时间用于同步列表
        mTimer.notify(curDate);
    }

    private AuctionTimer.ITimeListener getTimeListener() {
        if (mTimeListener == null) {
            mTimeListener = new AuctionTimer.ITimeListener() {
                @Override
                public void onNotifyCurDate(Date date) {
                    if (mList == null || mList.size() == 0) {
                        return;
                    }
                    // Every auction gets the same date, so all countdowns in the list run on one
                    // clock.
                    for (Auction auction : mList) {
                        auction.setCurDate(date);
                    }
                }
            };
        }
        return mTimeListener;
    }

    public void onEventMainThread(Auction auction) {
        if (mList == null || mList.size() == 0) {
            return;
        }
        // Linear search by id; an auction that is not in this tab's list is ignored.
        int index = -1;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getId() == auction.getId()) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return;
        }
        // Replaced in place, so list order and positions stay the same.
        mList.remove(index);
        mList.add(index, auction);
    }
}
