/*
 * Fetches activity types for a query from the configuration repository off the main thread and
 * holds the latest list in LiveData. Screens call loadType, then observe the LiveData returned by
 * getActTypes.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.repository.RepositoryManager;
import com.nd.sdp.social3.conference.repository.config.IConfigureBiz;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 活动发布：发布和编辑活动时，需要展示的活动类型选着的界面
 */
public class ActPublishTypeSelectViewModel extends BasicViewModel {
    private static final String TAG = "TypeSelectViewModel";

    /**
     * Holds null until the first successful load, and each later load replaces it.
     */
    private MutableLiveData<List<ActType>> mTypesLiveData = new MutableLiveData<>();
    private IConfigureBiz mConfigureRepository;

    public ActPublishTypeSelectViewModel(Application application) {
        super(application);
        mConfigureRepository = RepositoryManager.getRepository().getConfigureBizRepository();
    }

    /**
     * 在 IO 线程加载活动类型列表，结果通过 {@link #getActTypes()} 发布
     */
    public void loadType(String query) {
        Observable.create((emitter) -> {
            List<ActType> types = mConfigureRepository.getActTypes(query, false, "0", "0");
            emitter.onNext(types);
            // postValue is needed here because this lambda runs on an IO thread, where setValue
            // would throw.
            mTypesLiveData.postValue(types);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((data) -> {

        }, (err) -> {
            // An exception from getActTypes lands here, so the LiveData keeps its previous list.
            Log.e(TAG, "Get activity type list fail.", err);
        });
    }

    public MutableLiveData<List<ActType>> getActTypes() {
        return mTypesLiveData;
    }

}
