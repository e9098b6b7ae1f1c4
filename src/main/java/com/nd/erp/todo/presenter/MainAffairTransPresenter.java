/*
 * Presenter for the affair handover screen. It loads the handover list and submits
 * progress-percentage updates, each through a Subscriber passed to the inherited toSubscribe.
 * Results and errors go to the IAffairTransView in mMvpView, and in both outcomes the dialog is
 * dismissed and a null view is skipped.
 */
package com.nd.erp.todo.presenter;

import com.nd.brametra.common.sdk.affair.entity.AffairTrans;
import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.brametra.library.mvp.BaseMvpPresenter;
import com.nd.erp.todo.entity.PercentRequest;
import com.nd.erp.todo.service.TodoMethod;
import com.nd.erp.todo.view.inter.IAffairTransView;

import java.util.List;

import rx.Subscriber;

public class MainAffairTransPresenter extends BaseMvpPresenter<IAffairTransView> {
    public MainAffairTransPresenter() {
    }

    /**
     * 获取事务交接列表
     *
     * @param operation 是否显示进度框
     */
    public void getTransList(String userId, boolean operation) {
        // When operation is false no dialog is opened, but onNext and onError still call
        // dismissProgressDialog.
        if (operation) {
            mMvpView.showProgressDialog();
        }
        Subscriber<List<AffairTrans>> subscriber = new Subscriber<List<AffairTrans>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ErpTodo", e);
                if (mMvpView != null) {
                    e.printStackTrace();
                    mMvpView.dismissProgressDialog();
                    mMvpView.showToastMessage(e.getMessage());
                }
            }

            @Override
            public void onNext(List<AffairTrans> affairTranses) {
                if (mMvpView != null) {
                    mMvpView.dismissProgressDialog();
                    mMvpView.getTransSuccess(affairTranses);
                }
            }
        };
        // The second argument is always true, whatever operation is set to.
        toSubscribe(TodoMethod.getInstance().getTransactionList(userId, true), subscriber);
    }

    /**
     * 修改进度百分比
     *
     * @param request
     */
    public void updatePercent(PercentRequest request) {
        // Called without a null check, so a view must be attached. The list the server returns
        // after the update is passed to setPercentSuccess as is.
        mMvpView.showProgressDialog();
        Subscriber<List<PercentRequest>> subscriber = new Subscriber<List<PercentRequest>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ErpTodo", e);
                if (mMvpView != null) {
                    e.printStackTrace();
                    mMvpView.dismissProgressDialog();
                    mMvpView.showToastMessage(e.getMessage());
                }
            }

            @Override
            public void onNext(List<PercentRequest> percentRequests) {
                if (mMvpView != null) {
                    mMvpView.dismissProgressDialog();
                    mMvpView.setPercentSuccess(percentRequests);
                }
            }
        };
        toSubscribe(TodoMethod.getInstance().updatePercent(request), subscriber);
    }
}
