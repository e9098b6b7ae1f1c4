/*
 * Loads, sorts and shows the current user's to-do orders and runs the actions a user can take on a
 * single order. Each list query first cancels the progress of the previous query, then builds a
 * new ProgressSubscriber and stores it in a shared field. The query then fetches orders on the IO
 * scheduler, sorts them by demand date and delivers them on the main thread, where the view either
 * replaces or appends its list. Some order actions open a result screen from the view, which must
 * be a Fragment; others call the server directly and refresh the list when the response reports
 * success. bindContext must run before any other call, because it sets the context and the cached
 * view that the other methods use.
 */
package com.nd.erp.todo.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import nd.erp.sdk.util.ToastHelper;
import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.brametra.library.mvp.BaseMvpPresenter;
import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.erp.todo.R;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnResponse;
import com.nd.erp.todo.presenter.inter.IAbsTodoTasksPresenter;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.service.bz.BzPeopleOrder;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.activity.TodoActionAcceptDelayActivity;
import com.nd.erp.todo.view.activity.TodoActionApplyDelayActivity;
import com.nd.erp.todo.view.activity.TodoActionRefuseActivity;
import com.nd.erp.todo.view.activity.TodoActionRefuseDelayActivity;
import com.nd.erp.todo.view.activity.TodoActionReworkActivity;
import com.nd.erp.todo.view.activity.TodoActionStopActivity;
import com.nd.erp.todo.view.activity.TodoActionUrgeActivity;
import com.nd.erp.todo.view.activity.TodoEditActivity;
import com.nd.erp.todo.view.activity.TodoFeedbackActivity;
import com.nd.erp.todo.view.inter.IAbsTodoTasksView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 待办/已办任务列表
 */
public class AbsTodoTasksPresenter extends BaseMvpPresenter<IAbsTodoTasksView> implements IAbsTodoTasksPresenter {
    /**
     * Request code for the edit screen. onActivityResult ignores request codes, so any RESULT_OK
     * from any screen causes a refresh.
     */
    private static final int REQUEST_CODE_EDIT = 11;
    private static final int REQUEST_CODE_FEEDBACK = 12;

    /**
     * Set only by bindContext. It is used for subscribers, toasts, dialogs and intents, so a call
     * made before binding would fail on a null context.
     */
    private Context mContext;
    /**
     * Holds the subscriber of the latest list query. The four query methods share it, so starting
     * any query cancels the progress of whichever query came before, even one of a different kind.
     */
    private ProgressSubscriber<List<EnPeopleOrder>> mOrderSubscriber;
    /**
     * View cached at bind time. modify, processResult and onActivityResult use this copy, while
     * the other actions read mMvpView or getMvpView().
     */
    private IAbsTodoTasksView mIAbsTodoTasksView;

    @Override
    public void bindContext(Context context) {
        this.mContext = context;
        checkViewAttach();
        this.mIAbsTodoTasksView = getMvpView();

    }

    @Override
    public void detachView() {
        // Cancels the progress of any pending query after the base detach, so an in-flight list
        // load does not keep its progress running once the view is gone.
        super.detachView();
        cancelPreOrderSubscriber();
    }

    @Override
    public void preQueryOrders(final String userCode, final int inOrOut, final int dataType, final String condition, final String keyword, final String anchor) {
        doQueryOrders(false, userCode, inOrOut, dataType, condition, keyword, anchor);
    }


    @Override
    public void queryOrders(String userCode, int inOrOut, int dataType, String condition, String keyword, String anchor) {
        // Cloud variant of the to-do list query. Its result replaces the view's list through
        // OrderSubscriberListener.
        doQueryOrders(true, userCode, inOrOut, dataType, condition, keyword, anchor);
    }


