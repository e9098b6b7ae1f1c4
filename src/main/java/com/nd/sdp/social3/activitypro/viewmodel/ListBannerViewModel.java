/*
 * Loads the banners for a tag on the io scheduler, optionally forcing a reload through the force
 * flag passed to the repository. At most MAX_BANNER_COUNT banners are posted to bannerListLD.
 * bannerListResponseLD receives a value only on failure.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.conference.entity.BannerEntity;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ListBannerViewModel extends BasicViewModel {

    private static final String TAG = "ListBannerViewModel";

    private static final int MAX_BANNER_COUNT = 6;

    public MutableLiveData<List<BannerEntity>> bannerListLD = new MutableLiveData<>();
    public MutableLiveData<Response> bannerListResponseLD = new MutableLiveData<>();

    public ListBannerViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadBannerList(String tagId, boolean force) {
        Observable.create(emitter -> {
            List<BannerEntity> bannerList = RepositoryManager.getRepository()
                    .getConfigureBizRepository().getBanners(tagId, force);
            // Caps the list at 6; for example, 9 banners become those at indices 0 to 5. subList
            // returns a view backed by the repository's list.
            if (bannerList.size() > MAX_BANNER_COUNT) {
                bannerList = bannerList.subList(0, MAX_BANNER_COUNT);
            }
            bannerListLD.postValue(bannerList);
            emitter.onNext(bannerList);

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(((result) -> {

                }), (throwable -> {
                    Log.e(TAG, "Get BannerList fail.", throwable);
                    bannerListResponseLD.setValue(instance(throwable));
                }));
    }
}
