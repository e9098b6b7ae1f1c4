package com.nd.erp.todo.presenter;

import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.brametra.library.mvp.BaseMvpPresenter;
import com.nd.erp.todo.entity.EnMsg;
import com.nd.erp.todo.entity.EnTrans;
import com.nd.erp.todo.entity.PercentRequest;
import com.nd.erp.todo.service.TodoMethod;
import com.nd.erp.todo.view.inter.ITransListView;

import java.util.List;

import rx.Subscriber;

public class TransListPresenter extends BaseMvpPresenter<ITransListView> {

    /**
     * With isShow false no dialog is shown, yet the subscriber still calls dismissProgressDialog
     * on the view when the result or error arrives.
     */
    public void getTransList(String userId, boolean isShow) {
        if (isShow) {
            mMvpView.showProgressDialog();
        }
        Subscriber<List<EnTrans>> subscriber = new Subscriber<List<EnTrans>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                ThrowableLogUtils.exception("ErpTodo", throwable);
                // Logging comes before this check, so an error that arrives after the view is
                // detached is still recorded.
                if (mMvpView != null) {
                    throwable.printStackTrace();
                    mMvpView.dismissProgressDialog();
                    mMvpView.showToastMessage(throwable.getMessage());
                }
            }

            @Override
            public void onNext(List<EnTrans> response) {
                if (mMvpView != null) {
                    mMvpView.dismissProgressDialog();
                    // The list is passed unchanged to getTransList's callback on the view; an
                    // empty list reaches the view the same way as a full one.
                    mMvpView.getTransSuccess(response);
                }
            }
        };
        toSubscribe(TodoMethod.getInstance().getTransList(userId), subscriber);
    }


    /**
     * Sends the same request as TransDetailPresenter.followTrans, but this version shows the
     * dialog before sending.
     */
    public void followTrans(String uCode, String affairCode, int way) {
        mMvpView.showProgressDialog();
        Subscriber<EnMsg> subscriber = new Subscriber<EnMsg>() {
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
            public void onNext(EnMsg msg) {
                if (mMvpView != null) {
                    mMvpView.dismissProgressDialog();
                    mMvpView.operateSuccess(msg);
                }
            }
        };
        toSubscribe(TodoMethod.getInstance().followTrans(uCode, affairCode, way), subscriber);
    }

    /**
     * The server answers with a list of PercentRequest entries, which go unchanged to
     * setPercentSuccess.
     */
    public void updatePercent(PercentRequest request) {
        mMvpView.showProgressDialog();
        Subscriber<List<PercentRequest>> subscriber = new Subscriber<List<PercentRequest>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                ThrowableLogUtils.exception("ErpTodo", throwable);
                if (mMvpView != null) {
                    throwable.printStackTrace();
                    mMvpView.dismissProgressDialog();
                    // The toast shows the throwable's own message text, just as the other error
                    // handlers in these presenters do.
                    mMvpView.showToastMessage(throwable.getMessage());
                }
            }

            @Override
            public void onNext(List<PercentRequest> msg) {
                if (mMvpView != null) {
                    mMvpView.dismissProgressDialog();
                    mMvpView.setPercentSuccess(msg);
                }
            }
        };
        toSubscribe(TodoMethod.getInstance().updatePercent(request), subscriber);
    }

}
