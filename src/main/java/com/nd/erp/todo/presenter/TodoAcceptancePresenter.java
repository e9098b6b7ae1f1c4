package com.nd.erp.todo.presenter;

import android.app.Activity;
import android.content.Context;

import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.brametra.library.mvp.BaseMvpPresenter;
import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.erp.todo.R;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.activity.TodoAttachmentActivity;
import com.nd.erp.todo.view.inter.ITodoAcceptanceView;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Accepts a finished to-do with the user's words and attachments, off the main thread; the page closes when the
 * ERP takes it and shows the ERP's text when it refuses.
 */
public class TodoAcceptancePresenter extends BaseMvpPresenter<ITodoAcceptanceView> {

    public static final int REQUEST_CODE_ATTACHMENT = 1;

    private Context mContext;

    public void bindContext(Context context) {
        mContext = context;
    }

    public void requestAttachments(Activity activity, EnPeopleOrder order) {
        TodoAttachmentActivity.startForResult(activity, activity.toString(), order.getCode(), REQUEST_CODE_ATTACHMENT);
    }

    public void examTodo(EnPeopleOrder order, String userCode, String content, List<EnUploadResult> attachments) {
        Observable.fromCallable(() -> ApiWrapper.affirmTask(order.getCode(), userCode, true, content, attachments))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!isViewAttached()) {
                        return;
                    }
                    if (response != null && ("1".equals(response.getcode()) || "Y".equals(response.getcode()))) {
                        ToastUtils.showShortSafe(mContext, R.string.erp_todo_task_operate_success);
                        getMvpView().back();
                    } else {
                        ToastUtils.showShortSafe(mContext, response == null
                                ? mContext.getString(R.string.erp_todo_task_operate_failure) : response.getresultStr());
                    }
                }, e -> ThrowableLogUtils.exception("ErpTodo", e));
    }
}
