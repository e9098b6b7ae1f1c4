/*
 * Exposes the electronic-cash name and amount as a key-value provider. getString ignores its key
 * and returns the name from GlobalVariables, also storing it in the static
 * WalletConstants.ND_EMONEY_NAME. getInt starts an old-style balance query and returns the amount
 * held in emoneyNum, while the query's result reaches observers later through notifyChange;
 * WalletJsModule waits on that notification.
 */
package com.nd.sdp.star.wallet.provider;

import android.content.Context;

import com.nd.sdp.star.wallet.module.api.WalletApi;
import com.nd.sdp.star.wallet.module.entity.QueryEmoneyBalanceOldResultInfo;
import com.nd.sdp.star.wallet.utils.GlobalVariables;
import com.nd.sdp.star.wallet.utils.WalletConstants;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

import java.util.List;
import java.util.Map;

/**
 * 学币：电子现金
 */

public class WalletCoinDataProvider extends KvDataProviderBase {
    private static final String PROVIDER_NAME = "com.nd.sdp.component.wallet:coin";
    private Context mContext = null;
    /**
     * Holds the last amount received by a successful query. It is null until one arrives and is
     * not cleared on failure.
     */
    private Integer emoneyNum = null;

    public WalletCoinDataProvider(Context context) {
        super();
        this.mContext = context;
    }

    /**
     * 获取电子现金名称
     */
    @Override
    public String getString(String key) {
        // Each call refreshes the static field from GlobalVariables before returning it.
        WalletConstants.ND_EMONEY_NAME = GlobalVariables.getInstance().getWallet_emoney_name();
        return WalletConstants.ND_EMONEY_NAME;
    }


    /**
     * 获取电子现金数量
     */
    @Override
    public Integer getInt(final String key) throws NumberFormatException {
        // The amount returned below is whatever emoneyNum holds when this call returns, so a first
        // call yields null unless the callback has already run.
        WalletApi.queryEmoneyBalanceOld(new WalletPaymentHttpCallback<QueryEmoneyBalanceOldResultInfo>() {
            @Override
            public void onHttpSuccess(QueryEmoneyBalanceOldResultInfo queryEmoneyBalanceOldResultInfo) {
                // A null result sends no notification, so an observer waiting on this key gets no
                // callback.
                if (queryEmoneyBalanceOldResultInfo != null) {
                    emoneyNum = queryEmoneyBalanceOldResultInfo.getEmoney();
                    notifyChange(key, String.valueOf(emoneyNum));
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                e.printStackTrace();
                // Failure notifies null under the same key, so an observer such as WalletJsModule
                // still gets a callback, with a null value.
                notifyChange(key, null);
            }
        });
        return emoneyNum;
    }

    @Override
    public void upDate(String key, String value) {
        return;
    }

    @Override
    public void upDate(Map<String, String> map) {
        return;
    }

    @Override
    public String getProviderName() {
        return PROVIDER_NAME;
    }

    @Override
    public Float getFloat(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public List<String> getProviderFilter() {
        return null;
    }


    @Override
    public Long getLong(String key) throws NumberFormatException {
        return null;
    }
}
