/*
 * Loads a settings page in the background and turns it into a flat list of SettingItem rows for
 * the attached list view. getPageSettings subscribes a main-thread subscriber to an Observable
 * that runs on the io scheduler. For the root page on its first load, the Observable emits
 * getSettingPage(identifier, true) and then getSettingPage(identifier); in every other case it
 * emits only the latter. If the work is rejected with RejectedExecutionException, the subscriber
 * retries through a RequestCommand. buildSettingItems filters entries by login state, marks first
 * and last entries, and inserts a header before each category that still has entries.
 */
package com.nd.setting.module.setting.presenter;

import android.text.TextUtils;

import com.nd.setting.base.BasePresenter;
import com.nd.setting.base.IListView;
import com.nd.setting.guide.GlobalHelper;
import com.nd.setting.models.bean.SettingCategory;
import com.nd.setting.models.bean.SettingCategoryItem;
import com.nd.setting.models.bean.SettingPage;
import com.nd.setting.models.bean.SettingPageIdentifier;
import com.nd.setting.module.setting.helper.SettingPageHelper;
import com.nd.setting.utils.Utils;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RejectedExecutionException;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设置页presenter
 */
public class SettingPresenter extends BasePresenter<IListView<SettingItem>> {

    /**
     * Set before the first read, so the root page takes the two-emission path at most once per
     * presenter, even if that load then fails.
     */
    private boolean mHasLoadedCache;//是否读取过缓存

    /**
     * Cancelling the previous subscription stops an older, still-running load from pushing its
     * list after a newer refresh has started.
     */
    public void getPageSettings(final SettingPageIdentifier identifier) {
        final Observer<? super List<SettingItem>> subscriber = getSettingsSubscriber(identifier);
        final Observable<List<SettingItem>> observable = getSettingsObservable(identifier);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Subscribing runs onStart on the calling thread first, so progress shows before the io
        // work begins.
        mSubscription = observable.subscribe(subscriber);
    }

