package com.nd.android.weiboui.fragment.msgList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.MsgCommentListAdapter;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.fragment.PullToRefreshListFragment;
import com.nd.android.weiboui.utils.TextSizeUtil;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The comments that mention the user (the "@ me" box of the message center), newest first, ten a page: pulling
 * reloads them, reaching the end loads the next page.
 */
public class MsgCmtAtListFragment extends PullToRefreshListFragment implements PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener {
    private static final int PAGE_SIZE = 10;

    private PullToRefreshListView mPullToRefreshListView;
    private MsgCommentListAdapter mAdapter;
    private TextView mHeaderView;
    private int mUnreadCount;
    private boolean mLoading;
    private boolean mNoMoreData;

    public void setUnreadCount(int count) {
        mUnreadCount = count;
    }

    @Override
    protected PullToRefreshListView onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState) {
        mAdapter = new MsgCommentListAdapter(getActivity());
        View header = inflater.inflate(R.layout.weibo_msg_list_header, null);
        mHeaderView = (TextView) header.findViewById(R.id.no_file);
        mHeaderView.setText(R.string.weibo_loading);
        mPullToRefreshListView = new PullToRefreshListView(getActivity());
        mPullToRefreshListView.getRefreshableView().addHeaderView(header);
        setListAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        load(Long.MAX_VALUE);
        return mPullToRefreshListView;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        load(Long.MAX_VALUE);
    }

    @Override
    public void onLastItemVisible() {
        MicroblogCommentExt last = mAdapter == null ? null : mAdapter.getLastItem();
        if (!mNoMoreData && last != null) {
            load(Long.parseLong(String.valueOf(last.getCmtId())));
        }
    }

    private void load(final long maxId) {
        if (mLoading) {
            return;
        }
        mLoading = true;
        final ObjectExtOption option = ObjectExtOption.buildCommentAtMeListOption();
        Observable.create(new Observable.OnSubscribe<List<MicroblogCommentExt>>() {
            @Override
            public void call(Subscriber<? super List<MicroblogCommentExt>> subscriber) {
                try {
                    MicroblogCommentExtList list = MicroblogManager.INSTANCE.getMicroblogCommentService()
                            .getAtMeCommentList(maxId, PAGE_SIZE, option);
                    List<MicroblogCommentExt> items = list == null ? null : list.getItems();
                    if (items != null) {
                        ConvertTweetListUtils.convertReplyTopicList(items, true,
                                TextSizeUtil.getCommentTextSize(getActivity()), option, null);
                    }
                    subscriber.onNext(items);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MicroblogCommentExt>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mLoading = false;
                        mPullToRefreshListView.onRefreshComplete();
                        if (isAdded() && e instanceof DaoException) {
                            ToastUtils.display(getActivity(), ErrMsgHelper.getDaoExceptionErrMsg(getActivity(), (DaoException) e));
                        }
                    }

                    @Override
                    public void onNext(List<MicroblogCommentExt> items) {
                        mLoading = false;
                        mPullToRefreshListView.onRefreshComplete();
                        mNoMoreData = items == null || items.size() < PAGE_SIZE;
                        if (maxId == Long.MAX_VALUE) {
                            mAdapter.setData(items);
                            mHeaderView.setText(R.string.weibo_no_data_now);
                            mHeaderView.setVisibility(items == null || items.isEmpty() ? View.VISIBLE : View.GONE);
                        } else if (items != null) {
                            mAdapter.addData(items);
                        }
                    }
                });
    }
}
