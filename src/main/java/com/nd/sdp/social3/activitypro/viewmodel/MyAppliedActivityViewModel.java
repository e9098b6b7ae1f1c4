/*
 * Sets up tab titles and the status code each tab filters by, and withdraws or cancels an
 * application. exitApply and cancelApply share one pipeline. On an IO thread they clear
 * mExitAppliedActivity, fetch the apply record and call the repository action. On the main thread
 * they then store the activity and publish the record on mExitResponseLiveData.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.ApplyRecord;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyAppliedActivityViewModel extends BasicViewModel {
    private static final String TAG = "MyAppliedActivityVM";

    public MutableLiveData<List<String>> mTabsLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Integer>> mStatusLiveData = new MutableLiveData<>();

    /**
     * Cleared at the start of each exit or cancel and set to the activity only after success.
     * After a failure it stays null, so observers of the response can tell which activity left.
     */
    public ActivityEntity mExitAppliedActivity;
    public MutableLiveData<Response> mExitResponseLiveData = new MutableLiveData<>();

    public MyAppliedActivityViewModel(Application application) {
        super(application);
        initTab();
    }

    /**
     * Reads tab titles from the string array resource only when none are set yet, then rebuilds
     * the status list.
     */
    private void initTab() {
        List<String> tabs = mTabsLiveData.getValue();
        if (tabs == null) {
            tabs = Arrays.asList(getResources().getStringArray(R.array.act_my_apply_tabs));
            mTabsLiveData.setValue(tabs);
        }
        initStatus(tabs.size());
    }

    /**
     * Status codes line up with tab positions by index. Tab 0 gets -2, which the applied-list
     * loader treats as all statuses, and tabs 1 to 3 get 0, 1 and 2. The size only sets the
     * initial capacity; the list always holds these four codes.
     */
    private void initStatus(int size) {
        List<Integer> statusList = new ArrayList<>(size);

        statusList.add(-2);
        statusList.add(0);
        statusList.add(1);
        statusList.add(2);

        mStatusLiveData.setValue(statusList);
    }

    public void exitApply(String scope, ActivityEntity act) {
        Observable.create((ObservableOnSubscribe<ApplyRecord>) emitter -> {
            mExitAppliedActivity = null;
            // The apply record is fetched first because the exit call needs its id alongside the
            // activity's apply id.
            ApplyRecord record = RepositoryManager.getRepository().getApplyBizRepository()
                    .getApply(scope, act.getApplyId());
            RepositoryManager.getRepository().getApplyBizRepository()
                    .exitApply(scope, act.getApplyId(), record.getId());
            emitter.onNext(record);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((record) -> {
                    mExitAppliedActivity = act;
                    mExitResponseLiveData.setValue(new Response(record));
                }, throwable -> {
                    Log.e(TAG, "exitApply fail.", throwable);
                    mExitResponseLiveData.setValue(instance(throwable));
                });
    }

    /**
     * Same flow as exitApply but calls cancelApply. It reports through the same two fields, so an
     * observer cannot tell from the field alone which action ran.
     */
    public void cancelApply(String scope, ActivityEntity act) {
        Observable.create((ObservableOnSubscribe<ApplyRecord>) emitter -> {
            mExitAppliedActivity = null;
            ApplyRecord record = RepositoryManager.getRepository().getApplyBizRepository()
                    .getApply(scope, act.getApplyId());
            RepositoryManager.getRepository().getApplyBizRepository()
                    .cancelApply(scope, act.getApplyId(), record.getId());
            emitter.onNext(record);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((record) -> {
                    mExitAppliedActivity = act;
                    mExitResponseLiveData.setValue(new Response(record));
                }, throwable -> {
                    Log.e(TAG, "cancelApply fail.", throwable);
                    mExitResponseLiveData.setValue(instance(throwable));
                });
    }
}
