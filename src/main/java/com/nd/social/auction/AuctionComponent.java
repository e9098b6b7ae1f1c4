/*
 * Hooks the auction feature into the app factory component lifecycle and routes "cmp" page URIs to
 * its activities. afterInit loads configuration, points the auction and trade SDKs at hosts taken
 * from AuctionConfig, and registers toast, component-event, push and EventBus handlers; onDestroy
 * unregisters the toast, push and EventBus ones. getPage maps a page name to a PageWrapper
 * carrying an Intent, and goPage starts that Intent. A language change event reruns the same
 * initConfig path used at start-up.
 */
package com.nd.social.auction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.social.auction.config.AuctionConfig;
import com.nd.social.auction.config.ImageLoaderConfig;
import com.nd.social.auction.event.EventManager;
import com.nd.social.auction.event.PushEventHandler;
import com.nd.social.auction.event.entity.LanguageChangeEvent;
import com.nd.social.auction.model.entity.AuctionDetail;
import com.nd.social.auction.module.balance.detail.BalanceDetailActivity;
import com.nd.social.auction.module.detail.view.DetailActivity;
import com.nd.social.auction.module.main.view.AuctionMainActivity;
import com.nd.social.auction.module.myauction.view.MyAuctionActivity;
import com.nd.social.auction.module.payment.CurrencyManager;
import com.nd.social.auction.sdk.AuctionSdkManager;
import com.nd.social.auction.sdk.IAuctionSdkConfig;
import com.nd.social.auction.utils.StringUtil;
import com.nd.social.auction.utils.ToastUtils;
import com.nd.social.trade.sdk.trade.ITradeSdkConfig;
import com.nd.social.trade.sdk.trade.TradeSdkManager;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 拍卖组件
 *
 */
public class AuctionComponent extends ComponentBase {

    /** 标识为Integer类型 */
    private static final int PARAM_TYPE_INTEGER = 1;
    /** 标识为Long类型 */
    private static final int PARAM_TYPE_LONG = 2;
    /** 标识为String类型 */
    private static final int PARAM_TYPE_STRING = 3;
    /** 标识为Boolean类型 */
    private static final int PARAM_TYPE_BOOLEAN = 4;

    /**
     * All setup happens in afterInit and afterInitByAsyn instead.
     */
    @Override
    public void onInit() {

    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Configuration is loaded first because the SDK callbacks and currency manager set up
        // inside it read from AuctionConfig.
        initConfig();
        ToastUtils.getInstance().register();

        // 注册组件通信
        EventManager.getInstance().registerEvent(getContext(), getId());
        // 注册推送处理
        PushEventHandler.INSTANCE.register();

        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // afterInit from failing.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void afterInitByAsyn() {
        // Image loader setup runs in the asynchronous init step, not in afterInit.
        super.afterInitByAsyn();

        //初始化图片加载框架
        ImageLoaderConfig.getInstance().init(getContext());
    }

    private void initConfig() {
        // AuctionConfig must be filled before initSDK, whose callbacks read hosts from it.
        AuctionConfig.instance().init(getComponentConfigBean(), getId());
        initSDK();

        CurrencyManager.getInstance().init();
    }

