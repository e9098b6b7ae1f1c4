package com.nd.social.auction.module.myauction.view;

import android.view.View;
import android.widget.AdapterView;

import com.nd.social.auction.R;
import com.nd.social.auction.base.BaseListAdapter;
import com.nd.social.auction.base.BaseListViewFragment;
import com.nd.social.auction.base.IViewProxy;
import com.nd.social.auction.model.entity.AuctionOrder;
import com.nd.social.auction.module.myauction.presenter.MyOrderPresenter;

/**
 * 我的订单列表
 */
public class MyOrderFragment extends BaseListViewFragment<AuctionOrder> {

    private BaseListAdapter<AuctionOrder> mAdapter;
    private MyOrderPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.auction_my_order_fragment;
    }

    @Override
    protected int getPullToRefreshListViewId() {
        return R.id.order_listView;
    }

    @Override
    protected BaseListAdapter<AuctionOrder> getAdapter() {
        return mAdapter;
    }

    @Override
    protected void initIntent() {
    }

    @Override
    protected void initViews(View view) {
        mAdapter = new BaseListAdapter<AuctionOrder>(mContext) {
            @Override
            public IViewProxy<AuctionOrder> getProxy(int pos) {
                return new MyOrderItemView(mContext);
            }
        };
        mPresenter = new MyOrderPresenter(this);
        super.initViews(view);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void loadData(boolean isRefresh) {
        mPresenter.load(isRefresh);
    }

    @Override
    protected void doOnListViewItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
