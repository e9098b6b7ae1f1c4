package com.nd.sdp.android.ndvote.groupstatistics.ui.viewmodel;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.groupstatistics.core.BasicViewModel;
import com.nd.sdp.android.ndvote.groupstatistics.entity.VoteCountType;
import com.nd.sdp.android.ndvote.groupstatistics.utils.ExceptionHelper;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;
import com.nd.sdp.android.ndvotesdk.config.enums.ScopeTypeSub;
import com.nd.sdp.android.ndvotesdk.service.VoteServiceFactory;
import com.nd.sdp.android.ndvotesdk.util.DateUtils;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nd.sdp.android.im.sdk.group.MyGroups;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A group statistic's publish page (a sign-up, a PK or a vote of the group): the form's values, the group's number of
 * members, and publishing the statistic that they make. A published statistic clears the answer (the page closes);
 * a refused one answers its message and error.
 */
public class PublishViewModel extends BasicViewModel {
    /** The format of a statistic's end (dead_line). */
    public static final String DEAD_LINE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    public interface Callback {
        void onFinish(VoteInfo voteInfo);
    }

    public final MutableLiveData<String> mTitleLD = new MutableLiveData<>();
    public final MutableLiveData<String> mBtnLabelLD = new MutableLiveData<>();
    public final MutableLiveData<Date> mEndTimeLD = new MutableLiveData<>();
    public final MutableLiveData<String> mLimitCountLD = new MutableLiveData<>();
    public final MutableLiveData<String> mEffectiveCountLD = new MutableLiveData<>();
    public final MutableLiveData<Integer> mCreatorJoinLD = new MutableLiveData<>();
    public final MutableLiveData<Integer> mAnonymousLD = new MutableLiveData<>();
    public final MutableLiveData<Integer> mGroupPersonCountLD = new MutableLiveData<>();
    public final MutableLiveData<String> mGroupPersonCountErrorLD = new MutableLiveData<>();
    public final MutableLiveData<Response> mPublishResponseLD = new MutableLiveData<>();
    /** The options' kind: 0 text, 1 pictures. */
    public final MutableLiveData<Integer> mVoteTypeLD = new MutableLiveData<>();
    public final MutableLiveData<List<VoteItem>> mVoteItemLD = new MutableLiveData<>();
    public final MutableLiveData<VoteCountType> mVoteMaxLD = new MutableLiveData<>();

    private String mGroupId;
    private int mScopeTypeSub;

    /** An empty form of the kind for the group: no end time, a single choice, the switches off (the page checks the text kind). */
    public void initVoteInfo(String groupId, int scopeTypeSub) {
        mGroupId = groupId;
        mScopeTypeSub = scopeTypeSub;
        mEndTimeLD.setValue(null);
        mVoteMaxLD.setValue(new VoteCountType(1));
        mCreatorJoinLD.setValue(0);
        mAnonymousLD.setValue(0);
    }

    /** The form filled from a statistic that is started again (its end time aside); none: as it is. */
    public void initVoteInfo(VoteInfo voteInfo) {
        if (voteInfo == null) {
            return;
        }
        mTitleLD.setValue(voteInfo.getTitle());
        mBtnLabelLD.setValue(voteInfo.getButtonLabel());
        mLimitCountLD.setValue(voteInfo.getLimitNumber() > 0 ? String.valueOf(voteInfo.getLimitNumber()) : "");
        mEffectiveCountLD.setValue(voteInfo.getEffectiveNumber() > 0 ? String.valueOf(voteInfo.getEffectiveNumber()) : "");
        mCreatorJoinLD.setValue(voteInfo.getCreatorJoin());
        mAnonymousLD.setValue(voteInfo.getAnonymous());
        mVoteTypeLD.setValue(voteInfo.getItemType());
        mVoteMaxLD.setValue(new VoteCountType(voteInfo.getMaxChoice() > 0 ? voteInfo.getMaxChoice()
                : voteInfo.isMutilSelect() && voteInfo.getItems() != null ? voteInfo.getItems().size() : 1));
        if ((voteInfo.getScopeTypeSub() == ScopeTypeSub.GROUP_VOTE.getType()
                || voteInfo.getScopeTypeSub() == ScopeTypeSub.GROUP_PK.getType()) && voteInfo.getItems() != null) {
            List<VoteItem> items = new ArrayList<>();
            for (VoteItem old : voteInfo.getItems()) {
                VoteItem item = new VoteItem();
                item.setItemText(old.getItemText());
                item.setItemChar(old.getItemText());
                item.setDentryId(old.getDentryId());
                items.add(item);
            }
            mVoteItemLD.setValue(items);
        }
    }

