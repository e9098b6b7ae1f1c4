package com.nd.erp.todo.presenter;

import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.brametra.library.mvp.BaseMvpPresenter;
import com.nd.erp.todo.entity.CustomDataRequest;
import com.nd.erp.todo.entity.EnTransItem;
import com.nd.erp.todo.service.TodoMethod;
import com.nd.erp.todo.view.inter.ITransAddView;

import java.util.List;

import rx.Subscriber;

public class TransCustomPresenter extends BaseMvpPresenter<ITransAddView> {

    /**
     * On success the returned EnTransItem list goes to saveSuccess; on failure the throwable's
     * message is shown as a toast.
     */
    public void saveCustom(String userId, CustomDataRequest request) {
        mMvpView.showProgressDialog();
        Subscriber<List<EnTransItem>> subscriber = new Subscriber<List<EnTransItem>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                ThrowableLogUtils.exception("ErpTodo", throwable);
                if (mMvpView != null) {
                    throwable.printStackTrace();
                    mMvpView.dismissProgressDialog();
                    mMvpView.showToastMessage(throwable.getMessage());
                }
            }

            @Override
            public void onNext(List<EnTransItem> response) {
                if (mMvpView != null) {
                    mMvpView.dismissProgressDialog();
                    mMvpView.saveSuccess(response);
                }
            }
        };
        toSubscribe(TodoMethod.getInstance().saveCustom(userId, request), subscriber);
    }

}
