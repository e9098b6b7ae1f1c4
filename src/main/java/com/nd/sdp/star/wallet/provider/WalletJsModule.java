/*
 * Exposes queryEmoneyBalance to JavaScript under the entry name sdp.wallet and answers it with the
 * balance from the coin provider, the name WalletCoinDataProvider returns.
 */
package com.nd.sdp.star.wallet.provider;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

public class WalletJsModule implements IJsModule {
    public static final String WALLET_JS_NAME = "sdp.wallet";

    @Override
    public String getEntryName() {
        return WALLET_JS_NAME;
    }

    @JsMethod(sync = false)
    public void queryEmoneyBalance(final INativeContext context, JSONObject jsonObject) {
        final IKvDataProvider kvDataProvider = AppFactory.instance()
                .getDataCenter()
                .getKvProvider("com.nd.sdp.component.wallet:coin");

        // The observer is added before getInt so the notification cannot be missed. It removes
        // itself on the first change so each JS call is answered once, and a failed query answers
        // success with a null value.
        kvDataProvider.addObserver("emoneybalance", new IKvDataObserver() {
            @Override
            public void onChange(KvDataProviderBase kvDataProviderBase, String key, String value) {
                kvDataProvider.removeObserver(this);
                context.success(value);
            }
        });

        // The return value is ignored; the answer comes only through the observer.
        kvDataProvider.getInt("emoneybalance");
    }
}
