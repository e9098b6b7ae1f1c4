/*
 * Queries one page of activities for a tag, using an offset, limit, parameter map and order, on
 * the io scheduler. The result is posted to actListLD from the background thread. The success
 * consumer is empty, so actListResponseLD receives a value only when the query fails, through
 * instance(throwable).
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.MapUtil;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class ListActViewModel extends BasicViewModel {

    private static final String TAG = "ActTypeViewModel";

    public MutableLiveData<List<ActivityEntity>> actListLD = new MutableLiveData<>();
    public MutableLiveData<Response> actListResponseLD = new MutableLiveData<>();
    public MutableLiveData<List<Object>> recyclerDataListLD = new MutableLiveData<>();

    public ListActViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadActList(String tagId, int offset, int limit,
                            Map<String, String> actParams, String orderBy) {
        Observable.create(emitter -> {
            // Logs the parameter map on the io thread before the query runs.
            Log.d(TAG, " -loadFirstActList-  ,act params = " + MapUtil.mapToString(actParams));
            List<ActivityEntity> activityEntities = RepositoryManager.getRepository()
                    .getActivityBizRepository()
                    .queryActivity(tagId, offset, limit, actParams, true, orderBy);

            // postValue is used because this runs on an io thread; observers receive whatever the
            // repository returned, including null.
            actListLD.postValue(activityEntities);
            emitter.onNext(activityEntities);

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(((result) -> {

                }), (throwable -> {
                    Log.e(TAG, "Get ActivityList fail.", throwable);
                    actListResponseLD.setValue(instance(throwable));
                }));
    }


}
