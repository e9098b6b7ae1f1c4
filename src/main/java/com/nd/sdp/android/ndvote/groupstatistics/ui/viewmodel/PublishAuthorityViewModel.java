package com.nd.sdp.android.ndvote.groupstatistics.ui.viewmodel;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.android.ndvote.groupstatistics.core.BasicViewModel;

import nd.sdp.android.im.GroupCore;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The user's right to start each kind of statistic (a sign-up, a PK, a vote) in a group. No permission service is
 * configured for the group statistics, so a member of the group, by the group server's member list, may start every
 * kind, anyone else (or a failed request) none. Each load sets the three rights, then tells that it finished.
 */
public class PublishAuthorityViewModel extends BasicViewModel {
    public final MutableLiveData<Boolean> mCreateSignupLD = new MutableLiveData<>();
    public final MutableLiveData<Boolean> mCreatePKLD = new MutableLiveData<>();
    public final MutableLiveData<Boolean> mCreateVoteLD = new MutableLiveData<>();
    public final MutableLiveData<Boolean> mGetFinishLD = new MutableLiveData<>();

    public void getAuthority(Activity activity, String groupId) {
        Observable.fromCallable(() -> {
            for (GroupMember member : MyGroups.INSTANCE.getGroupEx(Long.parseLong(groupId)).getMembers(false).second) {
                if (GroupCore.getCurrentUri().equals(member.getUri())) {
                    return true;
                }
            }
            return false;
        }).onErrorReturn(e -> false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(member -> {
                    mCreateSignupLD.setValue(member);
                    mCreatePKLD.setValue(member);
                    mCreateVoteLD.setValue(member);
                    mGetFinishLD.setValue(true);
                });
    }
}
