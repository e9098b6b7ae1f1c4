package com.nd.sdp.android.ndvote.groupstatistics.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.android.ndvote.bean.PagingResult;
import com.nd.sdp.android.ndvote.config.VoteConstants;
import com.nd.sdp.android.ndvote.groupstatistics.core.BasicViewModel;
import com.nd.sdp.android.ndvote.groupstatistics.utils.ExceptionHelper;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfoList;
import com.nd.sdp.android.ndvotesdk.service.VoteServiceFactory;
import com.nd.smartcan.appfactory.AppFactory;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 群统计列表: the statistics of a group (its sign-ups, PKs and votes), a page of ten from an offset, newest first.
 */
public class GroupStatisticsListViewModel extends BasicViewModel {
    private static final int PAGE_SIZE = 10;

    public final MutableLiveData<Response<PagingResult<VoteInfo>>> mGetListResponse = new MutableLiveData<>();
    private String mGroupId;
    private Subscription mLoading;

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    public void loadData(String bizContextId, int offset) {
        if (mLoading != null) {
            mLoading.unsubscribe();
        }
        mLoading = Observable.fromCallable(() -> VoteServiceFactory.getInstance().getVoteService()
                        .getVoteList(null, VoteConstants.VOTE_TAB_ALL, mGroupId, offset, PAGE_SIZE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((VoteInfoList list) -> mGetListResponse.setValue(
                                new Response<>(new PagingResult<>(offset, PAGE_SIZE, list.getCount(), list.getItems()))),
                        e -> mGetListResponse.setValue(ExceptionHelper.getGSErrorMessage(
                                AppFactory.instance().getIApfApplication().getApplicationContext(), e)));
    }

    @Override
    protected void onCleared() {
        if (mLoading != null) {
            mLoading.unsubscribe();
        }
    }
}
