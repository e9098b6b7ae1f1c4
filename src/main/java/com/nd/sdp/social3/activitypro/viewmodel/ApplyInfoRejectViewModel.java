/*
 * Sends a rejection for a batch of application records. The caller fills mApplyId, mApplyInfoList,
 * refuseTypeLiveData and selectedReason first. rejectApplyInfo reads them on an IO thread at the
 * moment the request runs. It reports the outcome through rejectResponseLD: an empty Response on
 * success, or the Response built by instance on failure.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.conference.entity.ApplyInfo;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 报名申请驳回ViewModel
 */
public class ApplyInfoRejectViewModel extends BasicViewModel {

    private static final String TAG = "ApplyInfoRejectViewMode";

    /**
     * Read with getValue when the request runs; if it was never set, null is sent as the reason.
     */
    public MutableLiveData<String> selectedReason = new MutableLiveData<>();

    /**
     * Read the same way as selectedReason, so an unset value reaches the repository as null.
     */
    public MutableLiveData<Integer> refuseTypeLiveData = new MutableLiveData<>();

    /**
     * The ids of these records become the batch sent to the repository.
     */
    public ArrayList<ApplyInfo> mApplyInfoList;

    public String mApplyId;

    public MutableLiveData<Response> rejectResponseLD = new MutableLiveData<>();

    public ApplyInfoRejectViewModel(Application application) {
        super(application);
    }

    /**
     * 报名申请审批不通过
     */
    public void rejectApplyInfo(final String scopeId) {
        Observable.create(
                (ObservableOnSubscribe<Boolean>) emitter -> {
                    // 审批状态 3：不通过
                    RepositoryManager.getRepository()
                            .getApplyBizRepository()
                            .approveApplyInfoList(scopeId, mApplyId, getApplyInfoIdList(),
                                    3,
                                    refuseTypeLiveData.getValue(), selectedReason.getValue());
                    // Reached only when the repository call returns without throwing; a thrown
                    // exception goes to the error callback instead.
                    emitter.onNext(true);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        isSuccess -> rejectResponseLD.setValue(new Response()),
                        throwable -> {
                            Log.e(TAG, "rejectApplyInfoList fail.", throwable);
                            rejectResponseLD.setValue(instance(throwable));
                        });
    }

    /**
     * 获取报名信息ID列表
     *
     * @return 报名信息ID列表
     */
    private List<String> getApplyInfoIdList() {
        // A null or empty list yields null, not an empty list, and that null is handed to the
        // repository as is.
        if (mApplyInfoList == null || mApplyInfoList.isEmpty()) {
            return null;
        }

        // Ids keep the order of mApplyInfoList; the capacity is set to its size up front.
        List<String> applyInfoIdList = new ArrayList<>(mApplyInfoList.size());

        for (ApplyInfo applyInfo : mApplyInfoList) {
            applyInfoIdList.add(applyInfo.getId());
        }

        return applyInfoIdList;
    }

}
