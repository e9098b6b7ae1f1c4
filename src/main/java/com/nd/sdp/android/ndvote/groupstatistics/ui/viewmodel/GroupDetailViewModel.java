package com.nd.sdp.android.ndvote.groupstatistics.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.android.ndvote.groupstatistics.core.BasicViewModel;
import com.nd.sdp.android.ndvote.groupstatistics.utils.ExceptionHelper;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.service.VoteServiceFactory;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A group statistic's actions: taking part (signing up, taking a side, voting) with the options chosen; the answer
 * is the statistic as it stands after it.
 */
public class GroupDetailViewModel extends BasicViewModel {
    public final MutableLiveData<Response<VoteInfo>> mVoteResponse = new MutableLiveData<>();

    public void onVote(String bizContextId, VoteInfo vote, List<Long> selectItemIds) {
        Observable.fromCallable(() -> VoteServiceFactory.getInstance().getVoteService()
                        .vote(null, vote.getId(), selectItemIds))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(voted -> mVoteResponse.setValue(new Response<>(voted)),
                        e -> mVoteResponse.setValue(ExceptionHelper.getGSErrorMessage(
                                AppFactory.instance().getIApfApplication().getApplicationContext(), e)));
    }
}
