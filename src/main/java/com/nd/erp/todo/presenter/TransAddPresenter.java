package com.nd.erp.todo.presenter;

import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.brametra.library.mvp.BaseMvpPresenter;
import com.nd.erp.todo.entity.AffairDataRequest;
import com.nd.erp.todo.entity.AffairListData;
import com.nd.erp.todo.entity.EnTransItem;
import com.nd.erp.todo.service.TodoMethod;
import com.nd.erp.todo.view.inter.ITransAddView;

import java.util.List;

import rx.Subscriber;

public class TransAddPresenter extends BaseMvpPresenter<ITransAddView> {

    public void getAffairList(String userId, int versionNo, String parts) {
        mMvpView.showProgressDialog();
        Subscriber<AffairListData> subscriber = new Subscriber<AffairListData>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                ThrowableLogUtils.exception("ErpTodo", throwable);
                // The error is logged before this check, so it is recorded even when the view is
                // already gone and no toast can be shown.
                if (mMvpView != null) {
                    throwable.printStackTrace();
                    mMvpView.dismissProgressDialog();
                    mMvpView.showToastMessage(throwable.getMessage());
                }
            }

            @Override
            public void onNext(AffairListData response) {
                if (mMvpView != null) {
                    mMvpView.dismissProgressDialog();
                    mMvpView.getAffairSuccess(response);
                }
            }
        };
        toSubscribe(TodoMethod.getInstance().getAffairList(userId, versionNo, parts), subscriber);
    }

    public void saveAffair(String assignerCode, AffairDataRequest request) {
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
        toSubscribe(TodoMethod.getInstance().saveAffair(assignerCode, request), subscriber);
    }

}
