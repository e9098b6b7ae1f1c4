package com.nd.erp.todo.presenter;

import android.content.Context;

import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.brametra.library.mvp.BaseMvpPresenter;
import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.erp.todo.R;
import com.nd.erp.todo.entity.EnResponse;
import com.nd.erp.todo.presenter.inter.ITodoActionPresenter;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.inter.ITodoActionView;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The presenter of the pages that act on a to-do (urge, refuse, stop, put off, accept or refuse a delay, rework):
 * it loads what the page offers (reasons, quick memos, the delay asked for) and sends the action to the ERP, off the
 * main thread; the page hears of a done action, and a refused one shows the ERP's text.
 * ApiWrapper hands its arguments on in their order to the to-do API, which takes the user before the task's code.
 */
public class TodoActionPresenter extends BaseMvpPresenter<ITodoActionView> implements ITodoActionPresenter {

    private static final int REASON_COUNT = 10;

    private Context mContext;

    @Override
    public void bindContext(Context context) {
        mContext = context;
    }

    @Override
    public void loadUrgeQuickMemo(String id) {
        load(() -> ApiWrapper.getUrgeQuickMemo(id), memo -> getMvpView().onUrgeQuickMemoLoaded(memo));
    }

    @Override
    public void loadOperateReason(String operate) {
        load(() -> ApiWrapper.getTaskReason(UserWrapper.getCurrentUserId(), operate, REASON_COUNT),
                reasons -> getMvpView().onOperateReasonLoaded(reasons));
    }

    @Override
    public void loadFeedback(String operate) {
        load(() -> ApiWrapper.getCurFeedback(operate), feedback -> getMvpView().onFeedbackLoaded(feedback));
    }

    @Override
    public void acceptDelay(Context context, String userId, String code, String remark) {
        operate(() -> ApiWrapper.acceptDelayTask(userId, code, remark));
    }

    @Override
    public void refuse(Context context, String userId, String code, String remark) {
        operate(() -> ApiWrapper.rejectTask(userId, code, remark));
    }

    @Override
    public void refuseDelay(Context context, String code, String remark) {
        operate(() -> ApiWrapper.rejectDelayTask(UserWrapper.getCurrentUserId(), code, remark));
    }

    @Override
    public void urge(Context context, String code, String memo) {
        operate(() -> ApiWrapper.urgeTask(UserWrapper.getCurrentUserId(), code, memo));
    }

    @Override
    public void stop(Context context, String userId, String code, String remark) {
        operate(() -> ApiWrapper.stopTask(userId, code, remark));
    }

    @Override
    public void applyDelay(Context context, String userId, String code, String time, String remark) {
        operate(() -> ApiWrapper.applyDelayTask(userId, code, time, remark));
    }

    @Override
    public void rework(Context context, String userId, String code, String remark, String time) {
        operate(() -> ApiWrapper.reworkTask(userId, code, remark, time));
    }

    private <T> void load(Callable<T> call, rx.functions.Action1<T> onLoaded) {
        Observable.fromCallable(call).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (isViewAttached() && result != null) {
                        onLoaded.call(result);
                    }
                }, e -> ThrowableLogUtils.exception("ErpTodo", e));
    }

    private void operate(Callable<EnResponse> call) {
        if (isViewAttached()) {
            getMvpView().showProgressDialog();
        }
        Observable.fromCallable(call).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    getMvpView().dismissProgressDialog();
                    if (response != null && ("1".equals(response.getcode()) || "Y".equals(response.getcode()))) {
                        ToastUtils.showShortSafe(mContext, R.string.erp_todo_task_operate_success);
                        getMvpView().onOperateSuccess();
                    } else {
                        ToastUtils.showShortSafe(mContext, response == null
                                ? mContext.getString(R.string.erp_todo_task_operate_failure) : response.getresultStr());
                    }
                }, e -> {
                    ThrowableLogUtils.exception("ErpTodo", e);
                    if (isViewAttached()) {
                        getMvpView().dismissProgressDialog();
                        ToastUtils.showShortSafe(mContext, R.string.erp_todo_task_operate_failure);
                    }
                });
    }
}