    /**
     * Shared body of preQueryOrders and queryOrders: it cancels the old subscriber, creates a new
     * one, and runs the sync call off the main thread.
     */
    private void doQueryOrders(final boolean fromCloud, final String userCode, final int inOrOut, final int dataType, final String condition, final String keyword, final String anchor){
        // Must come before reassignment; otherwise the old subscriber's reference is lost and its
        // progress can no longer be cancelled.
        cancelPreOrderSubscriber();
        mOrderSubscriber = new ProgressSubscriber<List<EnPeopleOrder>>(
                fromCloud, true, new OrderSubscriberListener(),
                new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged here; the view is not told, so its list keeps its
                        // previous contents.
                        ThrowableLogUtils.exception("ErpTodo", e);
                    }
                },
                mContext);
        // The fetch and sort run on Schedulers.io(), and delivery happens on the Android main
        // thread, so the listener can update the view safely.
        Observable.create(new Observable.OnSubscribe<List<EnPeopleOrder>>() {
            @Override
            public void call(Subscriber<? super List<EnPeopleOrder>> subscriber) {
                // The offset argument is always 0 here, so this path only ever requests the first
                // block of data.
                List<EnPeopleOrder> ret = BzPeopleOrder.syncToDoData(fromCloud,  inOrOut, dataType, condition, keyword, anchor, 0, userCode);
                // Sorts in ascending natural order of getDemDate(). For example, orders whose
                // demand dates compare as C, A, B come out as A, B, C. Every order needs a
                // non-null demand date, or compareTo throws and the error listener receives the
                // exception.
                Collections.sort(ret, new Comparator<EnPeopleOrder>() {
                    @Override
                    public int compare(EnPeopleOrder o1, EnPeopleOrder o2) {
                        return o1.getDemDate().compareTo(o2.getDemDate());
                    }
                });
                // Emits exactly one list and then completes, so each query updates the view once.
                subscriber.onNext(ret);
                subscriber.onCompleted();
            }
        })
          .subscribeOn(Schedulers.io()).
        observeOn(AndroidSchedulers.mainThread())
        .subscribe(mOrderSubscriber);
    }

    @Override
    public void queryCompletedOrders(final String code, final int inOrOut, final int dateType, final int pageIndex) {
        cancelPreOrderSubscriber();
        mOrderSubscriber = new ProgressSubscriber<List<EnPeopleOrder>>(
                true, true, new OrderSubscriberListener(),
                new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Throwable e) {
                        ThrowableLogUtils.exception("ErpTodo", e);
                    }
                },
                mContext);
        Observable.create(new Observable.OnSubscribe<List<EnPeopleOrder>>() {
            @Override
            public void call(Subscriber<? super List<EnPeopleOrder>> subscriber) {
                // Unlike doQueryOrders, this path has no local/cloud choice; the subscriber is
                // always built with true.
                List<EnPeopleOrder> ret = ApiWrapper.getEndTodo(inOrOut + 1, dateType + 1, code, pageIndex);
                Collections.sort(ret, new Comparator<EnPeopleOrder>() {
                    @Override
                    public int compare(EnPeopleOrder o1, EnPeopleOrder o2) {
                        return o1.getDemDate().compareTo(o2.getDemDate());
                    }
                });
                subscriber.onNext(ret);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io()).
        observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOrderSubscriber);
    }

    @Override
    public void queryCompletedMoreOrders(final String code, final int inOrOut, final int dateType, final int pageIndex) {
        cancelPreOrderSubscriber();
        mOrderSubscriber = new ProgressSubscriber<List<EnPeopleOrder>>(
                true, true, new MoreOrderSubscriberListener(),
                new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Throwable e) {
                        ThrowableLogUtils.exception("ErpTodo", e);
                    }
                },
                mContext);
        Observable.create(new Observable.OnSubscribe<List<EnPeopleOrder>>() {
            @Override
            public void call(Subscriber<? super List<EnPeopleOrder>> subscriber) {
                List<EnPeopleOrder> ret = ApiWrapper.getEndTodo(inOrOut + 1, dateType + 1, code, pageIndex);
                Collections.sort(ret, new Comparator<EnPeopleOrder>() {
                    @Override
                    public int compare(EnPeopleOrder o1, EnPeopleOrder o2) {
                        return o1.getDemDate().compareTo(o2.getDemDate());
                    }
                });
                subscriber.onNext(ret);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io()).
        observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOrderSubscriber);
    }


    /**
     * Does nothing before the first query. The field is not cleared afterwards, so a later call
     * cancels the same subscriber again.
     */
    private void cancelPreOrderSubscriber() {
        if (mOrderSubscriber != null) {
            mOrderSubscriber.onCancelProgress();
        }
    }

    /**
     * 更多事务
     */
    private class MoreOrderSubscriberListener implements SubscriberOnNextListener<List<EnPeopleOrder>> {

        /**
         * Adds a further page to the existing list.
         */
        @Override
        public void onNext(List<EnPeopleOrder> enPeopleOrders) {
            // The view may have detached while the request was running; in that case the result is
            // dropped.
            if (getMvpView() != null){
                getMvpView().onDataAdded(enPeopleOrders);
            }
        }
    }

    /**
     * Replaces the whole list with the delivered orders.
     */
    private class OrderSubscriberListener implements SubscriberOnNextListener<List<EnPeopleOrder>> {

        @Override
        public void onNext(List<EnPeopleOrder> enPeopleOrders) {
            if (getMvpView() != null){
                getMvpView().onDataLoaded(enPeopleOrders);
            }
        }
    }

    @Override
    public void searchOrders(final String code, final int inOrOut, final String keyword, final String mark, final int pageIndex) {
        cancelPreOrderSubscriber();
        mOrderSubscriber = new ProgressSubscriber<List<EnPeopleOrder>>(
                true, true, new OrderSubscriberListener(),
                new SubscriberOnErrorListener() {
                    @Override
                    public void onError(Throwable e) {
                        ThrowableLogUtils.exception("ErpTodo", e);
                    }
                },
                mContext);
        Observable.create(new Observable.OnSubscribe<List<EnPeopleOrder>>() {
            @Override
            public void call(Subscriber<? super List<EnPeopleOrder>> subscriber) {
                List<EnPeopleOrder> ret = ApiWrapper.searchToDo(inOrOut + 1, 1, code, keyword, mark, pageIndex);
                Collections.sort(ret, new Comparator<EnPeopleOrder>() {
                    @Override
                    public int compare(EnPeopleOrder o1, EnPeopleOrder o2) {
                        return o1.getDemDate().compareTo(o2.getDemDate());
                    }
                });
                subscriber.onNext(ret);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io()).
        observeOn(AndroidSchedulers.mainThread())
                .subscribe(mOrderSubscriber);

    }

    @Override
    public void modify(EnPeopleOrder order, View btnModify) {
        // Builds the intent itself rather than using a startForResult helper. The cached view is
        // cast to Fragment, so the result returns to that fragment.
        Intent contents = new Intent(mContext, TodoEditActivity.class);
        contents.putExtra("EnPeopleOrder", order);
        ((Fragment)mIAbsTodoTasksView).startActivityForResult(contents, REQUEST_CODE_EDIT);
    }

    @Override
    public void stop(EnPeopleOrder order, View btnModify) {
        // Casts mMvpView to Fragment; a view that is not a Fragment makes this throw
        // ClassCastException. The same holds for the other screen-launching actions.
        TodoActionStopActivity.startForResult((Fragment) mMvpView, order);

    }

    @Override
    public void acceptDelay(EnPeopleOrder order, View btnModify) {
        // Orders whose mark equals "99" get a short hint toast instead of the accept-delay screen.
        // refuseDelay applies the same check.
        if ("99".equals(order.getMark())) {
            ToastHelper.displayToastShort(mContext, mContext.getResources().getString(R.string.erp_todo_not_task_hint));
        } else {
            TodoActionAcceptDelayActivity.startForResult((Fragment) mMvpView, order);
        }
    }

    @Override
    public void refuseDelay(EnPeopleOrder order, View btnModify) {
        if ("99".equals(order.getMark())) {
            ToastHelper.displayToastShort(mContext, mContext.getResources().getString(R.string.erp_todo_not_task_hint));
        } else {
            TodoActionRefuseDelayActivity.startForResult((Fragment) mMvpView, order);
        }
    }

    @Override
    public void finish(final EnPeopleOrder order, View btnModify) {
        // Ends the task right away with no confirmation, unlike complete, which asks first.
        doFinish(order);
    }

    private void doFinish(final EnPeopleOrder order) {
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                // Sends the order's person code and code; the response goes to processResult on
                // the main thread.
                subscriber.onNext(ApiWrapper.endTask(order.getPersonCode(), order.getCode()));
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io()).
        observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EnResponse>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is logged, printed and shown as a generic toast.
                        // The list is not refreshed, so it still shows the order as it was.
                        ThrowableLogUtils.exception("ErpTodo", e);
                        e.printStackTrace();
                        ToastUtils.showShortSafe(mContext, mContext.getString(R.string.erp_todo_task_operate_failure));
                    }
                    @Override
                    public void onNext(EnResponse enResponse) {
                        processResult(order, enResponse);
                    }
                });
    }

    @Override
    public void rework(final EnPeopleOrder order, View btnModify) {
        TodoActionReworkActivity.startForResult((Fragment) mMvpView, order);
    }

    @Override
    public void refuse(final EnPeopleOrder order, View btnModify) {
        TodoActionRefuseActivity.startForResult((Fragment) mMvpView, order);
    }

    @Override
    public void selfAccept(final EnPeopleOrder order, View btnModify) {

        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                subscriber.onNext(ApiWrapper.affirmTask(order.getCode(), "", true, UserWrapper.getCurrentUserId(), null));
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io()).
        observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EnResponse>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        ThrowableLogUtils.exception("ErpTodo", e);
                        e.printStackTrace();
                        ToastUtils.showShortSafe(mContext, mContext.getString(R.string.erp_todo_task_operate_failure));

                    }
                    @Override
                    public void onNext(EnResponse enResponse) {
                        processResult(order, enResponse);
                    }
                });

    }

    @Override
    public void acceptRework(final EnPeopleOrder order, View btnModify) {
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                subscriber.onNext(ApiWrapper.acceptReworkTask(UserWrapper.getCurrentUserId(), order.getCode()));
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io()).
        observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EnResponse>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        ThrowableLogUtils.exception("ErpTodo", e);
                        e.printStackTrace();
                        ToastUtils.showShortSafe(mContext, mContext.getString(R.string.erp_todo_task_operate_failure));

                    }
                    @Override
                    public void onNext(EnResponse enResponse) {
                        processResult(order, enResponse);
                    }
                });

    }

    @Override
    public void applyDelay(final EnPeopleOrder order, View btnModify) {
        TodoActionApplyDelayActivity.startForResult((Fragment) mMvpView, order);
    }

    @Override
    public void feedback(final EnPeopleOrder order, View btnModify) {
        // Unlike the other launchers, this one reads getMvpView() and passes an explicit request
        // code.
        TodoFeedbackActivity.startForResult((Fragment) getMvpView(), order, REQUEST_CODE_FEEDBACK);
    }

    @Override
    public void complete(final EnPeopleOrder order, View btnModify) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.erp_todo_detail_feedback_complete_hint);
        builder.setPositiveButton(R.string.erp_library_confirm, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                doComplete(order);
            }
        });
        // The neutral button's listener does nothing, so pressing it just closes the dialog and
        // sends no request.
        builder.setNeutralButton(R.string.erp_library_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.show();
    }

    /**
     * Sends feedback with getsOuPersonCode() (not the person code that doFinish uses), the fixed
     * value 100, an empty text, a null argument and the order's affair.
     */
    private void doComplete(final EnPeopleOrder order) {
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                subscriber.onNext(ApiWrapper.feedbackTask(order.getsOuPersonCode(), order.getCode(), 100, "",null, order.getAffair()));
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io()).
        observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EnResponse>() {
                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onError(Throwable e) {
                        ThrowableLogUtils.exception("ErpTodo", e);
                        e.printStackTrace();
                        ToastUtils.showShortSafe(mContext, mContext.getString(R.string.erp_todo_task_operate_failure));

                    }
                    @Override
                    public void onNext(EnResponse enResponse) {
                        processResult(order, enResponse);
                    }
                });

    }

    @Override
    public void urge(final EnPeopleOrder order, View btnModify) {
        TodoActionUrgeActivity.startForResult((Fragment) mMvpView, order);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Refreshes only on RESULT_OK, whatever the request code; a cancelled screen leaves the
        // list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            mIAbsTodoTasksView.refresh();
        }
    }

    /**
     * Shared outcome handler for the direct actions. Only a non-null response whose code is
     * exactly "Y" refreshes the list. A null response shows the generic failure text, and any
     * other code shows the server's result string. For example, a response with code "N" toasts
     * its result string and skips the refresh.
     */
    private void processResult(EnPeopleOrder order, EnResponse response) {
        if (response == null || !"Y".equals(response.getcode())) {
            ToastUtils.showShortSafe(mContext,response == null? mContext.getString(R.string.erp_todo_task_operate_failure): response.getresultStr());
            return;
        }
        mIAbsTodoTasksView.refresh();
    }
}
