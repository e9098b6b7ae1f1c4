/*
 * Builds a balance view for the loaded currencies by firing a synchronous app-framework event and
 * reading the View from its first result. getBalanceView starts a currency load, and
 * CurrencyManager calls onCurrencySuccess while this presenter is registered, between onAttach and
 * onDetach. The built View is kept in mBalanceView, sent along in the next request's params and
 * handed to the attached view's setModel.
 */
package com.nd.social.auction.module.balance.balance;

import android.content.Context;
import android.view.View;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.social.auction.AuctionErrorHelper;
import com.nd.social.auction.base.BasePresenter2;
import com.nd.social.auction.base.IView;
import com.nd.social.auction.module.payment.CurrencyManager;
import com.nd.social.auction.module.payment.entity.Currency;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class BalanceViewPresenter extends BasePresenter2<IView<View>> implements CurrencyManager.ICurrencyListener {

    /**
     * Held weakly so the presenter does not keep the context alive; get() may return null, and
     * that value is passed straight to triggerEventSync.
     */
    private WeakReference mContext;
    private View mBalanceView;

    public BalanceViewPresenter(Context context) {
        mContext = new WeakReference(context);
    }

    @Override
    protected void onAttach() {
        CurrencyManager.getInstance().register(this);
    }

    @Override
    protected void onDetach() {
        CurrencyManager.getInstance().unRegister(this);
    }

    @Override
    public void onCurrencySuccess(final List<Currency> currencies) {
        // Each success replaces mSubscription with a new subscription.
        mSubscription = getBalanceViewObservable(currencies).subscribe(getBalanceViewSubscriber());
    }

    @Override
    public void onCurrencyFail(Exception e) {

    }

    public void getBalanceView() {
        CurrencyManager.getInstance().loadCurrency();
    }

    private Observable<View> getBalanceViewObservable(final List<Currency> currencies) {
        // Both subscription and delivery run on the main thread, so the framework event and view
        // creation happen there.
        return Observable.create(new Observable.OnSubscribe<View>() {
            @Override
            public void call(Subscriber<? super View> subscriber) {
                try {
                    View view = getBalanceView(currencies);

                    subscriber.onNext(view);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Observer<? super View> getBalanceViewSubscriber() {
        return new Subscriber<View>() {
            @Override
            public void onStart() {
                // Each callback returns early when no view is attached.
                if (mView == null) {
                    return;
                }

                mView.showProgress(null);
            }

            @Override
            public void onCompleted() {
                if (mView == null) {
                    return;
                }

                mView.hideProgress();
            }

            @Override
            public void onError(Throwable e) {
                if (mView == null) {
                    return;
                }

                mView.showMsg(AuctionErrorHelper.getThrowableErrorMsg(e));
                mView.hideProgress();
            }

            @Override
            public void onNext(View view) {
                if (mView == null) {
                    return;
                }

                // A null result also reaches here: setModel ignores it, but mBalanceView becomes
                // null, so the next request sends no view.
                mBalanceView = view;
                mView.setModel(view);
            }
        };
    }

    private View getBalanceView(List<Currency> list) throws Exception {
        // For example, an empty currency list returns null without firing the event.
        if (mView == null || list == null || list.size() == 0) {
            return null;
        }

        List<String> codeList = new ArrayList<>();
        for (Currency currency : list) {
            codeList.add(currency.getCode());
        }

        MapScriptable<String, Object> params = new MapScriptable<>();
        // The previous view is sent only when one was built earlier.
        if (mBalanceView != null)
            params.put("view", mBalanceView);

        params.put("code", codeList);

        // Only the first result is used, and its "view" entry must be a View; otherwise the cast
        // throws and the error reaches onError.
        MapScriptable[] mapScriptables = AppFactory.instance().triggerEventSync((Context) mContext.get(), "wallet_event_balance_view", params);
        // mView is checked again after the event returns, and a detached presenter yields null.
        if (mView == null || mapScriptables == null || mapScriptables.length == 0) {
            return null;
        }

        MapScriptable ms = mapScriptables[0];
        return (View) ms.get("view");
    }
}
