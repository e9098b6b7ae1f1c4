// Stand-in for the maker's wallet-payment common SDK (com.nd.sdp.walletpaycommon), which no registry serves:
// the base of a payment SDK. invokePaymentBase finds another SDK's singleton by class name (getInstance()),
// or gives null when that SDK isn't in the program.
package com.nd.sdp.walletpaycommon.sdk;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public abstract class NdPaymentBase {

    public interface Callback<T> {
        void onSuccess(T result);

        void onFailed(Exception e);
    }

    public abstract boolean isAppfactory();

    public abstract void openOrderDetailPage(Context context);

    public abstract void openRechargePage(Context context, String rechargeCode);

    public abstract void openWalletMainPage(Context context);

    public abstract String getAppId();

    public abstract int getEnvCode();

    public abstract void init(Context context, String appId, int env);

    public abstract void setApplicationContext(Context applicationContext);

    public abstract Context getApplicationContext();

    public abstract void receiveEvent(Context context, String eventName, MapScriptable param);

    /** Asks a payment SDK for the channels that can pay the given cash type; the wallet has none of its own. */
    public void getSupportChannels(String cashType, String payType, String componentId, String orderId,
                                   String amount, MapScriptable extra, Callback callback) {
        callback.onFailed(new UnsupportedOperationException("no payment SDK"));
    }

    public NdPaymentBase invokePaymentBase(String className) {
        try {
            Object sdk = Class.forName(className).getMethod("getInstance").invoke(null);
            return sdk instanceof NdPaymentBase ? (NdPaymentBase) sdk : null;
        } catch (Exception e) {
            return null;
        }
    }
}
