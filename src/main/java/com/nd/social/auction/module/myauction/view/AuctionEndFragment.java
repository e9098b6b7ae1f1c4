/*
 * Shows the user's finished auctions as a pull-to-refresh list loaded through EndPresenter.
 * loadData records whether the request is a reload. After the list is set, a read event is posted
 * on the EventBus only when it was a reload. Tapping a row opens the detail page of the wrapped
 * auction and records a statistics event.
 */
package com.nd.social.auction.module.myauction.view;

import android.view.View;
import android.widget.AdapterView;

import com.nd.social.auction.R;
import com.nd.social.auction.StatisticsHelper;
import com.nd.social.auction.ToPageHelper;
import com.nd.social.auction.base.BaseListAdapter;
import com.nd.social.auction.base.BaseListViewFragment;
import com.nd.social.auction.model.entity.TerminatedAuction;
import com.nd.social.auction.module.myauction.msg.MsgReadEvent;
import com.nd.social.auction.module.myauction.presenter.EndPresenter;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 竞拍结束的列表
 */
public class AuctionEndFragment extends BaseListViewFragment<TerminatedAuction> {

    private AuctionEndAdapter mAdapter;
    private EndPresenter      mPresenter;
    private MsgReadEvent      mMsgReadEvent;

    protected boolean mIsRefresh;

    public static AuctionEndFragment newInstance() {
        return new AuctionEndFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.auction_my_auction_end_fragment;
    }

    @Override
    protected int getPullToRefreshListViewId() {
        return R.id.end_listView;
    }

    @Override
    protected BaseListAdapter<TerminatedAuction> getAdapter() {
        return mAdapter;
    }

    @Override
    protected void initIntent(){}

    @Override
    protected void initViews(View view){
        mAdapter = new AuctionEndAdapter(mContext);
        mPresenter = new EndPresenter(this);
        // One event object is created here and reposted after each reload.
        mMsgReadEvent = new MsgReadEvent(2);

        super.initViews(view);
    }

    @Override
    protected void initListeners(){}

    @Override
    protected void loadData(boolean isReload) {
        // Read in doOnAfterSetList; a load with isReload false posts no read event.
        mIsRefresh = isReload;
        mPresenter.load(isReload);
    }

    @Override
    protected void doOnListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is one ahead of mList, so position 1 opens the first item. The id
        // comes from the wrapped AuctionInfo, not from the wrapper itself.
        ToPageHelper.toAuctionDetail(mContext, mList.get(position-1).getInfo().getId());
        StatisticsHelper.statsMyAuctionFinishedPageItemClick();
    }

    @Override
    public void doOnAfterSetList(List<TerminatedAuction> list) {
        super.doOnAfterSetList(list);

        if (mIsRefresh) {
            EventBus.getDefault().post(mMsgReadEvent);
        }
    }
}
