package com.nd.brametra.affairselect.presenter;

import com.nd.brametra.affairselect.service.TodoMethod;
import com.nd.brametra.affairselect.view.inter.IPositionView;
import com.nd.brametra.common.sdk.affair.entity.AffairTrans;
import com.nd.brametra.common.sdk.mvp.BaseMvpPresenter;
import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class TodoPositionPresenter extends BaseMvpPresenter<IPositionView> {

    public void getTransList(String code, boolean showProgress) {
        if (showProgress) {
            mMvpView.showProgressDialog();
        }
        Subscriber subscriber = new Subscriber<List<AffairTrans>>() {
            @Override
            public void onCompleted() {
            }
            
            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("PostAffair", e);
                // The view may be detached by the time the response arrives, so each callback
                // checks it before touching the UI.
                if (mMvpView != null) {
                    e.printStackTrace();
                    mMvpView.dismissProgressDialog();
                    mMvpView.showToastMessage(e.getMessage());
                }
            }

            @Override
            public void onNext(List<AffairTrans> transRes) {
                if (mMvpView != null) {
                    mMvpView.dismissProgressDialog();
                    mMvpView.getTransSuccess(transRes);
                }
            }

        };
        // The code is sent as the person code, and the white-list flag is always passed as false
        // here.
        final Observable<List<AffairTrans>> observable = TodoMethod.getInstance().getTransactionList(code, false);
        this.toSubscribe(observable, subscriber);
    }

}
