package com.nd.erp.todo.presenter;

import android.content.Intent;

import com.nd.android.brametra.helper.Helper;
import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.brametra.library.mvp.BaseMvpPresenter;
import com.nd.erp.todo.entity.AffairUpdate;
import com.nd.erp.todo.entity.EnMsg;
import com.nd.erp.todo.entity.EnTransItem;
import com.nd.erp.todo.service.TodoMethod;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.inter.ITransDetailView;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

//=========================================================================
// 功能描述： 转办详情界面的Presenter
//=========================================================================

public class TransDetailPresenter extends BaseMvpPresenter<ITransDetailView> {

    public void followTrans(String uCode, String affairCode, int way) {
        Subscriber<EnMsg> subscriber = new Subscriber<EnMsg>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                ThrowableLogUtils.exception("ErpTodo", throwable);
                if (mMvpView!=null){
                    throwable.printStackTrace();
                    mMvpView.dismissProgressDialog();
                    mMvpView.showToastMessage(throwable.getMessage());
                }
            }

            @Override
            public void onNext(EnMsg msg) {
                if (mMvpView!=null){
                    mMvpView.dismissProgressDialog();
                    mMvpView.operateSuccess(msg);
                }
            }
        };
        toSubscribe(TodoMethod.getInstance().followTrans(uCode, affairCode, way), subscriber);
    }

    /**
     * Fetches one affair by its code and passes it to getDetailSuccess.
     */
    public void getDetail(String code) {
        Subscriber<EnTransItem> subscriber = new Subscriber<EnTransItem>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                ThrowableLogUtils.exception("ErpTodo", throwable);
                if (mMvpView!=null){
                    throwable.printStackTrace();
                    mMvpView.dismissProgressDialog();
                    mMvpView.showToastMessage(throwable.getMessage());
                }
            }

            @Override
            public void onNext(EnTransItem msg) {
                if (mMvpView!=null){
                    mMvpView.dismissProgressDialog();
                    mMvpView.getDetailSuccess(msg);
                }
            }
        };
        toSubscribe(TodoMethod.getInstance().getDetail(code), subscriber);
    }

    /**
     * flag is never sent to the server; the closure holds it and hands it back with the updated
     * item in updateDetailSuccess, so the view receives the same value it passed in.
     */
    public void updateAffair(String code, AffairUpdate update, final boolean flag) {
        Subscriber<EnTransItem> subscriber = new Subscriber<EnTransItem>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
                ThrowableLogUtils.exception("ErpTodo", throwable);
                if (mMvpView!=null){
                    throwable.printStackTrace();
                    mMvpView.dismissProgressDialog();
                    mMvpView.showToastMessage(throwable.getMessage());
                }
            }

            @Override
            public void onNext(EnTransItem msg) {
                if (mMvpView!=null){
                    mMvpView.dismissProgressDialog();
                    mMvpView.updateDetailSuccess(msg, flag);
                }
            }
        };
        toSubscribe(TodoMethod.getInstance().updateAffair(code, update), subscriber);
    }


    /**
     * Turns the result Intent data into UserWrapper entries through UserWrapper.onUsersChoice,
     * then gives the view both the list and a display name built from it.
     */
    public void addCCs(final Intent data) {
        Subscriber<List<UserWrapper>> subscriber = new Subscriber<List<UserWrapper>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                // Errors here are only logged: there is no dialog to dismiss and no toast.
                ThrowableLogUtils.exception("ErpTodo", throwable);
            }

            @Override
            public void onNext(List<UserWrapper> list) {
                if (mMvpView != null) {
                    // The display text is built with the application context from AppFactory, so
                    // it does not depend on the view being a Context.
                    mMvpView.onCCAdd(list, UserWrapper.getDisplayUserName(list,AppFactory.instance()
								.getApplicationContext()));
                }
            }
        };

        // Wrapping the conversion in an Observable lets it go through the same toSubscribe path as
        // the network calls.
        Observable<List<UserWrapper>> observable = Observable.create(new Observable.OnSubscribe<List<UserWrapper>>() {
            @Override
            public void call(Subscriber<? super List<UserWrapper>> subscriber) {
                subscriber.onNext(UserWrapper.onUsersChoice(data));
                subscriber.onCompleted();
            }
        });

        toSubscribe(observable, subscriber);
    }

    public void id2Users(String ids) {
        // When Helper.isEmpty reports the ids as empty, the method returns and the view gets no
        // callback.
        if (Helper.isEmpty(ids)) {
            return;
        }
        // For example "a,b,c" becomes [a, b, c]; String.split drops trailing empty strings, so
        // "a,b," gives [a, b], while "a,,b" keeps an empty middle entry. The list from
        // Arrays.asList is fixed-size.
        final List<String> l = Arrays.asList(ids.split(","));

        Subscriber<List<UserWrapper>> subscriber = new Subscriber<List<UserWrapper>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                ThrowableLogUtils.exception("ErpTodo", throwable);
            }

            @Override
            public void onNext(List<UserWrapper> list) {
                if (mMvpView != null) {
                    // Same display-name path as addCCs, but reported through onCCDisplay rather
                    // than onCCAdd, so ids shown as they are and users newly chosen reach the view
                    // through different callbacks.
                    mMvpView.onCCDisplay(list, UserWrapper.getDisplayUserName(list, AppFactory.instance()
								.getApplicationContext()));
                }
            }
        };

        Observable<List<UserWrapper>> observable = Observable.create(new Observable.OnSubscribe<List<UserWrapper>>() {
            @Override
            public void call(Subscriber<? super List<UserWrapper>> subscriber) {
                subscriber.onNext(UserWrapper.id2Users(l));
                subscriber.onCompleted();
            }
        });

        toSubscribe(observable, subscriber);
    }
}
