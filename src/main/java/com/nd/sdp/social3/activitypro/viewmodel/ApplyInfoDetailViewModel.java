/*
 * Backs a detail screen for one registration entry: it loads the entry without sensitive fields,
 * resolves the applicant's display and department names, and approves that single entry.
 * getApplyInfo must succeed before passApplyInfo, since the approval id comes from the stored
 * mApplyInfo. Server calls run on an io thread and report a Response on the main thread; name
 * lookups write straight into their LiveData.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.ActInstance;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.sdp.social3.conference.entity.ApplyTemplate;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ApplyInfoDetailViewModel extends BasicViewModel {

    private static final String TAG = "ApplyInfoDetailVM";

    public MutableLiveData<CharSequence> nameLiveData = new MutableLiveData<>();
    public MutableLiveData<String> orgNameLiveData = new MutableLiveData<>();
    public MutableLiveData<Response> passResponseLD = new MutableLiveData<>();
    public MutableLiveData<Response> mGetApplyInfoLiveData = new MutableLiveData<>();
    /**
     * Set only by a successful getApplyInfo; passApplyInfo reads its id.
     */
    public ApplyInfo mApplyInfo;
    public ApplyTemplate mApplyTemplate;

    public String mScopeType;
    public String mScopeId;

    public ApplyInfoDetailViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取不含敏感信息的报名信息详情
     */
    public void getApplyInfo(String scopeType, String scopeId,String applyId) {
        Observable.create((ObservableOnSubscribe<ApplyInfo>) e -> {
            ApplyInfo applyInfo = RepositoryManager.getRepository().getApplyBizRepository()
                    .getApplyInfoWithoutSensitive(scopeType, scopeId, applyId);
            e.onNext(applyInfo);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(applyInfo -> {
                            // The entry is stored on the view model rather than in LiveData;
                            // observers learn of it through the success Response and then read
                            // mApplyInfo.
                            this.mApplyInfo = applyInfo;
                            mGetApplyInfoLiveData.setValue(new Response());
                        },
                        error -> {
                            Log.e(TAG, "get apply info fail.", error);
                            mGetApplyInfoLiveData.setValue(instance(error));
                        });
    }

    /**
     * 报名信息审核通过
     */
    public void passApplyInfo(String contextId, String applyId) {
        // Built on the calling thread from mApplyInfo, so calling this before the entry has loaded
        // throws a NullPointerException here instead of reaching the error handler.
        List<String> applyInfoIdList = getApplyInfoIdList();
        Observable.create(e -> {
            RepositoryManager.getRepository().getApplyBizRepository()
                    .approveApplyInfoList(contextId, applyId, applyInfoIdList, 2, null, null);
            e.onNext(true);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> passResponseLD.setValue(new Response()),
                        error -> {
                            Log.e(TAG, "passApplyInfoList fail.", error);
                            passResponseLD.setValue(instance(error));
                        });
    }

    /**
     * Group activities show the nickname within mScopeId; others show the user's account name.
     */
    public void loadNameAsync(long uid) {
        boolean isGroupActCmp = ActInstance.instance().isGroupActCmp();
        Observable<CharSequence> obs =
                isGroupActCmp ?
                ActUserUtil.getGroupNickNameObs(mScopeId, String.valueOf(uid)) :
                ActUserUtil.getUcNameObs(uid);
        obs
                .subscribe(data -> nameLiveData.setValue(data),
                        error -> nameLiveData.setValue(String.valueOf(uid)));
    }

    public void loadOrgNameAsync(long uid) {
        // The organisation lookup runs on an io thread; a failure is only logged, and
        // orgNameLiveData keeps its previous value.
        Observable.create(e -> {
            UserInfo userInfo = Org.getIOrgManager().getUserInfo(uid);
            // Stays null when the user is not found; an empty name is emitted instead.
            String orgName = null;
            if (userInfo != null) {
                orgName = ActUserUtil.getUserDeptName(userInfo);
            }
            e.onNext(orgName == null ? "" : orgName);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(no -> orgNameLiveData.setValue((String) no),
                        e -> Log.e(TAG, "Get orgName fail.", e));
    }

    private List<String> getApplyInfoIdList() {
        // Always a one-element list holding the loaded entry's id.
        List<String> applyInfoIdList = new ArrayList<>(1);
        applyInfoIdList.add(mApplyInfo.getId());
        return applyInfoIdList;
    }
}
