/*
 * App-factory component that connects the wallet to the host application. onInit and afterInit set
 * up global coin support, the wallet SDK context, three event subscriptions and a coin data
 * provider. The subscribed events then arrive in receiveEvent, which hands payment work to
 * PayFlowManager and balance views to CoinDisplayView. Page requests resolve through getPage,
 * which accepts only cmp URIs, and goPage starts the matching activity. Login seeds default
 * currency names, the user's organisation name, the emoney pay channel and region data, and logout
 * clears the region cache.
 */
package com.nd.sdp.star.wallet.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.Log;

import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.module.activity.WalletBillNoDetailItemActivity;
import com.nd.sdp.star.wallet.module.activity.WalletChargeActivity;
import com.nd.sdp.star.wallet.module.activity.WalletConfigAbleMainActivity;
import com.nd.sdp.star.wallet.module.activity.WalletLoveFoundationBillNoDetailActivity;
import com.nd.sdp.star.wallet.provider.WalletCoinDataProvider;
import com.nd.sdp.star.wallet.sdk.common.NdWalletSDK;
import com.nd.sdp.star.wallet.sdk.pay.PayFlowManager;
import com.nd.sdp.star.wallet.sdk.view.CoinDisplayView;
import com.nd.sdp.star.wallet.utils.GlobalVariables;
import com.nd.sdp.star.wallet.utils.WalletEnv;
import com.nd.sdp.star.wallet.utils.WalletRegionCodeUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;

public class WalletComponent extends ComponentBase {

    private static final String TAG = "WalletComponent";

    private final String default_wallet_host = "https://wallet.example";
    private final String default_loveFund_host = "https://fund.example";
    private final String default_uc_host = "https://uc.example";

    private static final String WALLET_HOST_KEY = "wallet_host";
    private static final String LOVEFUND_HOST_KEY = "loveFund_host";
    private static final String WALLET_PROTOCOL_HOST_KEY = "wallet_protocol_host";
    private static final String UC_HOST_KEY = "uc_host";

    private static final String PROPERTY_WALLET_EMONEY_NAME = "wallet_emoney_name";
    private static final String WALLET_ENV_KEY = "wallet_env";
    private static final String PROPERTY_CONTACT_SERVICE_TEL = "contact_service_tel";

    public static final String PAGE_RECHARGE = "recharge"; //充值
    public static final String PAGE_LOVE_FOUNDATION = "loveFund";
    private static final String PAGE_PAYCOIN = "pay"; //支付
    private static final String PAGE_HOME = "wallet_home_page";
    private static final String PAGE_ORDER_DETAIL = "detailOrder";


    @Override
    public void onInit() {
        GlobalVariables.getInstance().addSupportWithdrawCoin();
        GlobalVariables.getInstance().addSupportChargeCoin();
    }

    @Override
    public void afterInit() {
        // Clears region data cached by an earlier run before anything is registered; logoutEvent
        // clears it the same way.
        WalletRegionCodeUtil.clear();
        long startTime = System.currentTimeMillis();
        Log.d(TAG, "组件开始加载====================");
        super.afterInit();
        // The SDK is given the application context, not the component's own context.
        NdWalletSDK.getInstance().setApplicationContext(getContext().getApplicationContext());

        // Each registration maps a host event name to the internal name that receiveEvent switches
        // on; for example, emoney_pay arrives as payOrderByPayment.
        AppFactory.instance().registerEvent(getContext(), "emoney_pay", getId(), "payOrderByPayment", true);
        AppFactory.instance().registerEvent(getContext(), "payment_event_pay_result", getId(), "onPaymentResult", true);
        AppFactory.instance().registerEvent(getContext(), "wallet_event_balance_view", getId(), "getBalanceView", true);
        AppFactory.instance().getDataCenter().addKvDataProvider(new WalletCoinDataProvider(getContext()));
        long endTime = System.currentTimeMillis();
        Log.d(TAG, "组件加载结束，用时【"+(endTime-startTime)+"】毫秒");
    }



