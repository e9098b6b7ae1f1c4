/*
 * Sets up tab titles with a matching status code per tab, and deletes an activity. deleteActivity
 * first removes the activity through the repository, then the user's collection entry for it if
 * one exists. It then posts the deleted id to mDeleteActIdLiveData and finally reports success or
 * failure on mDeleteResponseLiveData on the main thread.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.CollectionHelper;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PublishActivityViewModel extends BasicViewModel {
    private static final String TAG = "PublishActListViewModel";

    public MutableLiveData<List<String>> mTabsLiveData = new MutableLiveData<>();
    public MutableLiveData<List<Integer>> mStatusLiveData = new MutableLiveData<>();

    public MutableLiveData<String> mDeleteActIdLiveData = new MutableLiveData<>();
    public MutableLiveData<Response> mDeleteResponseLiveData = new MutableLiveData<>();

    public PublishActivityViewModel(Application application) {
        super(application);
        initTab();
    }

    private void initTab() {
        List<String> tabs = mTabsLiveData.getValue();
        if (tabs == null) {
            tabs = Arrays.asList(getResources().getStringArray(R.array.act_publish_tabs));
            mTabsLiveData.setValue(tabs);
        }
        initStatus(tabs.size());
    }

    /**
     * Codes line up with tab positions by index: -3, -1, 0, 1, 2. loadPublishActList in
     * PublishActListViewModel maps -3 to no type, -1 to type 0 and the rest to type 1. The list
     * always holds these five codes; size only sets capacity.
     */
    private void initStatus(int size) {
        List<Integer> statusList = new ArrayList<>(size);

        statusList.add(-3);
        statusList.add(-1);
        statusList.add(0);
        statusList.add(1);
        statusList.add(2);

        mStatusLiveData.setValue(statusList);
    }

    public void deleteActivity(String scope, String actId) {
        Observable
                .create((ObservableEmitter<Boolean> emitter) -> {
                    RepositoryManager.getRepository().getActivityBizRepository()
                            .deleteActivity(scope, actId);
                    // A positive id means the activity is in the user's collection and that entry
                    // is deleted too; 0 or less skips this step. These steps run after the
                    // repository delete, so an error here is reported even though the activity is
                    // already gone.
                    long collection_id = CollectionHelper.queryIsCollected(getContext(), scope, actId);
                    if (collection_id > 0) {
                        CollectionHelper.deleteCollection(getContext(), scope, collection_id);
                    }
                    mDeleteActIdLiveData.postValue(actId);
                    emitter.onNext(true);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    mDeleteResponseLiveData.setValue(new Response());
                }, throwable -> {
                    Log.e(TAG, "delete activity fail.", throwable);
                    mDeleteResponseLiveData.setValue(instance(throwable));
                });
    }
}
