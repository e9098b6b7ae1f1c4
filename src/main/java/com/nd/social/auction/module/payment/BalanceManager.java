/*
 * Fetches the user's balance for one pay channel from the payment component's key-value provider
 * and reports it to a callback. The request object is serialised to JSON and used as the key. An
 * observer registered on that key receives the answer after getString starts the lookup, reports
 * success or failure, and then detaches itself. Being offline, and any error during setup, are
 * reported through the same callback as a coded DaoException.
 */
package com.nd.social.auction.module.payment;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.auction.model.IRequestCallback;
import com.nd.social.auction.module.payment.entity.BalanceRequest;
import com.nd.social.auction.module.payment.entity.BalanceResult;
import com.nd.social.auction.module.payment.entity.CurrencyMoney;
import com.nd.social.auction.utils.NetworkUtil;

public class BalanceManager {
    public static BalanceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder class is initialised only on the first getInstance call, so JVM class
     * initialisation creates the single instance lazily.
     */
    private static class SingletonHolder {
        public static final BalanceManager INSTANCE = new BalanceManager();
    }

    private BalanceManager() {

    }

    public void loadMyMoney(String currencyId, final IRequestCallback<CurrencyMoney> callback) {
        // The offline check comes first, so no provider lookup or observer is made; the callback,
        // if any, gets a NO_NETWORK coded error.
        if (!NetworkUtil.isConnected(AppFactory.instance().getApplicationContext())) {
            if (callback != null) {
                callback.onCompleted(false, null, buildDaoException("AUCTION/NO_NETWORK"));
            }
            return;
        }
        try {
            final IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider(getProvider());
            BalanceRequest request = new BalanceRequest();
            request.setPayChannel(currencyId);
            final String requestJson = JsonUtils.obj2json(request);
            // The observer is added before getString, so an answer delivered by the lookup is not
            // missed; the value returned by getString itself is never read.
            provider.addObserver(requestJson, new IKvDataObserver() {
                @Override
                public void onChange(KvDataProviderBase base, String key, String value) {
                    if (TextUtils.isEmpty(value)) {
                        if (callback != null) {
                            callback.onCompleted(false, null, buildDaoException("AUCTION/BALANCE_LOAD_FAIL"));
                        }
                        // Removing itself on this path, and in the finally below, keeps later
                        // changes of the same key from firing the callback again.
                        provider.removeObserver(this);
                        return;
                    }
                    try {
                        BalanceResult result = JsonUtils.json2pojo(value, BalanceResult.class);
                        CurrencyMoney money = new CurrencyMoney();
                        money.setMoney(result.getBalance());  // 先按原样返回实际的金额
                        if (callback != null) {
                            callback.onCompleted(true, money, null);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onCompleted(false, null, buildDaoException("AUCTION/BALANCE_LOAD_FAIL"));
                        }
                    } finally {
                        // Runs after both a parsed success and a parse failure, so each observer
                        // answers only once.
                        provider.removeObserver(this);
                    }
                }
            });
            provider.getString(requestJson);
        } catch (Exception e) {
            if (callback != null) {
                callback.onCompleted(false, null, buildDaoException("AUCTION/BALANCE_LOAD_FAIL"));
            }
        }
    }

    /**
     * Wraps a string error code in a DaoException whose numeric code is 0; the string code is the
     * only field set in its ExtraErrorInfo.
     */
    private DaoException buildDaoException(String code) {
        DaoException exception = new DaoException(0, null);
        ExtraErrorInfo info = new ExtraErrorInfo(code, null, null, null, null, null);
        exception.setExtraErrorInfo(info);
        return exception;
    }

    /**
     * Data-center name of the balance key-value provider, looked up again on every loadMyMoney
     * call.
     */
    private String getProvider() {
        return "com.nd.sdp.component.payment:CurrencyBalance";
    }
}
