/*
 * Serves wallet currency balances to key-value data consumers, keyed by a JSON string whose
 * payment_channel picks one currency. Each getString call starts a balance query and at once
 * returns whatever mMapCache already holds, first under the channel and then under the whole key.
 * The query's callback later refreshes mMapCache and pushes the new value to observers through
 * notifyChange. The numeric getters, the filter and both upDate methods only return null or
 * return.
 */
package com.nd.sdp.star.wallet.provider;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.star.wallet.module.api.WalletApi;
import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryEmoneyBalanceResultInfo;
import com.nd.sdp.star.wallet.utils.FastJsonUtil;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取示例项目的学币余额和名称，用于base控件
 */
@Deprecated
public class QueryCoioBalanceAndUnitProvider extends KvDataProviderBase {
    private Context mContext = null;
    /**
     * Results are stored both under the channel code and under the full request key. Only the
     * query callbacks write this map, and getString only reads it.
     */
    private Map<String, String> mMapCache = new HashMap<String, String>();
    /**
     * Returned by getProviderName as this provider's name.
     */
    public final static String PROVIDERNAME = "com.nd.sdp.component.payment:CurrencyBalance";
    private static final String TAG = "QueryCoioBalanceAndUnitProvider";

    public QueryCoioBalanceAndUnitProvider(Context context) {
        super();
        mContext = context;
    }

    /**
     * The key is expected to be JSON text whose payment_channel names a currency; optString turns
     * a missing field into an empty channel. A null key returns null and starts no query.
     */
    @Override
    public String getString(final String key) {
        if (key == null) {
            return null;
        }
        try {
            // Text that is not valid JSON throws here, which skips the query and falls through to
            // the lookup under the raw key.
            final JSONObject jsonObject = new JSONObject(key);
            final String channel = jsonObject.optString("payment_channel");

            // The value returned below is read from mMapCache right after this call, so it
            // reflects an earlier completed query, or this one if the callback has already run.
            // Fresh data reaches observers only through notifyChange.
            WalletApi.queryEmoneyBalance(new WalletPaymentHttpCallback<ModuleWalletQueryEmoneyBalanceResultInfo>() {
                @Override
                public void onHttpSuccess(ModuleWalletQueryEmoneyBalanceResultInfo moduleWalletQueryEmoneyBalanceResultInfo) {
                    EmoneyBalanceItem[] items = moduleWalletQueryEmoneyBalanceResultInfo.getItems();
                    // With no channel, the whole items array is serialized and stored only under
                    // the key, since there is no channel entry to fill.
                    if (TextUtils.isEmpty(channel)) {
                        Logger.w(TAG, "channel is empty");
                        String strValue = FastJsonUtil.obj2json(items);
                        mMapCache.put(key, strValue);
                        notifyChange(key, strValue);
                    } else if (items == null || items.length == 0) {
                        Logger.w(TAG, "items is null or is empty");
                        String defaultRet = getDefaultJsonRet().toString();
                        mMapCache.put(channel, defaultRet);
                        mMapCache.put(key, defaultRet);
                        notifyChange(channel, defaultRet);
                        notifyChange(key, defaultRet);
                    } else {
                        boolean b = false;

                        // This is a linear search for the item whose code equals the channel. For
                        // example, with key {'payment_channel':'A'} and items coded B then A, the
                        // second item is serialized and stored under both 'A' and the full key
                        // text.
                        for (int i = 0; i < items.length; i++) {
                            if (channel.equals(items[i].getCode())) {
                                Logger.i(TAG, "normal return");
                                String strValue = FastJsonUtil.obj2json(items[i]);
                                mMapCache.put(channel, strValue);
                                mMapCache.put(key, strValue);
                                notifyChange(channel, strValue);
                                notifyChange(key, strValue);
                                b = true;
                                break;
                            }
                        }

                        // When no item matched the channel, the default record is used exactly as
                        // in the empty-list case.
                        if (!b) {
                            Logger.i(TAG, "default return");
                            String defaultRet = getDefaultJsonRet().toString();
                            mMapCache.put(channel, defaultRet);
                            mMapCache.put(key, defaultRet);
                            notifyChange(channel, defaultRet);
                            notifyChange(key, defaultRet);
                        }
                    }
                }

                @Override
                public void onHttpFail(Exception e) {
                    e.printStackTrace();
                    notifyChange(channel, null);
                    notifyChange(key, null);
                }
            });

            // The channel entry wins over the key entry. With an empty channel nothing is ever
            // stored under the empty string, so the lookup falls through to the key.
            if (mMapCache.containsKey(channel)) {
                return mMapCache.get(channel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (mMapCache.containsKey(key)) {
            return mMapCache.get(key);
        }

        return null;
    }

    /**
     * Builds the placeholder record used when no currency matches: empty strings for every text
     * field, balance '0' and is_activity false.
     */
    private JSONObject getDefaultJsonRet() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", "");
            jsonObject.put("code", "");
            jsonObject.put("type", "");
            jsonObject.put("balance", "0");
            jsonObject.put("prefix", "");
            jsonObject.put("unit", "");
            jsonObject.put("is_activity", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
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
    public String getProviderName() {
        return PROVIDERNAME;
    }

    @Override
    public Integer getInt(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public Long getLong(String key) throws NumberFormatException {
        return null;
    }

    @Override
    public void upDate(Map<String, String> map) {
        return;
    }

    @Override
    public void upDate(String key, String value) {
        return;
    }
}
