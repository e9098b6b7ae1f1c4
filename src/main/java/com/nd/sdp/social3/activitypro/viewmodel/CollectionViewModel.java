/*
 * Queries, adds and removes the saved (collection) state of one activity, and publishes the
 * current collection id through collectionIdLiveData. After a successful delete that id is set to
 * 0. Adding takes two steps chained with flatMap. getWebHost first emits the web URL for the
 * scope, and postAddCollection then saves the activity with that URL. Each operation does its work
 * on the io scheduler. Each posts the id from that thread and sets its own Response LiveData on
 * the main thread.
 */
package com.nd.sdp.social3.activitypro.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.CollectionHelper;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.repository.RepositoryManager;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * <p>Description: 活动收藏/取消收藏操作.
 */
public class CollectionViewModel extends BasicViewModel {
    private static final String TAG = "CollectionViewModel";
    /**
     * 返回当前查询的收藏id
     */
    public MutableLiveData<Long> collectionIdLiveData = new MutableLiveData<>();
    /**
     * 返回添加收藏的结果
     */
    public MutableLiveData<Response> collectionResponseLD = new MutableLiveData<>();
    /**
     * 删除收藏返回
     */
    public MutableLiveData<Response> deleteCollectionResponseLD = new MutableLiveData<>();

    /**
     * 构造方法
     *
     * @param application 上下文
     */
    public CollectionViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 查询收藏状态
     *
     * @param scopeId  圈子id
     * @param actId    活动id
     */
    public void queryCollectionStatus(String scopeId, String actId) {
        Observable.create((ObservableOnSubscribe<Long>) emitter -> {
            // The id is posted directly from the io thread; the onNext value below is only there
            // to complete the chain.
            long collectionId = CollectionHelper.queryIsCollected(getContext(), scopeId, actId);
            collectionIdLiveData.postValue(collectionId);
            emitter.onNext(collectionId);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                }, throwable -> Log.e(TAG, "queryCollectionStatus fail.", throwable));
    }

    /**
     * 删除收藏
     *
     * @param scopeId      圈子id
     * @param collectionId 收藏id
     */
    public void deleteCollection(String scopeId, long collectionId) {
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            // The helper reports success as a boolean; an exception here goes to the error branch
            // instead.
            boolean deleteResult = CollectionHelper.deleteCollection(getContext(), scopeId, collectionId);
            // 0 is posted only when the delete succeeded; a false result gives a failure Response.
            if (deleteResult) {
                collectionIdLiveData.postValue(0L);
            }
            emitter.onNext(deleteResult);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // true gives an empty, successful Response; false gives code -1 with the
                    // localized delete-failure text.
                    deleteCollectionResponseLD.setValue(result ? new Response() : new Response(-1,
                            getResources().getString(R.string.act_collection_delete_fail)));
                }, throwable -> {
                    Log.e(TAG, "deleteCollection fail.", throwable);
                    deleteCollectionResponseLD.setValue(new Response(-1,
                            getResources().getString(R.string.act_collection_delete_fail)));
                });
    }

    /**
     * 添加收藏
     *
     * @param scopeId  圈子id
     * @param activity 活动
     */
    public void addCollection(String scopeId, ActivityEntity activity) {
        Flowable<String> webHostFlowable = getWebHost(scopeId);
        // getWebHost emits exactly one URL and then completes, so postAddCollection is subscribed
        // once per addCollection call.
        webHostFlowable.flatMap((Function<String, Flowable<Long>>) s -> postAddCollection(scopeId, activity, s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(collectionId -> collectionResponseLD.setValue(new Response()),
                        e -> {
                            Log.e(TAG, "addCollection fail.", e);
                            // Any failure, whether in resolving the URL or in adding, reports code
                            // -1 with the localized failure text.
                            collectionResponseLD.setValue(new Response(-1,
                                    getResources().getString(R.string.act_collection_fail)));
                        });


    }

    /**
     * 发送收藏请求
     *
     * @param scopeId  圈子id
     * @param activity 活动
     * @param webUrl   网址
     * @return Flowable
     */
    private Flowable<Long> postAddCollection(String scopeId, ActivityEntity activity, String webUrl) {
        // Emits a single value and completes, so the ERROR backpressure strategy cannot be hit by
        // overflow.
        return Flowable.create((FlowableOnSubscribe<Long>) emitter -> {
            long collectionId = CollectionHelper.addCollection(getContext(), scopeId, activity, webUrl);
            // The new id is posted here as well, so observers of the collection state update
            // without a separate status query.
            collectionIdLiveData.postValue(collectionId);
            emitter.onNext(collectionId);
            emitter.onComplete();
        }, BackpressureStrategy.ERROR);
    }

    /**
     * 获取网址
     *
     * @param scopeId 圈子id
     * @return Flowable
     */
    private Flowable<String> getWebHost(String scopeId) {
        return Flowable.create((FlowableOnSubscribe<String>) emitter -> {
            // Starts empty, so the repository default is used unless the config lookup supplies a
            // non-empty URL.
            String temp = "";

            // Boolean.TRUE.equals treats a null result as false, so the config lookup runs only
            // when the helper explicitly returns true.
            if (Boolean.TRUE.equals(CommonHelper.isNotProductionEnv())) {
                // Errors in the config lookup are printed and swallowed, so the default URL is
                // still emitted.
                try {
                    ActCenterConfig cf = RepositoryManager.getRepository().getConfigureBizRepository()
                            .getActCenterConfig(scopeId, "activity2");
                    if (cf != null) {
                        temp = cf.getWebUrl();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // TextUtils.isEmpty covers both null and "" from the config, so both fall back to the
            // scope's configured web URL.
            emitter.onNext(TextUtils.isEmpty(temp) ?
                    RepositoryManager.getRepository().getConfigureBizRepository().getWebUrl(scopeId) : temp);
            emitter.onComplete();
        }, BackpressureStrategy.ERROR);
    }
}
