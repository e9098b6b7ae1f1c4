/*
 * Loads one page of application records on an IO thread and publishes it on the main thread
 * through applyInfoListLD. It then settles a display nickname for each record and republishes each
 * record on its own through nameLiveData. A failed page load is reported only through
 * applyInfoListResponseLD, as the Response built by instance. mScopeId has to be set before a load
 * in the group scene, because the nickname lookup for each record reads it. recyclerDataListLD and
 * mScopeType are not written by this class.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.ActInstance;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ActUserUtil;
import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 报名申请ViewModel
 */
public class ApplyInfoListViewModel extends BasicViewModel {

    /**
     * Sent to queryApplyInfoList as an extra argument after the caller's own limit, so it goes
     * with every page request whatever limit is passed.
     */
    public static final int LIMIT = 20;

    private static final String TAG = "ApplyInfoListViewModel";

    /**
     * Read by loadNameAsync as the group scope for nickname lookups in the group scene; it must be
     * set before loading there.
     */
    public String mScopeId;

    public String mScopeType;

    public MutableLiveData<List<ApplyInfo>> applyInfoListLD = new MutableLiveData<>();

    public MutableLiveData<Response> applyInfoListResponseLD = new MutableLiveData<>();

    /**
     * Fires for each record as its nickname is settled, so one page produces one update per
     * record; each value is the same ApplyInfo object held in the published list.
     */
    public MutableLiveData<ApplyInfo> nameLiveData = new MutableLiveData<>();

    public MutableLiveData<List<Object>> recyclerDataListLD = new MutableLiveData<>();

    public ApplyInfoListViewModel(Application application) {
        super(application);
    }

    /**
     * 获取申请列表
     */
    public void loadApplyInfoList(final String applyId, final String status, final int page,
                                  final int limit) {
        // Only onNext is called. The query runs on the IO scheduler, and both callbacks run on the
        // main thread, where setValue may be used.
        Observable.create(
                (ObservableOnSubscribe<List<ApplyInfo>>) emitter -> {
                    List<ApplyInfo> applyInfoList = RepositoryManager.getRepository()
                            .getApplyBizRepository()
                            .queryApplyInfoList(applyId, status, page, limit, LIMIT);
                    emitter.onNext(applyInfoList);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        infoList -> {
                            // The page is published before names are resolved, so observers
                            // already hold the records that later nameLiveData updates refer to.
                            applyInfoListLD.setValue(infoList);
                            loadNameAsync(infoList);
                        },
                        throwable -> {
                            Log.e(TAG, "loadApplyInfoList fail.", throwable);
                            // Repository errors reach observers only as the Response built by
                            // instance; applyInfoListLD keeps its previous value.
                            applyInfoListResponseLD.setValue(instance(throwable));
                        });
    }

    /**
     * 加载姓名信息
     *
     * @param applyInfoList 申请信息列表
     */
    public void loadNameAsync(List<ApplyInfo> applyInfoList) {
        // A null or empty list does nothing.
        if (applyInfoList != null && applyInfoList.size() > 0) {
            for (ApplyInfo apply : applyInfoList) {
                // Records that already have a name skip the lookup. Example: a record with an
                // empty name and uid 42 triggers a lookup; if that lookup errors, its shown
                // nickname becomes "42".
                if (TextUtils.isEmpty(apply.getName())) {
                    boolean isGroupScene = ActInstance.instance().isGroupActCmp();
                    Observable<String> ucNameObs = isGroupScene ?
                            ActUserUtil.getGroupNickNameObs(mScopeId,
                                    String.valueOf(apply.getUid())) :
                            ActUserUtil.getUcNameObs(apply.getUid());

                    // No scheduler is applied here, so these callbacks run on whatever thread the
                    // ActUserUtil observable emits on.
                    ucNameObs
                            .subscribe(
                                    name -> {
                                        apply.setShowNickName(name);
                                        nameLiveData.setValue(apply);
                                    },
                                    throwable -> {
                                        apply.setShowNickName(String.valueOf(apply.getUid()));
                                        nameLiveData.setValue(apply);
                                    });
                } else {
                    apply.setShowNickName(apply.getName());
                    nameLiveData.setValue(apply);
                }
            }
        }
    }
}
