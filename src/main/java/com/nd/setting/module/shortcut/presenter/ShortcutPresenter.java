/*
 * Loads the shortcut settings list for the current user and hands it to a list view. reload
 * cancels any running load, then fetches ShortcutInfo from the shortcut service on the IO
 * scheduler. It flattens the categories' items into a single list and delivers it on the main
 * thread. Progress is shown at the start and hidden on completion or error; mSubscription and
 * mView come from BasePresenter.
 */
package com.nd.setting.module.shortcut.presenter;

import com.nd.setting.base.BasePresenter;
import com.nd.setting.base.IListView;
import com.nd.setting.guide.GlobalHelper;
import com.nd.setting.models.bean.SettingCategory;
import com.nd.setting.models.bean.SettingCategoryItem;
import com.nd.setting.models.bean.ShortcutInfo;
import com.nd.setting.models.services.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShortcutPresenter extends BasePresenter<IListView<SettingCategoryItem>> {

    public void reload(boolean isCleanCache) {
        // Unsubscribing the earlier load first keeps a slower, older request from overwriting a
        // newer list.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        mSubscription = getObservable(isCleanCache).subscribe(getSubscriber());
    }

    private Observable<List<SettingCategoryItem>> getObservable(final boolean isCleanCache) {
        return Observable.create(new Observable.OnSubscribe<List<SettingCategoryItem>>() {
            @Override
            public void call(Subscriber<? super List<SettingCategoryItem>> subscriber) {
                try {
                    ShortcutInfo shortcutInfo = ServiceFactory.INSTANCE
                            .getShortcutService()
                            .fetchShortcutInfo(GlobalHelper.INSTANCE.getUid(),
                                    "default", isCleanCache);
                    // When no info comes back, the view receives null rather than an empty list.
                    // Items keep category order, e.g. categories [A1, A2] and [B1] give [A1, A2,
                    // B1].
                    List<SettingCategoryItem> categoryItems = null;
                    if (shortcutInfo != null) {
                        categoryItems = new ArrayList<>();
                        for (SettingCategory category : shortcutInfo.getCategories()) {
                            categoryItems.addAll(category.getItems());
                        }
                    }
                    subscriber.onNext(categoryItems);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // The exception is forwarded to the subscriber, not rethrown, so it reaches
                    // onError on the main thread.
                    subscriber.onError(e);
                    e.printStackTrace();
                }

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private Observer<? super List<SettingCategoryItem>> getSubscriber() {
        return new Subscriber<List<SettingCategoryItem>>() {
            @Override
            public void onStart() {
                // In RxJava 1, onStart runs synchronously on the thread that calls reload, before
                // the IO work starts, not through observeOn.
                if (mView == null) {
                    return;
                }
                mView.showProgress(null);
            }

            @Override
            public void onCompleted() {
                // A detached view leaves mView null, and the event is then dropped.
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) {
                    return;
                }
                // The error is shown before the progress indicator is hidden.
                mView.error(e);
                mView.hideProgress();
            }

            @Override
            public void onNext(List<SettingCategoryItem> list) {
                if (mView == null) {
                    return;
                }
                mView.setList(list);
            }
        };
    }
}
