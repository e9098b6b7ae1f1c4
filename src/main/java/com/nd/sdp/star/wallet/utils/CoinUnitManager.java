/*
 * Caches per-currency display data (prefix, unit, picture and double flag) read from the payment
 * currency key-value provider, and binds it to CoinDisplayViewItem views. A view requested before
 * the cache has any entries is queued and starts a load. When the provider's observer delivers
 * JSON, setBalanceMapCallback fills the cache, binds each queued view by its tag and empties the
 * queue. The manager is a lazily created singleton, and the observer reaches it only through a
 * weak reference.
 */
package com.nd.sdp.star.wallet.utils;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;
import com.nd.sdp.star.wallet.sdk.view.CoinDisplayViewItem;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  获取币种参数
 */
public class CoinUnitManager {

    /**
     * Keyed by currency code; each entry's two balance fields are stored as "0", and only the
     * display fields come from the provider.
     */
    private Map<String, EmoneyBalanceItem> mBalanceMap = new ArrayMap<>();
    private List<CoinDisplayViewItem> mItemViews = new ArrayList<>();

    private volatile static CoinUnitManager mManager;

    public static CoinUnitManager getInstance() {
        if (mManager == null) {
            synchronized (CoinUnitManager.class) {
                if (mManager == null) {
                    mManager = new CoinUnitManager();
                }
            }

        }
        return mManager;
    }

    /**
     * The observer is registered under the filter JSON as its key before getString is called; the
     * returned string is discarded, so the data reaches the cache only through the observer's
     * onChange.
     */
    public void setBalanceMap() {
        IKvDataProvider iKvDataProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.payment:currency");
        JSONObject filter = new JSONObject();
        try {
            filter.put("source_component_id", "");
            filter.put("app_product_service_id", "");

            iKvDataProvider.addObserver(filter.toString(), new CoinUnitObserver(CoinUnitManager.getInstance()));
            iKvDataProvider.getString(filter.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void updateItemView(CoinDisplayViewItem viewItem, String tag) {
        // While the cache is empty, each call queues the view and starts another load, which
        // registers another observer; once the cache is filled, the view is bound at once, with
        // null if the tag matches no code.
        if (mBalanceMap.size() < 1) {
            mItemViews.add(viewItem);
            setBalanceMap();
        } else {
            viewItem.bindItem(mBalanceMap.get(tag));
        }
    }

    public void setBalanceMapCallback(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }

        try {
            // Each array entry must carry code, prefix, unit, pic and double; a missing or
            // mistyped field throws, leaving earlier entries cached and the queued views unbound
            // and still queued. A repeated code overwrites the earlier entry.
            JSONArray jsonArray = new JSONObject(json).getJSONArray("currencies");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                EmoneyBalanceItem balanceItem = new EmoneyBalanceItem(jsonObject.getString("code"), "0", "0", jsonObject.getString("prefix"), jsonObject.getString("unit"), jsonObject.getString("pic"), jsonObject.getBoolean("double"));
                mBalanceMap.put(jsonObject.getString("code"), balanceItem);
            }

            for (CoinDisplayViewItem viewItem : mItemViews) {
                // Queued views are matched by their own tag, cast to String, not by the tag that
                // was passed to updateItemView.
                String tag = (String) viewItem.getTag();
                viewItem.bindItem(mBalanceMap.get(tag));
            }
            mItemViews.clear();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static class CoinUnitObserver implements IKvDataObserver {
        private WeakReference<CoinUnitManager> mWeakManager;

        public CoinUnitObserver(CoinUnitManager manager) {
            mWeakManager = new WeakReference<>(manager);
        }

        @Override
        public void onChange(KvDataProviderBase kvDataProviderBase, String key, String value) {
            // Removal runs on a separate thread, so it may complete after the callback below has
            // run.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    kvDataProviderBase.removeObserver(CoinUnitObserver.this);
                }
            }).start();
            mWeakManager.get().setBalanceMapCallback(value);
        }
    }
}
