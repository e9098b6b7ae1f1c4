/*
 * Drives the affair-selection screen. A debounced search box either looks up affairs by keyword
 * or, when cleared, shows the recent-selection history. The history is a HistoryListBean kept in
 * CloudCache under "history_object_cache". getHistory reads it, and addToHistory rewrites it with
 * the newest entry first and at most 20 entries. Keyword searches and history loads share
 * mRequestSubscriber, so starting one cancels the one still pending, and a slow older response
 * cannot overwrite newer results.
 */
package com.nd.erp.projectpool.ui.presenter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.nd.cloud.base.util.Logger;
import com.nd.brametra.cache.CloudCache;
import com.nd.brametra.common.sdk.mvp.BaseMvpPresenter;
import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.erp.projectpool.sdk.TaskServiceManager;
import com.nd.erp.projectpool.sdk.dao.resp.HistoryListBean;
import com.nd.erp.projectpool.sdk.dao.resp.TransAffairsBean;
import com.nd.erp.projectpool.sdk.dao.resp.TransDepartmentBean;
import com.nd.erp.projectpool.ui.view.inter.ITodoProjectPoolTransactionSelectView;
import com.nd.smartcan.commons.util.language.CollectionUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 选择事务页面搜索事务的逻辑
 *
 */

public class TodoProjectPoolTransactionSelectPresenter extends BaseMvpPresenter<ITodoProjectPoolTransactionSelectView> {

    private static final String TAG = "TodoProjectPoolTransact";

    /**
     * The one search or history request currently allowed to deliver; addToHistory does not use
     * it.
     */
    private Subscriber<?> mRequestSubscriber;

    /**
     * Unsubscribes the previous request before storing the new one, so its late result never
     * reaches the view.
     */
    private void replaceRequest(Subscriber<?> subscriber) {
        if (mRequestSubscriber != null) {
            mRequestSubscriber.unsubscribe();
        }
        mRequestSubscriber = subscriber;
    }

    /**
     * A null history bean becomes an empty list; the view shows a missing list as empty.
     */
    public void requestHistory(Context context) {
        Subscriber<HistoryListBean> subscriber = new Subscriber<HistoryListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ProjectTool", e);
            }

            @Override
            public void onNext(HistoryListBean bean) {
                ArrayList<TransDepartmentBean> historyBean = (bean != null) ? bean.getHistoryList() : new ArrayList<TransDepartmentBean>();
                if (mMvpView != null) {
                    mMvpView.setSearchHistory(historyBean);
                }
            }
        };
        // Replaced before subscribing, so the earlier request is cancelled before the new one can
        // emit.
        replaceRequest(subscriber);
        toSubscribe(getHistory(context), subscriber);
    }

    public void addEditListener(final EditText edtSearch) {
        Observable<String> mObservable = Observable
                .create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(final Subscriber<? super String> subscriber) {
                        edtSearch.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Trimmed, so a box holding only spaces counts as empty.
                                subscriber.onNext(s.toString().trim());

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                            }
                        });
                    }
                });
        Subscriber mSubscriber = new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ProjectTool", e);
            }

            @Override
            public void onNext(String s) {
                // After a 500 ms pause, text triggers a keyword search, while clearing the box
                // reloads the history, e.g. deleting the last character shows the history again.
                if (!TextUtils.isEmpty(s)) {
                    Log.i(TAG, "onNext key:" + s);
                    getAffairs(s);
                } else {
                    requestHistory(edtSearch.getContext());
                }
            }
        };
        toSubscribe(mObservable.debounce(500, TimeUnit.MILLISECONDS), mSubscriber);
    }

    private void getAffairs(String keyword) {
        Subscriber<TransAffairsBean> subscriber = new Subscriber<TransAffairsBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ProjectTool", e);
                if (mMvpView != null) {
                    mMvpView.showError(e.getMessage());
                }
            }

            @Override
            public void onNext(TransAffairsBean bean) {
                if (mMvpView != null) {
                    mMvpView.setSearchResult(bean.getItems());
                }
            }
        };
        // Shares the slot with requestHistory, so a search cancels a pending history load and the
        // other way round.
        replaceRequest(subscriber);
        toSubscribe(TaskServiceManager.getInstance().getAffairs(keyword), subscriber);
    }

    public void addToHistory(final Context applicationContext, final TransDepartmentBean departmentBean) {

        toSubscribe(getHistory(applicationContext).map(new Func1<HistoryListBean, HistoryListBean>() {
            @Override
            public HistoryListBean call(HistoryListBean bean) {
                // The cached bean is changed and saved inside the map step, so the write happens
                // on whatever thread toSubscribe runs the source on.
                ArrayList<TransDepartmentBean> historyList = bean.getHistoryList();
                // A null or empty list is replaced by a new list before editing.
                if (CollectionUtils.isEmpty(historyList)) {
                    historyList = new ArrayList<>();
                }
                // Removes an entry equal to the chosen one, as defined by
                // TransDepartmentBean.equals, so choosing it again moves it to the front instead
                // of duplicating it.
                historyList.remove(departmentBean);
                // With 20 entries left after the removal, the last and oldest is dropped before
                // the insert, keeping the total at 20. A re-chosen entry already brought the count
                // down to 19, so nothing else is dropped.
                if (historyList.size() >= 20) {
                    historyList.remove(historyList.size() - 1);
                }
                historyList.add(0, departmentBean);
                bean.setHistoryList(historyList);
                // Written back under the same key that getHistory reads.
                CloudCache.with(applicationContext).put("history_object_cache", bean, -1L, null);
                return bean;
            }
        }), new Subscriber<HistoryListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ProjectTool", e);
                Logger.e(TAG, "搜索记录添加失败");
            }

            @Override
            public void onNext(HistoryListBean bean) {
                Logger.d(TAG, "搜索记录添加成功");
            }
        });
    }

    private Observable<HistoryListBean> getHistory(final Context applicationContext) {
        return Observable.create(new Observable.OnSubscribe<HistoryListBean>() {
            @Override
            public void call(Subscriber<? super HistoryListBean> subscriber) {
                // With no view attached the Observable emits nothing and never completes, so
                // neither requestHistory nor addToHistory goes on.
                if (mMvpView == null) {
                    return;
                }
                HistoryListBean cache = CloudCache.with(applicationContext).getObject("history_object_cache", HistoryListBean.class);
                if (cache != null) {
                    subscriber.onNext(cache);
                } else {
                    // A missing cache yields a fresh bean, so subscribers always receive a
                    // non-null bean followed by completion.
                    subscriber.onNext(new HistoryListBean());
                }
                subscriber.onCompleted();
            }
        });
    }
}
