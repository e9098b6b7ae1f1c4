/*
 * Loads category pages for a view in the background and pushes the outcome back on the main
 * thread. loadCategories first checks connectivity and reports a network error straight to the
 * view without starting any work. Otherwise it builds an observable that, on an io thread, syncs
 * installed packages and then fetches the requested page. The single result goes to
 * showCategories, and a failure in either step is turned into a display message through
 * ExceptionMessageUtils.
 */
package com.nd.module_emotionmall.presenter;

import android.content.Context;

import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.http.EmotionMallHttpApi;
import com.nd.module_emotionmall.util.DisplayUtil2;
import com.nd.module_emotionmall.util.EmotionSyncUtils;
import com.nd.module_emotionmall.util.ExceptionMessageUtils;
import com.nd.module_emotionmall.util.RxUtils2;
import com.nd.module_emotionmall.sdk.model.ResultGetCategories;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads categories for a CategoryView. Every request is tracked so unsubscribe() can cancel delivery
 * to the view.
 */
public class CategoryPresenter implements com.nd.module_emotionmall.contract.CategoryPresenter {

    private final com.nd.module_emotionmall.contract.CategoryPresenter.CategoryView view;

    private CompositeSubscription subscriptions;

    public CategoryPresenter(com.nd.module_emotionmall.contract.CategoryPresenter.CategoryView view) {
        this.view = view;
        // The field is still unset here, so the subscription set is whatever RxUtils2 returns for
        // a null argument.
        this.subscriptions = RxUtils2.ensureCompositeSubscription(subscriptions);
    }

    @Override
    public void unsubscribe() {
        RxUtils2.unsubscribe(subscriptions);
    }

    /**
     * paged and size go to the categories request unchanged; nothing here checks their range.
     */
    public void loadCategories(final String parentCategory, final int paged, final int size) {
        final Context context = view.getContext();
        if (!DisplayUtil2.isNetworkAvailable(context)) {
            view.showError(context.getResources().getString(R.string.emotinomall_network_error));
            return;
        }
        Observable<ResultGetCategories> observable = Observable.create(new Observable.OnSubscribe<ResultGetCategories>() {
            @Override
            public void call(Subscriber<? super ResultGetCategories> subscriber) {
                try {
                    // The sync runs on the same worker thread before the request, so an exception
                    // from it aborts the load and reaches onError instead of showCategories.
                    EmotionSyncUtils.syncInstalledPackages(context);
                    subscriber.onNext(EmotionMallHttpApi.getCategories(parentCategory, paged, size));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
        Subscription subscription = observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ResultGetCategories>() {
                    @Override
                    public void onNext(ResultGetCategories resultGetCategories) {
                        view.showCategories(resultGetCategories);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Uses the category-failure string whenever no display message can be
                        // derived from the exception.
                        String errorMessage = ExceptionMessageUtils.getErrorMessage(e, R.string.emotionmall_category_get_failure);
                        view.showError(errorMessage);
                    }
                });

        // Tracked so unsubscribe() stops results from reaching a view that is gone.
        subscriptions.add(subscription);
    }

}