    /**
     * 初始化相关SDK config
     */
    private void initSDK() {
        // The callbacks fetch the host from AuctionConfig on each call instead of capturing it
        // once, so a later initConfig run changes the host the SDKs see.
        AuctionSdkManager.getInstance().init(new IAuctionSdkConfig() {
            @Override
            public String getCrushApiHost() {
                return AuctionConfig.instance().getAuctionHost();
            }
        });

        TradeSdkManager.getInstance().init(new ITradeSdkConfig() {
            @Override
            public String getTradeUri() {
                return AuctionConfig.instance().getTradeHost();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Undoes the EventBus, push and toast registrations made in afterInit.
        EventBus.getDefault().unregister(this);
        PushEventHandler.INSTANCE.unRegister();
        ToastUtils.getInstance().unRegister();
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext context, String eventId, MapScriptable params) {

        // The component event manager answers first; only when it returns null does the event fall
        // through to the base class.
        MapScriptable mapScriptable = EventManager.getInstance().receiveEvent(context, eventId, params);
        if (mapScriptable != null) {
            return mapScriptable;
        }

        return super.receiveEvent(context, eventId, params);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

        // A null URI or any protocol other than "cmp" is ignored without starting anything.
        if (null != pageUri && pageUri.getProtocol().equals("cmp")) {
            PageWrapper pageWrapper = getPage(context, pageUri);

            if (null == pageWrapper) {
                return;
            }

            // 映射的页面，可以并且只能为Activity
            Intent intent = pageWrapper.getIntent();

            if (null != intent) {
                // The launched Intent carries "firsPage" as an empty string, while the wrapper
                // built in getPage holds "true" under the same key.
                intent.putExtra("firsPage", "");
                context.startActivity(intent);
            }
        }
    }

    /**
     * Result-returning navigation is not handled: nothing starts and the listener is never called.
     */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (null != pageUri && pageUri.getProtocol().equals("cmp")) {
            String strPageName = pageUri.getPageName();

            // A URI without a page name yields no page.
            if (TextUtils.isEmpty(strPageName)) {
                return null;
            }

            Map<String, String> mapParam = pageUri.getParam();
            Intent intent = null;
            PageWrapper pageWrapper;

            // Page names are matched exactly; any unlisted name reaches the default branch and the
            // method returns null.
            switch (strPageName) {
                case "AuctionHome":
                    // 拍卖首页
                    pageWrapper = new PageWrapper(AuctionMainActivity.class.getName(), pageUri);
                    pageWrapper.setIntent(new Intent(context, AuctionMainActivity.class));
                    break;
                case "AuctionDetail":
                    // 拍卖详情页
                    pageWrapper = new PageWrapper(DetailActivity.class.getName(), pageUri);
                    intent = new Intent(context, DetailActivity.class);
                    // The auctionId query value is passed as a long, so "auctionId=42" becomes
                    // Long extra 42; if the parameter is absent, fillWrapperForBundle returns
                    // early and the Intent has no auctionId extra.
                    fillWrapperForBundle(pageWrapper, intent, "auctionId", mapParam.get("auctionId"), PARAM_TYPE_LONG);

                    pageWrapper.setIntent(intent);
                    break;
                case "MyOrder":
                    // 我的拍卖页
                    pageWrapper = new PageWrapper(MyAuctionActivity.class.getName(), pageUri);
                    intent = new Intent(context, MyAuctionActivity.class);
                    // The My Order page always receives myOrder=1 as an int, whatever the URI's
                    // parameters.
                    fillWrapperForBundle(pageWrapper, intent, "myOrder", "1", PARAM_TYPE_INTEGER);

                    pageWrapper.setIntent(intent);
                    break;
                case "BalanceDetails":
                    // 余额明细
                    pageWrapper = new PageWrapper(BalanceDetailActivity.class.getName(), pageUri);
                    pageWrapper.setIntent(new Intent(context, BalanceDetailActivity.class));
                    break;
                default:
                    pageWrapper = null;
            }

            if (null != pageWrapper) {
                // Each recognised page is marked on the wrapper with firsPage "true" before it is
                // returned.
                pageWrapper.setParam("firsPage", "true");
                return pageWrapper;
            }
        }

        return null;
    }

    /**
     * 响应语言设置变更事件
     */
    public void onEventMainThread(LanguageChangeEvent languageChangeEvent) {
        // greenrobot EventBus delivers this on the main thread; rerunning initConfig reloads
        // configuration, re-initialises both SDKs and the currency manager.
        initConfig();
    }

    /**
     * 将参数打包入Bundle
     *
     * @param pageWrapper 待处理PageWrapper
     * @param intent 待处理Intent
     * @param key 参数Key
     * @param value 参数既定Value
     * @param type Value标识类型
     */
    private void fillWrapperForBundle(PageWrapper pageWrapper, Intent intent, String key, String value, int type) {
        // A null wrapper, Intent or value, or an empty key, leaves both untouched: no param and no
        // extra.
        if (null == pageWrapper || null == intent || TextUtils.isEmpty(key) || null == value) {
            return;
        }

        // The wrapper keeps the raw text, while the Intent below gets the converted value.
        pageWrapper.setParam(key, value);
        Bundle bundle = new Bundle();

        switch (type) {
            case PARAM_TYPE_INTEGER:
                // -1 is passed as the fallback for text that cannot be parsed as an int, e.g.
                // "abc".
                bundle.putInt(key, StringUtil.parseStringToInt(value, -1));
                intent.putExtras(bundle);
                break;
            case PARAM_TYPE_LONG:
                // -1L is the fallback for a non-numeric long, so an auctionId of "x1" arrives as
                // -1.
                bundle.putLong(key, StringUtil.parseStringToLong(value, -1L));
                intent.putExtras(bundle);
                break;
            case PARAM_TYPE_STRING:
                bundle.putString(key, value);
                intent.putExtras(bundle);
                break;
            case PARAM_TYPE_BOOLEAN:
                // false is passed as the fallback when the text is not a recognised boolean.
                bundle.putBoolean(key, StringUtil.parseStringToBoolean(value, false));
                intent.putExtras(bundle);
                break;
            // An unknown type still sets the wrapper param but adds no Intent extra.
            default:
                break;
        }
    }
}
