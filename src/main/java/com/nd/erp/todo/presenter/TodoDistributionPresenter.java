package com.nd.erp.todo.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.brametra.library.mvp.BaseMvpPresenter;
import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.erp.todo.R;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnTodoAffair;
import com.nd.erp.todo.entity.PostTaskResult;
import com.nd.erp.todo.presenter.inter.ITodoDistributionPresenter;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.activity.TodoAttachmentActivity;
import com.nd.erp.todo.view.inter.ITodoDistributionView;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Date;
import java.util.List;

import retrofit.http.subscribers.ProgressSubscriber;
import retrofit.http.subscribers.SubscriberOnErrorListener;
import retrofit.http.subscribers.SubscriberOnNextListener;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TodoDistributionPresenter extends BaseMvpPresenter<ITodoDistributionView> implements ITodoDistributionPresenter {
    /**
     * Request codes that onActivityResult uses to tell picker results apart; the public attachment
     * code 5 is not routed by onActivityResult here.
     */
    private static final int REQUEST_CODE_RECEIVER = 2;
    private static final int REQUEST_CODE_CC = 4;
    public static final int REQUEST_CODE_ATTACHMENT = 5;

    private Context mContext;

    /**
     * Kept so detachView can cancel the progress of an allotment that is still running; null until
     * distributionTodo is first called.
     */
    private ProgressSubscriber<PostTaskResult> mTaskAllotSubscriber;

    @Override
    public void bindContext(Context context) {
        // Must be an Activity, since startActivityForUsers casts it and it also hosts the
        // ProgressSubscriber.
        mContext = context;
        checkViewAttach();
    }

    @Override
    public void loadData() {

    }

    @Override
    public void requestReceivers(List<UserWrapper> receivers) {
        // A title of 0 makes startActivityForUsers fall back to the receiver-selection title.
        startActivityForUsers(receivers, REQUEST_CODE_RECEIVER, 0);
    }

    @Override
    public void requestCCs(List<UserWrapper> ccs) {
        startActivityForUsers(ccs, REQUEST_CODE_CC, R.string.erp_todo_addtodo_select_cc);
    }

    @Override
    public void requestAttachments(Activity activity, EnPeopleOrder peopleOrder) {
        // The order's code tells the attachment screen which order to show; its result returns
        // under REQUEST_CODE_ATTACHMENT.
        TodoAttachmentActivity.startForResult(activity, activity.toString(), peopleOrder.getCode(), REQUEST_CODE_ATTACHMENT);
    }

    private void startActivityForUsers(List<UserWrapper> list, int requestCode, int titleRes) {
        // A titleRes of 0 picks the receiver title; any other value, such as the CC title from
        // requestCCs, is used as given.
        UserWrapper.startActivityForUsers((Activity) mContext, list, requestCode, titleRes == 0 ? R.string.erp_todo_addtodo_select_receiver : titleRes);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Routes only on request code; resultCode is not read, so data goes to the parser as
        // received.
        if (requestCode == REQUEST_CODE_RECEIVER) {
            addReceivers(data);
        } else if (requestCode == REQUEST_CODE_CC) {
            addCCs(data);
        }
    }

    @Override
    public void addReceivers(final Intent data) {
        // Parses the picker result on an IO thread and hands it to the view on the main thread.
        Observable.create(new Observable.OnSubscribe<List<UserWrapper>>() {
            @Override
            public void call(Subscriber<? super List<UserWrapper>> subscriber) {
                subscriber.onNext(UserWrapper.onUsersChoice(data));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<UserWrapper>>() {
                    @Override
                    public void call(List<UserWrapper> users) {
                        // The view may have been detached while parsing ran, so the update is
                        // skipped then.
                        if (getMvpView() != null) {
                            getMvpView().onReceiverAdd(users, UserWrapper.getDisplayUserName(users, AppFactory.instance().getApplicationContext()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Parsing errors are only logged; the view gets no call.
                        ThrowableLogUtils.exception("ErpTodo", throwable);
                    }
                });
    }

    @Override
    public void addCCs(final Intent data) {
        // Works like addReceivers, except that the parsed users go to onCCAdd.
        Observable.create(new Observable.OnSubscribe<List<UserWrapper>>() {
            @Override
            public void call(Subscriber<? super List<UserWrapper>> subscriber) {
                subscriber.onNext(UserWrapper.onUsersChoice(data));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<UserWrapper>>() {
                    @Override
                    public void call(List<UserWrapper> users) {
                        if(getMvpView() != null) {
                            getMvpView().onCCAdd(users, UserWrapper.getDisplayUserName(users, AppFactory.instance().getApplicationContext()));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ThrowableLogUtils.exception("ErpTodo", throwable);
                    }
                });
    }

    @Override
    public void distributionTodo(final EnPeopleOrder order, final String reason, final List<UserWrapper> receivers, final List<UserWrapper> ccs, final Date date, final String content, final String xmCode, final List<AttachmentManager.Attachment> attaches, final List<EnTodoAffair> todoAffairs) {
        // Created anew on each call and bound to mContext for its progress display; the previous
        // field value is replaced.
        mTaskAllotSubscriber = new ProgressSubscriber<>(new SubscriberOnNextListener<PostTaskResult>() {
            public void onNext(PostTaskResult result) {
                if(getMvpView() != null) {
                    // Success is a code of "Y" or "1". For example, "Y" closes the screen and
                    // shows the success toast, while "N" with message "x" shows "x". A null result
                    // or an empty message shows the generic failure text.
                    if (result != null && ("Y".equals(result.getCode()) || "1".equals(result.getCode()))) {
                        getMvpView().back();
                        // Casts the view to Context, so the view must be a Context for this toast.
                        ToastUtils.showShortSafe((Context) getMvpView(), R.string.erp_todo_task_operate_success);
                    } else {
                        ToastUtils.showShortSafe(AppFactory.instance().getApplicationContext(), (result == null || TextUtils.isEmpty(result.getMessage())) ? AppFactory.instance().getApplicationContext().getString(R.string.erp_todo_task_operate_failure) : result.getMessage());
                    }
                }
            }
        }, new SubscriberOnErrorListener() {
            @Override
            public void onError(Throwable e) {
                // Network or mapping failures are only logged; no toast is shown.
                ThrowableLogUtils.exception("ErpTodo", e);
            }
        }, mContext);
        Observable.create(new Observable.OnSubscribe<PostTaskResult>() {
            @Override
            public void call(Subscriber<? super PostTaskResult> subscriber) {
                // Long.valueOf throws for a non-numeric order code. RxJava routes that exception
                // to the error listener, so it is only logged.
                subscriber.onNext(ApiWrapper.taskAllotSave(UserWrapper.getCurrentUserId(), Long.valueOf(order.getCode()),
                        reason, date, content, AttachmentManager.INSTANCE.convertUploadResult(attaches),
                        UserWrapper.getReceiverCode(receivers), UserWrapper.getReceiverCode(ccs), xmCode, todoAffairs));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mTaskAllotSubscriber);
    }

    @Override
    public void detachView() {
        super.detachView();
        // Cancels the progress of a pending allotment so it does not outlive the view.
        if (mTaskAllotSubscriber != null) {
            mTaskAllotSubscriber.onCancelProgress();
        }
        // Cleared after the cancel so the presenter no longer holds the Activity.
        mContext = null;
    }
}
