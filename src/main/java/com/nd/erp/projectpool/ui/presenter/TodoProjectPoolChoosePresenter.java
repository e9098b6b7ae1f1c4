/*
 * Loads the department tree, the duties of a department and the affairs of a duty through
 * TaskServiceManager, and passes each result list to the attached choose fragment. Every request
 * goes through toSubscribe. It runs the call on the io scheduler, delivers results on the main
 * thread and keeps the subscription in one shared CompositeSubscription, so detachView can cancel
 * all of them together. attachView must come before any request, because the onNext handlers call
 * the fragment directly. addEditListener turns typing in a search box into debounced keywords that
 * make the fragment search or reset.
 */
package com.nd.erp.projectpool.ui.presenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.nd.brametra.common.sdk.mvp.Presenter;
import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.erp.projectpool.sdk.TaskServiceManager;
import com.nd.erp.projectpool.sdk.dao.resp.DeparmentEntity;
import com.nd.erp.projectpool.sdk.dao.resp.TransAffairEntity;
import com.nd.erp.projectpool.sdk.dao.resp.TransDepartmentBean;
import com.nd.erp.projectpool.sdk.dao.resp.TransDutyEntity;
import com.nd.erp.projectpool.ui.view.fragment.TodoBaseChooseFragment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Function: 存放选择事务、转发给部门负责人、转发的控制逻辑类
 *
 */

public class TodoProjectPoolChoosePresenter implements Presenter<TodoBaseChooseFragment> {

    private static final String TAG = "TodoProjectPoolChoosePr";

    /**
     * Set by attachView; detachView cancels subscriptions but leaves this reference in place.
     */
    private TodoBaseChooseFragment mvpView;

    @Override
    public void attachView(TodoBaseChooseFragment mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void detachView() {
        onUnsubscribe();
    }


    /**
     * Shows the progress dialog before the request. Both onCompleted and onError dismiss it, so
     * the dialog closes whether the request succeeds or fails.
     */
    public void getDepartmentsTree() {
        if (mvpView != null) {
            mvpView.showProgressDialog();
        }
        toSubscribe(TaskServiceManager.getInstance().getDepartmentsTree(), new Subscriber<DeparmentEntity>() {
            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.dismissProgressDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ProjectTool", e);
                if (mvpView != null) {
                    mvpView.dismissProgressDialog();
                }
            }

            @Override
            public void onNext(DeparmentEntity transmissionItemEntity) {
                // Only the wrapped item list is passed on to the fragment, not the entity itself.
                List<DeparmentEntity.DeparmentBean> items = transmissionItemEntity.getItems();
                mvpView.setDepatmentBeans(items);
            }
        });
    }

    /**
     * Created lazily by toSubscribe and reset to null by onUnsubscribe. A CompositeSubscription
     * that has been unsubscribed immediately unsubscribes anything added to it later, so the reset
     * lets the next toSubscribe start with a fresh container.
     */
    protected CompositeSubscription mCompositeSubscription;

    protected <T> void toSubscribe(Observable<T> tObservable, Subscriber<T> tSubscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }

        mCompositeSubscription.add(tObservable
                .subscribeOn(Schedulers.io())//这个用于指定在哪个线程执行，当前是io线程
                .unsubscribeOn(Schedulers.io())//这个用于指定在哪个线程取消订阅，当前是io线程
                .observeOn(AndroidSchedulers.mainThread())//这个用于指定结果在哪个线程显示，当前是主线程
                .subscribe(tSubscriber));
    }

    public void onUnsubscribe(){
        // Tears down only when at least one subscription is held; an empty container is kept and
        // reused.
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription = null;
        }
    }

    /**
     * Does not show the progress dialog itself, but dismisses it on completion or error, so a
     * dialog shown by the caller is closed here.
     */
    public void getDutys(long departmentId) {
        toSubscribe(TaskServiceManager.getInstance().getDutys(departmentId), new Subscriber<TransDutyEntity>() {
            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.dismissProgressDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ProjectTool", e);
                if (mvpView != null) {
                    mvpView.dismissProgressDialog();
                }
            }

            @Override
            public void onNext(TransDutyEntity entity) {
                List<TransDutyEntity.ItemsBean> items = entity.getItems();
                mvpView.setDutysBeans(items);
            }
        });
    }

    /**
     * Same flow as getDutys, keyed by both department and duty id; the affair list arrives as
     * TransDepartmentBean items.
     */
    public void getDutysAffairs(long departmentId, long dutyId) {
        toSubscribe(TaskServiceManager.getInstance().getDutysAffairs(departmentId, dutyId), new Subscriber<TransAffairEntity>() {
            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.dismissProgressDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ProjectTool", e);
                if (mvpView != null) {
                    mvpView.dismissProgressDialog();
                }
            }

            @Override
            public void onNext(TransAffairEntity entity) {
                List<TransDepartmentBean> items = entity.getItems();
                mvpView.setAffairsBeans(items);
            }
        });
    }

    public void addEditListener(final EditText edtSearch) {
        // When toSubscribe subscribes, the Observable registers a TextWatcher on the box, and
        // every text change emits the current text.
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
                                // The text is trimmed, so input made only of spaces becomes the
                                // empty string and is treated as a cleared box.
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
                // Because of the 500 ms debounce, only the last value after a pause arrives;
                // typing "abc" quickly yields one call with "abc". Text → doSearch, cleared box →
                // resetOrgin.
                if (!TextUtils.isEmpty(s)) {
                    Log.i(TAG, "onNext key:" + s);
                    mvpView.doSearch(s);
                } else {
                    mvpView.resetOrgin();
                }
            }
        };
        // The debounced stream joins the shared container, so detachView stops delivery of
        // keywords along with the requests.
        toSubscribe(mObservable.debounce(500, TimeUnit.MILLISECONDS), mSubscriber);
    }
}
