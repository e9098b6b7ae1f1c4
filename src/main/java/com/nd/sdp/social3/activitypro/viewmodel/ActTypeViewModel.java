/*
 * Fetches the activity type list on an IO thread, from cache or not as loadCache chooses. Results
 * reach observers only through actTypeListLD, which is posted from the worker thread. The
 * main-thread subscriber does nothing on success and turns failures into a Response on
 * actTypeResponseLD.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ActTypeViewModel extends BasicViewModel {
    private final static String TAG = "ActTypeViewModel";
    public MutableLiveData<List<ActType>> actTypeListLD = new MutableLiveData<>();
    public MutableLiveData<Response> actTypeResponseLD = new MutableLiveData<>();

    public ActTypeViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     *获取活动分类列表
     */
    public void loadActTypeList(String token, boolean loadCache) {
        Observable.create((ObservableOnSubscribe<List<ActType>>) emitter -> {
            List<ActType> actTypeList = RepositoryManager.getRepository().getConfigureBizRepository().getActTypes(token, loadCache, "0", "0");
            // postValue is needed because this lambda runs on the IO thread, where setValue is not
            // allowed; the list is delivered here, not in the empty success consumer.
            actTypeListLD.postValue(actTypeList);
            emitter.onNext(actTypeList);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(actTypeList -> {

        }, throwable -> {
            Log.e(TAG, "Get ActTypeList fail.", throwable);
            actTypeResponseLD.setValue(instance(throwable));
        });
    }
}
