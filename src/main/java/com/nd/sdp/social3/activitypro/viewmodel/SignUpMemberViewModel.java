/*
 * Loads pages of an activity's sign-up members and fills in each member's display name, publishing
 * every step through LiveData. loadSinUp fetches a page on an I/O thread. On the main thread it
 * then publishes the list and a success Response, and starts one name lookup per member. Resolved
 * names arrive one member at a time through mGroupNameLiveData. mScopeId must be set before
 * lookups when isGroupActCmp is true, because it is passed to the group nickname lookup.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.ActInstance;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.conference.entity.ActivityMember;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SignUpMemberViewModel extends BasicViewModel {
    private static final String TAG = "SignUpMemberViewModel";
    /**
     * Page size for each loadSinUp call; the caller supplies the offset.
     */
    public static final int LIMIT = 20;
    public MutableLiveData<List<ActivityMember>> mSignUpListLiveData = new MutableLiveData<>();
    public MutableLiveData<ActivityMember> mGroupNameLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Object>> mRecycleDataListLiveData = new MutableLiveData<>();
    public MutableLiveData<Response> mListResponseLiveData = new MutableLiveData<>();
    public MutableLiveData<ActivityMember> mStatusLiveData = new MutableLiveData<>();


    /**
     * getUserName reads this when resolving group nicknames.
     */
    public String mScopeId;
    public String mScopeType;

    public SignUpMemberViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The status filter is passed as the string "2". Observers first get the list and then the
     * success Response, and after that the name updates.
     */
    public void loadSinUp(String activityId, int offset, String keyWord) {
        Observable.create((ObservableOnSubscribe<List<ActivityMember>>) e -> {
            List<ActivityMember> result =
                    RepositoryManager.getRepository().getActMemberBizRepository()
                            .getActSignUpMember(activityId, offset, LIMIT, keyWord, String.valueOf(2));
            e.onNext(result);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    mSignUpListLiveData.setValue(result);
                    mListResponseLiveData.setValue(new Response());
                    // Names are requested after the list is published, so each mGroupNameLiveData
                    // update refers to a member already delivered.
                    loadMemberName(result);

                }, e -> {
                    Log.e(TAG, "loadSinUp fail.", e);
                    mListResponseLiveData.setValue(instance(e));
                });
    }

    private void loadMemberName(List<ActivityMember> result) {
        // A null page starts no lookups.
        if (result == null) {
            return;
        }
        for (ActivityMember activityMember : result) {
            getUserName(activityMember);
        }
    }

    /**
     * A non-empty user name is used directly and published at once. Otherwise the code picks the
     * group nickname or the UC name lookup. If the lookup fails, the user id is shown instead, so
     * user 1001 shows "1001". Each emission publishes the same member object again through
     * mGroupNameLiveData.
     */
    private void getUserName(ActivityMember data) {
        if (TextUtils.isEmpty(data.getUserName())) {
            (ActInstance.instance().isGroupActCmp()
                    ? ActUserUtil.getGroupNickNameObs(mScopeId, String.valueOf(data.getUserId()))
                    : ActUserUtil.getUcNameObs(data.getUserId()))
                    .subscribe(t -> {
                        data.setShowNickName(t);
                        mGroupNameLiveData.setValue(data);
                    }, t -> {
                        data.setShowNickName(String.valueOf(data.getUserId()));
                        mGroupNameLiveData.setValue(data);
                    });

        } else {
            data.setShowNickName(data.getUserName());
            mGroupNameLiveData.setValue(data);
        }
    }

    /**
     * Builds a fresh member holding only id, name and status, and publishes it to mStatusLiveData
     * immediately. If the name is empty, the lookup then changes that same object and publishes it
     * through mGroupNameLiveData, not mStatusLiveData.
     */
    public void updateMemberStatus(long id, CharSequence s, int status) {
        ActivityMember activityMember = new ActivityMember();
        activityMember.setUserId(id);
        activityMember.setShowNickName(s);
        activityMember.setStatus(status);
        mStatusLiveData.setValue(activityMember);
        if (TextUtils.isEmpty(s)) {
            getUserName(activityMember);
        }
    }

    /**
     * Works like updateMemberStatus, but the status is fixed at 2 and the sign-in and sign-out
     * times are set.
     */
    public void updateMemberSignStatus(long id, CharSequence s, long signInTime, long signOutTime) {
        ActivityMember activityMember = new ActivityMember();
        activityMember.setUserId(id);
        activityMember.setShowNickName(s);
        activityMember.setStatus(2);
        activityMember.setSignInTime(signInTime);
        activityMember.setSignOutTime(signOutTime);
        mStatusLiveData.setValue(activityMember);
        if (TextUtils.isEmpty(s)) {
            getUserName(activityMember);
        }
    }


}
