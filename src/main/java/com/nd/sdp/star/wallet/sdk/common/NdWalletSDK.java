/*
 * Exposes the wallet module to the shared payment layer as one process-wide instance. It opens the
 * wallet's bill detail, recharge and main screens, and keeps the app id, environment code and
 * application context handed to init. Events arriving through receiveEvent go to PayFlowManager.
 * triggerEventToPayment and isAppfactory look up a separate payment SDK by class name through
 * invokePaymentBase and delegate to it when one is found. init should run before the getters are
 * read, since until then they return null or 0.
 */
package com.nd.sdp.star.wallet.sdk.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.star.wallet.module.activity.WalletBillNoDetailActivity;
import com.nd.sdp.star.wallet.module.activity.WalletChargeActivity;
import com.nd.sdp.star.wallet.module.activity.WalletConfigAbleMainActivity;
import com.nd.sdp.star.wallet.sdk.pay.PayFlowManager;
import com.nd.sdp.star.wallet.utils.WalletEnv;
import com.nd.sdp.walletpaycommon.sdk.NdPaymentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class NdWalletSDK extends NdPaymentBase {

    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile NdWalletSDK mInstance;

    private Context mApplicationContext;
    private String mAppId = null;
    private int mEnv = 0;

    private NdWalletSDK() {
    }

    /**
     * 获取单例
     */
    public static NdWalletSDK getInstance() {
        // The first null check skips locking once the instance exists. The second, inside the
        // lock, stops two threads that both saw null from each creating one.
        if (mInstance == null) {
            synchronized (NdWalletSDK.class) {
                if (mInstance == null) {
                    mInstance = new NdWalletSDK();
                }
            }
        }

        return mInstance;
    }

    @Override
    public boolean isAppfactory() {
        // When no payment SDK is found under that class name, the wallet reports itself as running
        // in the app factory by default.
        NdPaymentBase ndPaymentBase = invokePaymentBase("com.nd.sdp.android.ndpayment.sdk.NdPaymentSDK");
        if (ndPaymentBase != null) {
            return ndPaymentBase.isAppfactory();
        }
        return true;
    }



    @Override
    public void openOrderDetailPage(Context context) {
        Intent intent = new Intent(context, WalletBillNoDetailActivity.class);
        // No Activity can be resolved from a service or application context, and Android needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
        if (StyleUtils.contextWrapperToActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    public void openRechargePage(Context context, String rechargeCode) {
        Intent intent = new Intent(context, WalletChargeActivity.class);
        Bundle bundle = new Bundle();
        // The recharge screen reads the code back under this key; a null code is stored as is.
        bundle.putString("RECHARGE_CODE", rechargeCode);
        intent.putExtras(bundle);
        if (StyleUtils.contextWrapperToActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }


    @Override
    public void openWalletMainPage(Context context) {
        Intent intent = new Intent(context, WalletConfigAbleMainActivity.class);
        if (StyleUtils.contextWrapperToActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getAppId() {
        return mAppId;
    }

    @Override
    public int getEnvCode() {
        return mEnv;
    }

    @Override
    public void init(Context context, String appId, int env) {
        mAppId = appId;
        mEnv = env;
        // Only the application context is kept, so a short-lived Activity passed in here is not
        // held by the singleton.
        setApplicationContext(context.getApplicationContext());
        WalletEnv.getInstance().initHostWhenSdkUsed(env);
    }

    @Override
    public void setApplicationContext(Context applicationContext) {
        this.mApplicationContext = applicationContext;
    }

    @Override
    public Context getApplicationContext() {
        return this.mApplicationContext;
    }

    @Override
    public void receiveEvent(Context context, String eventName, MapScriptable param) {
        try {

            // Only these two event names are handled and any other name is ignored. Any exception
            // from the pay flow is printed and swallowed, so it never reaches the caller.
            if ("payOrderByPayment".equals(eventName)) {
                //交易下单事件
                PayFlowManager.getInstance().startPay(context, param);
            } else if ("onPaymentResult".equals(eventName)) {
                //支付结果事件
                PayFlowManager.getInstance().onPayResultEvent(param);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //用来触发在钱包集成工程中处理关于钱包服务相关的事件
    public void triggerEventToPayment(Context context, String eventName, MapScriptable param) {
        NdPaymentBase ndPaymentBase = invokePaymentBase("com.nd.sdp.android.ndpayment.sdk.NdPaymentSDK");
        // If the payment SDK is absent, the event is dropped without notice.
        if (ndPaymentBase != null) {
            ndPaymentBase.receiveEvent(context, eventName, param);
        }
    }
}
