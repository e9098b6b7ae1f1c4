/*
 * Loads a page of activities the user published, filtered by a keyword and the status in
 * mStatusLiveData. The page is posted to mMyActListLiveData from the IO thread, which is the only
 * success signal, since the subscriber ignores the emitted list. Failures are wrapped by
 * instance(...) and set on mResponseLiveData.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PublishActListViewModel extends BasicViewModel {
    private static final String TAG = "PublishActListViewModel";

    /**
     * At most 20 activities are requested per page.
     */
    public static final int LIMIT = 20;

    /**
     * Public default scope of "0"; this class never reads it.
     */
    public String scopes = "0";

    public MutableLiveData<List<ActivityEntity>> mMyActListLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Object>> mRecyclerListLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> mStatusLiveData = new MutableLiveData<>();

    public MutableLiveData<Response> mResponseLiveData = new MutableLiveData<>();

    public PublishActListViewModel(Application application) {
        super(application);
    }

    public void loadPublishActList(String scope, int offset, String keyword) {
        Observable.create((ObservableOnSubscribe<List<ActivityEntity>>) emitter -> {
            // -3 means all statuses
            int status = mStatusLiveData.getValue() == null
                    ? -3
                    : mStatusLiveData.getValue();

            // The type argument comes from the status. Statuses 0, 1 and 2 give type 1 and -1
            // gives type 0. Anything else, including the default -3, keeps Integer.MIN_VALUE. For
            // example, status 2 sends type 1 and status -3 sends Integer.MIN_VALUE.
            int type = Integer.MIN_VALUE;
            if (status == 2
                    || status == 0
                    || status == 1) {
                type = 1;
            } else if (status == -1) {
                type = 0;
            }
            Log.d(TAG, "request status = " + status);
            List<ActivityEntity> list = RepositoryManager.getRepository().getActivityBizRepository()
                    .queryMyPublishActList(scope,
                            offset, LIMIT, status, type, "0", "0", keyword);
            mMyActListLiveData.postValue(list);
            emitter.onNext(list);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activityEntities -> {
                }, throwable -> {
                    Log.e(TAG, "Get publishActList fail.", throwable);
                    mResponseLiveData.setValue(instance(throwable));
                });

    }


}