    @Override
    protected MapScriptable receiveEvent(final Context context, String event, final MapScriptable scriptable) {
        try {
            // Names match those registered in afterInit, except redBagAlipayPaymentResult, which
            // forwards the payload unchanged to the event named in UserAccountHelper.lastValue.
            if ("payOrderByPayment".equals(event)) {
                PayFlowManager.getInstance().startPay(context, scriptable);
            } else if ("redBagAlipayPaymentResult".equals(event)) {
                AppFactory.instance().triggerEvent(context, UserAccountHelper.lastValue, scriptable);
            } else  if ("onPaymentResult".equals(event)) {
                PayFlowManager.getInstance().onPayResultEvent(scriptable);
            } else if ("getBalanceView".equals(event)) {
                // Expects the payload to carry an existing CoinDisplayView under view and a list
                // under code. The view built from them replaces the old one, and this branch
                // returns the payload itself instead of the superclass result.
                CoinDisplayView view = (CoinDisplayView) scriptable.get("view");
                CoinDisplayView coinDisplayView = CoinDisplayView.createView(context, (List) scriptable.get("code"), view);
                scriptable.put("view", coinDisplayView);
                return scriptable;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.receiveEvent(context, event, scriptable);
    }
    @Override
    public void goPage(Context context, PageUri pageUri) {
        Logger.d(TAG, "--------------goPage()方法被调用");
        if (pageUri == null) {
            return ;
        }
        PageWrapper pageWrapper = getPage(context, pageUri);
        if (pageWrapper != null) {
            Intent mIntent = getIntentFromPageWrapper(context, pageWrapper);
            Logger.d(TAG,  "pageName = " + pageUri.getPageName());
            switch (pageUri.getPageName()) {
                case PAGE_HOME:
                    gotoWalletHomePage(context);
                    break;
                case PAGE_LOVE_FOUNDATION:
                    gotoLoveFoundationHomePage(context);
                    break;
                // Recharge starts from the wrapper's intent, with its class name set to the
                // wrapper's class.
                default:
                    startActivityCommon(context, mIntent);
                    break;
            }
        }
    }

    /**
     * Prefers an intent the wrapper already holds, otherwise builds one from the context, then
     * points it at the wrapper's class.
     */
    private Intent getIntentFromPageWrapper(Context context, PageWrapper pageWrapper) {
        Intent mIntent = pageWrapper.getIntent();
        if (mIntent == null) {
            mIntent = pageWrapper.getIntent(context);
        }
        mIntent.setClassName(context, pageWrapper.getClassName());
       return mIntent;
    }

    private void startActivityCommon(Context context, Intent mIntent) {
        if (mIntent != null) {
            if (isActivityContext(context)) {
                context.startActivity(mIntent);
            } else {
                // Android requires a new task when an activity is started from a non-activity
                // context, such as the application context.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mIntent);
            }

        }
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity or a context that is not a
     * wrapper. For example, a wrapper around an Activity yields true, while the application
     * context yields false.
     */
    private boolean isActivityContext(Context context) {
        if (context instanceof Activity) {
            return true;
        } else if (context instanceof ContextWrapper) {
            return isActivityContext(((ContextWrapper) context).getBaseContext());
        } else {
            return false;
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
    }

    @Override
    public void loginEvent(MapScriptable scriptable) {
        super.loginEvent(scriptable);
        // The steps run in order inside one try, so an exception stops the remaining steps and is
        // only printed.
        try {
            /* -----------初始化默认数据-------------- */
            initDefaultData();
            /* -----------注册自己的支付渠道-------------- */
            MapScriptable param = new MapScriptable();
            param.put("channel_name", "CHANNEL_EMONEY");
            param.put("type", "EVENT");
            param.put("uri", "payment_event_pay_certificate");
            param.put("extra", null);

            // Registers the emoney channel with the payment side by triggering an event, naming
            // payment_event_pay_certificate as the channel's event URI.
            AppFactory.instance().triggerEvent(getContext(), "payment_event_reg_pay_channel", param);

            //登录缓存REGION数据
            WalletRegionCodeUtil.getCountryNameAndSmscode(getContext());
            //获取默认国家名称
            WalletRegionCodeUtil.getDefaultCoutryName(getContext());

        } catch (Exception e ) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the default emoney and RMB names from resources, then requests the organisation name.
     * The name is stored in WalletEnv only when the callback succeeds; a failure is just logged.
     */
    private void initDefaultData() {
        /* ----------设置默认的虚拟币名称和人民币名称-------------- */
        GlobalVariables.getInstance().setWallet_default_emoney_name(
                getContext().getResources().getString(R.string.module_wallet_nd_money));
        GlobalVariables.getInstance().setWallet_rmb_name(
                getContext().getResources().getString(R.string.module_wallet_payment_rmb));
        //获取当前用户所在组织的名称
        UserAccountHelper.getUserOrgName(UserAccountHelper.getCurrentUserId(), new StarCallBack<String>() {

            @Override
            public void onSuccess(String data) {
                setLoginOrgName(data);
            }

            @Override
            public void onFail(Exception e) {
                Logger.e(TAG, "getOrgName failed : " + e.getMessage());
            }

        });
    }

    private void setLoginOrgName(String orgName) {
        WalletEnv.getInstance().setmLoginOrgName(orgName);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Only the cmp protocol is handled; any other URI, or an unknown page name, yields null.
        if (pageUri == null || !"cmp".equals(pageUri.getProtocol())) {
            return null;
        }
        switch (pageUri.getPageName()) {
            case PAGE_LOVE_FOUNDATION:
                return new PageWrapper(WalletLoveFoundationBillNoDetailActivity.class.getName(), pageUri);
            case PAGE_HOME:
                return new PageWrapper(WalletConfigAbleMainActivity.class.getName(), pageUri);
            case PAGE_RECHARGE:
                return new PageWrapper(WalletChargeActivity.class.getName(), pageUri);
            // The order detail page is launched right here with the orderId parameter and null is
            // returned, so goPage starts nothing more for it.
            case PAGE_ORDER_DETAIL:
                gotowalletOrderDetail(context, pageUri.getParam().get("orderId"));
                return null;
            default:
                break;
        }
        return null;
    }

    private void gotowalletOrderDetail(Context context, String orderId) {
        Intent intent = new Intent(context, WalletBillNoDetailItemActivity.class);
        intent.putExtra("trade_is_cmp", true);
        intent.putExtra("trade_order_id", orderId);
        startActivityCommon(context, intent);
    }
    private void gotoLoveFoundationHomePage(Context context) {
        Intent intent = new Intent(context, WalletLoveFoundationBillNoDetailActivity.class);
        startActivityCommon(context, intent);
    }

    @Override
    public void logOutEvent(MapScriptable scriptable) {
        super.logOutEvent(scriptable);
        WalletRegionCodeUtil.clear();
    }



    /**
     * Leaves the event registrations and the data provider in place.
     */
    @Override
    public void onDestroy() {
    }

    private void gotoWalletHomePage(Context context) {
        Intent intent = new Intent(context, WalletConfigAbleMainActivity.class );
        startActivityCommon(context, intent);
    }
}