    private Observable<List<SettingItem>> getSettingsObservable(final SettingPageIdentifier identifier) {
        return rx.Observable.create(new Observable.OnSubscribe<List<SettingItem>>() {
            @Override
            public void call(Subscriber<? super List<SettingItem>> subscriber) {
                try {
                    // On this path the view receives setList twice, first with the page from the
                    // extra-flag call and then with the page from the plain call. Progress is
                    // hidden after each emission.
                    if (identifier.isRootPage() && !mHasLoadedCache) {
                        mHasLoadedCache = true;
                        SettingPage cachedSettingPage = SettingPageHelper.INSTANCE.getSettingPage(identifier, true);
                        // buildSettingItems can return null, and that null is passed to onNext and
                        // on to the view's setList.
                        subscriber.onNext(buildSettingItems(cachedSettingPage));

                        SettingPage netSettingPage = SettingPageHelper.INSTANCE.getSettingPage(identifier);
                        subscriber.onNext(buildSettingItems(netSettingPage));

                    } else {
                        SettingPage netSettingPage = SettingPageHelper.INSTANCE.getSettingPage(identifier);
                        subscriber.onNext(buildSettingItems(netSettingPage));
                    }

                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                    e.printStackTrace();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private Observer<? super List<SettingItem>> getSettingsSubscriber(final SettingPageIdentifier identifier) {
        return new Subscriber<List<SettingItem>>() {
            @Override
            public void onStart() {
                // mView is checked in every callback, so results arriving after the view is gone
                // are dropped.
                if (mView == null) {
                    return;
                }
                mView.showProgress(null);
            }

            @Override
            public void onCompleted() {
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

                // A rejected execution does not surface as an error. Progress stays visible until
                // the fallback load reports back.
                if (e != null && e instanceof RejectedExecutionException) {//线程池拒绝执行时，改用兜底方法获取数据
                    getPageSettingsWithBakMethod(identifier);
                    return;
                }
                mView.hideProgress();
                mView.error(e);
            }

            @Override
            public void onNext(List<SettingItem> settingItems) {
                if (mView == null) {
                    return;
                }
                mView.setList(settingItems);
                mView.hideProgress();
            }
        };
    }

    /**
     * 用兜底方法得到Setting页面数据
     */
    private void getPageSettingsWithBakMethod(final SettingPageIdentifier identifier) {
        if (mView == null) {
            return;
        }
        mView.showProgress(null);
        new RequestCommand<List<SettingItem>>() {
            @Override
            public List<SettingItem> execute() throws Exception {
                // Uses the same plain fetch and row building as the normal path, so the fallback
                // never takes the cache-first branch.
                return buildSettingItems(SettingPageHelper.INSTANCE.getSettingPage(identifier));
            }
        }.post(new CommandCallback<List<SettingItem>>() {
            @Override
            public void onSuccess(List<SettingItem> settingItems) {
                if (mView == null) {
                    return;
                }
                // The progress indicator is hidden before the list is set here, the reverse of the
                // order used in onNext.
                mView.hideProgress();
                mView.setList(settingItems);
            }

            @Override
            public void onFail(Exception e) {
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
                mView.error(e);
            }
        });
    }

    /**
     * 组装数据
     */
    private List<SettingItem> buildSettingItems(SettingPage settingPage) {
        // A missing page or a missing category list yields null rather than an empty list.
        if (settingPage == null || settingPage.getCategories() == null) {
            return null;
        }

        List<SettingItem> items = new ArrayList<>();

        // One entry with an icon anywhere on the page turns the icon flag on for every row,
        // headers included.
        boolean showLeftIcon = false;//是否所有条目都显示图标

        for (SettingCategory category : settingPage.getCategories()) {

            // The first pass counts kept entries so the second pass can recognise the last one by
            // position. For example, with four entries and one filtered out, categorySize is 3, so
            // the kept entries at positions 0 and 2 are marked first and last. A single kept entry
            // is marked both first and last.
            int categorySize = 0;
            for (SettingCategoryItem categoryItem : category.getItems()) {
                if (!isRemoveSpecialItem(categoryItem)) {
                    categorySize++;
                }
            }
            int itemPos = 0;

            for (SettingCategoryItem categoryItem : category.getItems()) {

                if (isRemoveSpecialItem(categoryItem)) {
                    continue;
                }

                SettingItem item = new SettingItem(SettingItem.TYPE_SETTING_ITEM, categoryItem);

                if (itemPos == 0) {
                    item.setFirstItem(true);
                }

                if (itemPos == categorySize - 1) {
                    item.setLastItem(true);
                }

                items.add(item);

                if (!TextUtils.isEmpty(categoryItem.getIconUrl())) {
                    showLeftIcon = true;
                }

                itemPos++;
            }

            // The header goes just before this category's entries. For example, with 5 rows
            // already built and 3 added, the size is 8 and the header is inserted at index 5.
            // Categories with no kept entries get no header.
            if (null != category.getItems() && categorySize > 0) {
                int addPos = items.size() - categorySize;
                if (items.size() >= categorySize) {
                    addPos = items.size() - categorySize;
                }
                items.add(addPos, new SettingItem(SettingItem.TYPE_SETTING_CATEGORY, category));//插入Category

            }
        }

        // This runs after every header has been inserted, so headers receive the shared icon flag
        // as well.
        for (SettingItem item : items) {
            item.setShowLeftIcon(showLeftIcon);
        }

        return items;
    }

    /**
     * @return 是否应该过滤掉这个item
     */
    private boolean isRemoveSpecialItem(SettingCategoryItem categoryItem) {
        // A null entry is kept. Its row then gets no display flags because SettingItem.handle
        // returns on null data.
        if (categoryItem == null) {
            return false;
        }

        boolean isShowInGuest = categoryItem.isShowInGuest();
        boolean isShowInThirdLogin = categoryItem.isShowInThirdLogin();
        // Parsed on every call, which means twice per entry because buildSettingItems filters in
        // both passes.
        SettingCategoryItem.Addition modle = Utils.parseAdditionJson(categoryItem.getAddition());
        // A guest loses an entry only when both conditions hold: the entry is not marked for
        // guests, and its addition says it is for logged-in users only.
        if (GlobalHelper.INSTANCE.isGuest() && !isShowInGuest) {
            if (modle.isOnlyShowLogin()) {//游客下不显示的项
                return true;
            }
        }
        // For third-party login, the entry's own flag decides on its own, without consulting the
        // addition.
        if (GlobalHelper.INSTANCE.is3rdLogin() && !isShowInThirdLogin) {//第三方登录下无该入口的项
            return true;
        }
        return false;
    }
}
