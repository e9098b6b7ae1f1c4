/*
 * Loads one page of the user's applied activities for a scope, keyword and the status in
 * mStatusLiveData, on an IO thread. On success the list is posted to mMyAppliedListLiveData from
 * the worker, then wrapped in a Response on mLoadListResponseLiveData on the main thread, so both
 * fire. An error reaches only the response LiveData.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyAppliedListViewModel extends BasicViewModel {
    private static final String TAG = "MyAppliedListViewModel";

    public static final int LIMIT = 20;
    /**
     * Public default scope of "0"; loads take scope as a parameter, and this class never reads
     * this field.
     */
    public String scopes = "0";
    public MutableLiveData<Integer> mStatusLiveData = new MutableLiveData<>();
    public MutableLiveData<List<ActivityEntity>> mMyAppliedListLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Object>> mRecyclerListLiveData = new MutableLiveData<>();
    public MutableLiveData<Response> mLoadListResponseLiveData = new MutableLiveData<>();

    public MyAppliedListViewModel(Application application) {
        super(application);
    }

    public void loadMyAppliedList(String scope, int offset, String keyWord) {
        // The status filter is read on the IO thread when the observable runs, not at call time. A
        // null value falls back to -2, so with no tab selected the query asks for all statuses.
        Observable.create((ObservableEmitter<List<ActivityEntity>> e) -> {
            // -2 means all statuses
            int status = mStatusLiveData.getValue() == null
                    ? -2
                    : mStatusLiveData.getValue();

            List<ActivityEntity> list = RepositoryManager.getRepository().getActivityBizRepository()
                    .queryMyAppliedActList(scope,
                            offset, LIMIT, status, keyWord);

            mMyAppliedListLiveData.postValue(list);
            e.onNext(list);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activityEntities -> {
                    mLoadListResponseLiveData.setValue(new Response(activityEntities));
                }, throwable -> {
                    Log.e(TAG, "Load my notes fail.", throwable);
                    mLoadListResponseLiveData.setValue(instance(throwable));
                });
    }
}