    public List<VoteItem> getItemList() {
        return mVoteItemLD.getValue();
    }

    /** The statistic that the form makes: a vote or a PK of its options, or a sign-up of one option, its button's label. */
    public VoteInfo fillVoteInfo() {
        VoteInfo voteInfo = new VoteInfo();
        voteInfo.setScopeId(mGroupId);
        voteInfo.setScopeTypeSub(mScopeTypeSub);
        voteInfo.setTitle(mTitleLD.getValue() == null ? "" : mTitleLD.getValue().trim());
        if (mEndTimeLD.getValue() != null) {
            voteInfo.setDeadLine(DateUtils.format(mEndTimeLD.getValue(), DEAD_LINE_FORMAT));
        }
        voteInfo.setCreatorJoin(mCreatorJoinLD.getValue() == null ? 0 : mCreatorJoinLD.getValue());
        voteInfo.setAnonymous(mAnonymousLD.getValue() == null ? 0 : mAnonymousLD.getValue());
        List<VoteItem> items = new ArrayList<>();
        if (mScopeTypeSub == ScopeTypeSub.GROUP_SIGN_UP.getType()) {
            String label = TextUtils.isEmpty(mBtnLabelLD.getValue()) ? AppFactory.instance().getApplicationContext()
                    .getString(R.string.ndvote_group_join_sign_up) : mBtnLabelLD.getValue().trim();
            voteInfo.setButtonLabel(label);
            voteInfo.setLimitNumber(toNumber(mLimitCountLD.getValue()));
            voteInfo.setEffectiveNumber(toNumber(mEffectiveCountLD.getValue()));
            VoteItem item = new VoteItem();
            item.setItemText(label);
            item.setItemChar(label);
            items.add(item);
        } else if (getItemList() != null) {
            items.addAll(getItemList());
            int max = mVoteMaxLD.getValue() == null ? 1 : mVoteMaxLD.getValue().getTypeCount();
            voteInfo.setMaxChoice(max);
            voteInfo.setMutilSelect(max > 1);
            voteInfo.setItemType(mVoteTypeLD.getValue() == null ? 0 : mVoteTypeLD.getValue());
        }
        voteInfo.setItems(items);
        return voteInfo;
    }

    private static int toNumber(String text) {
        return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text.trim());
    }

    public void publish(String bizContextId, Callback callback) {
        VoteInfo voteInfo = fillVoteInfo();
        Observable.fromCallable(() -> VoteServiceFactory.getInstance().getVoteService().createVote(null, voteInfo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(published -> {
                    callback.onFinish(published);
                    mPublishResponseLD.setValue(null);
                }, e -> mPublishResponseLD.setValue(new Response(-1, ExceptionHelper.getGSErrorMessage(
                        AppFactory.instance().getApplicationContext(), e).getMessage(), e)));
    }

    /** The number of the group's members, from the group server; a failure answers its message. */
    public void loadGroupPersonCount(Activity activity, String bizContextId, String groupId) {
        Observable.fromCallable(() -> MyGroups.INSTANCE.getGroupEx(Long.parseLong(groupId)).getMembers(false).first)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mGroupPersonCountLD::setValue, e -> mGroupPersonCountErrorLD.setValue(
                        ExceptionHelper.getGSErrorMessage(activity, e).getMessage()));
    }
}
