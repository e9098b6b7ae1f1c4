/*
 * Drives paged loading for an IListView. load works out the offset, shows progress and passes a
 * callback to the subclass's loadList. That callback later hides progress, then either replaces
 * the stored list on refresh or appends to it on load more, and pushes the result to the view with
 * setList.
 */
package com.nd.social.auction.base;

import com.nd.social.auction.AuctionErrorHelper;
import com.nd.social.auction.model.IRequestCallback;

import java.util.List;

/**
 * 带有ListView基类
 */
public abstract class BaseListPresenter<K extends IListView, T> extends BasePresenter {
    protected List<T> mList;
    /**
     * Set by load before each request: 0 for a refresh or when nothing is held, otherwise the
     * count of items already held (20 items held gives offset 20).
     */
    protected int mOffset = 0;
    protected int mLimit = 20;

    protected K mView;
    public BaseListPresenter(K mView) {
        this.mView = mView;
    }

    /**
     * Passes a single empty string as the only extra parameter to loadList.
     */
    public void load(boolean isRefresh) {
        load(isRefresh, "");
    }

    public void load(boolean isRefresh, Object... params) {
        if (isRefresh || mList == null || mList.size() == 0) {
            mOffset = 0;
        } else {
            mOffset = mList.size();
        }

        mView.showProgress(null);
        loadList(getCallback(isRefresh), params);
    }

    protected IRequestCallback<List<T>> getCallback(final boolean isRefresh) {
        return new IRequestCallback<List<T>>() {
            @Override
            public void onCompleted(boolean isSuccess, List<T> mList, Exception e) {

                // The callback's own mList parameter shadows the field, hence the
                // BaseListPresenter.this.mList references below. Nothing happens when no view is
                // held.
                if (mView == null) {
                    return;
                }

                mView.hideProgress();
                if (!isSuccess) {
                    mView.showMsg(AuctionErrorHelper.getExceptionErrorMsg(e));
                    return;
                }

                if (isRefresh) {
                    // The refreshed list is stored as is and later receives addAll on load more,
                    // so loadList must return a modifiable list. An empty or null refresh result
                    // still goes to setList.
                    BaseListPresenter.this.mList = mList;
                    mView.setList(BaseListPresenter.this.mList);
                } else {
                    // An empty load-more page leaves the stored list untouched and only shows the
                    // no-data message. Otherwise the page is appended: 20 held plus 15 new gives
                    // 35.
                    if (mList == null || mList.size() == 0) {
                        mView.showMsg(getMsgForNoDataOnLoadMore());
                    } else {
                        if (BaseListPresenter.this.mList != null) {
                            BaseListPresenter.this.mList.addAll(mList);
                        } else {
                            BaseListPresenter.this.mList = mList;
                        }
                        mView.setList(BaseListPresenter.this.mList);
                    }
                }
            }
        };
    }

    /**
     * 加载列表
     *
     * @param callback 请求回调
     * @param params   参数
     */
    protected abstract void loadList(IRequestCallback<List<T>> callback, Object... params);

    /**
     * 加载更多的时候返回没有数据的时候的提示
     */
    protected abstract String getMsgForNoDataOnLoadMore();

    /**
     * 刷新的时候返回没有数据的时候的提示
     */
    protected abstract String getMsgForNoDataOnRefresh();
}
