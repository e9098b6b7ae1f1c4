/*
 * Loads and deletes a user's collected emotion codes away from the main thread and reports the
 * results to a CollectionView on the main thread. Each request builds an Observable that does its
 * blocking work on the io scheduler and then delivers to a subscriber whose callbacks call the
 * view. Both methods add their subscriptions to one shared CompositeSubscription, so a single
 * unsubscribe call from the screen releases them together through RxUtils2.
 */
package com.nd.module_emotionmall.presenter;

import android.content.Context;
import android.util.Log;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.collect.EmotionCollector;
import com.nd.module_emotionmall.helper.LocalPathUtil;
import com.nd.module_emotionmall.contract.CollectionPresenter;
import com.nd.module_emotionmall.util.DisplayUtil2;
import com.nd.module_emotionmall.util.ExceptionMessageUtils;
import com.nd.module_emotionmall.util.RxUtils2;
import com.nd.module_emotionmall.util.UserIdUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 表情收藏List的presenter实现类
 */

public class CollectionPresenterImpl implements CollectionPresenter {

    private final CollectionPresenter.CollectionView view;
    /**
     * Shared by loadFavorites and deleteFavorites. It is still null when the constructor passes it
     * to ensureComposite, so the composite returned there is what their add calls use.
     */
    private CompositeSubscription subscriptions;

    public CollectionPresenterImpl(CollectionView view) {
        this.view = view;
        subscriptions = RxUtils2.ensureComposite(subscriptions);
    }

    @Override
    public void unsubscribe() {
        RxUtils2.unsubscribe(subscriptions);
    }

    @Override
    public void loadFavorites(final Context context) {
        Subscription subscription = Observable
                .create(new Observable.OnSubscribe<List<String>>() {
                    @Override
                    public void call(Subscriber<? super List<String>> subscriber) {
                        try {
                            // Collect mode 0 reads codes from the smiley collector service for the
                            // current user id and environment name; any other mode syncs through
                            // EmotionCollector. A ResourceException from either branch goes to
                            // onError, which falls back to the local read.
                            List<String> favorites = DisplayUtil2.getCollectMode(context) == 0 ? SmileyManager
                                    .getInstance().getCollectorSerivce()
                                    .resumeAllCollectedEmotCodes(context, UserIdUtils.getCurrentUid(),
                                            LocalPathUtil.getInstance().getEnvironmentName())
                                    : EmotionCollector.syncCollectedEmotions(context);
                            subscriber.onNext(favorites);
                        } catch (ResourceException e) {
                            Log.e("CollectionPresenterImpl", "getEmotionFavList call: ",e);
                            subscriber.onError(e);
                        }
                        // Once onError has ended the stream, RxJava ignores this call, so
                        // onCompleted only takes effect after a successful emission.
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        /**
                         * 接口异常时使用本地模式下的数据
                         */
                        List<String> favorites = SmileyManager
                                .getInstance().getCollectorSerivce()
                                .resumeAllCollectedEmotCodes(context, UserIdUtils.getCurrentUid(),
                                        LocalPathUtil.getInstance().getEnvironmentName());
                        // This fallback read runs on the main thread because of observeOn. As a
                        // result, the view receives a list on failure instead of an error message.
                        view.showFavorites(favorites);
                    }

                    @Override
                    public void onNext(List<String> favorites) {
                        view.showFavorites(favorites);
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void deleteFavorites(final Context context, final List<String> collectCodes) {
        Subscription subscription = Observable
                .create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        try {
                            // The delete has no result to emit, so onNext(null) serves only as the
                            // success signal that triggers onFavoritesDeleted.
                            EmotionCollector.removeCollectedEmotions(context, collectCodes);
                            subscriber.onNext(null);
                        } catch (ResourceException e) {
                            Log.e("CollectionPresenterImpl", "deleteEmotionFav call: ",e);
                            subscriber.onError(e);
                        }
                        subscriber.onCompleted();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // ExceptionMessageUtils turns the exception into text, with
                        // emotionmall_delete_failed as its resource argument. onFavoritesDeleted
                        // is not called on this path.
                        String errorMsg = ExceptionMessageUtils.getErrorMessage(e, R.string.emotionmall_delete_failed);
                        view.showMessage(errorMsg);
                    }

                    @Override
                    public void onNext(String s) {
                        // Passes back the caller's own collectCodes list rather than any server
                        // response, since the delete emits nothing but null.
                        view.onFavoritesDeleted(collectCodes);
                    }
                });

        subscriptions.add(subscription);
    }
}
