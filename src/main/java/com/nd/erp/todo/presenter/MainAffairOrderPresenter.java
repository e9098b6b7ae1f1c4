package com.nd.erp.todo.presenter;

import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.brametra.library.mvp.BaseMvpPresenter;
import com.nd.erp.todo.entity.AffairOrder;
import com.nd.erp.todo.entity.AffairResult;
import com.nd.erp.todo.entity.EnResponse;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.service.TodoMethod;
import com.nd.erp.todo.view.inter.IAffairOrderView;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class MainAffairOrderPresenter extends BaseMvpPresenter<IAffairOrderView> {
    public void getAffairOrder(String uid, final int type, final int pageIndex, boolean showLoading, final int status){

        // The dialog is opened only when showLoading is true, and in that case mMvpView must be
        // attached because it is used without a null check.
        if (showLoading) {
            mMvpView.showProgressDialog();
        }

        Subscriber<List<AffairOrder>> subscriber =new Subscriber<List<AffairOrder>>() {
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
            public void onNext(List<AffairOrder> affairOrders) {
                if (mMvpView != null) {
                    mMvpView.dismissProgressDialog();
                    // pageIndex == 1 marks the first page: page 1 gives true and page 3 gives
                    // false.
                    mMvpView.dealTodoList(affairOrders,pageIndex == 1);

                }
            }
        };
        // The last argument is always 1 here, so only status, type and pageIndex vary between
        // calls.
        toSubscribe(TodoMethod.getInstance().getAffairOrder(uid, type, pageIndex,  status,  1), subscriber);
    }

    /**
     * 关注流程
     */
    public void concern(String uid, final int type, String id) {
        // mMvpView is used without a null check here, so the view must be attached when concern is
        // called.
        mMvpView.showProgressDialog();
        Subscriber<AffairResult> subscriber = new Subscriber<AffairResult>() {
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
            public void onNext(AffairResult emptyCancelResult) {
                if (mMvpView != null) {
                    mMvpView.dismissProgressDialog();
                    // Only code 1 counts as success; concernSuccess takes no arguments here, so
                    // the view is not told which type or id was followed.
                    if (emptyCancelResult.getCode() == 1) {
                        mMvpView.concernSuccess();
                    } else {
                        mMvpView.showToastMessage(emptyCancelResult.getResultStr());
                    }
                }
            }
        };
        toSubscribe(TodoMethod.getInstance().concern(uid, type, id), subscriber);
    }

    public void finish(final String userID, final String code) {
        mMvpView.showProgressDialog();
        // feedbackTask runs inside call when toSubscribe subscribes; exceptions become onError,
        // and onCompleted follows either way.
        Observable<EnResponse> en = Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                try {
                    EnResponse response = ApiWrapper.feedbackTask(userID, code, 100, "");
                    subscriber.onNext(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
        toSubscribe(en, new Subscriber<EnResponse>() {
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
            public void onNext(EnResponse enResponse) {
                if (mMvpView != null) {
                    mMvpView.dismissProgressDialog();
                    // A code of exactly Y is success and is reported through concernSuccess, the
                    // same view callback that concern uses; other codes show resultStr.
                    if (enResponse.getcode().equals("Y")) {
                        mMvpView.concernSuccess();
                    } else {
                        mMvpView.showToastMessage(enResponse.getresultStr());
                    }
                }
            }
        });
    }
}
