/*
 * Holds the auction component's page names, event and bundle keys, and a lazily created singleton
 * that reads API hosts and a country code from app configuration. Callers call init on instance()
 * first. It replaces the static COMPONENT_ID, then looks up that component's service bean through
 * AppFactory to fill in the hosts. The getters return whatever those lookups stored, or null if
 * init never ran or found nothing.
 */
package com.nd.social.auction.config;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * 组件内的配置类
 */
public class AuctionConfig {
    /**
     * Not final: init overwrites it at runtime, and initHost then uses the new value to find the
     * service bean.
     */
    public static String COMPONENT_ID = "com.nd.social.component.auction";
    /** 用户态 */
    public static final String AUCTION_USER_REALM = null;
    /** businessType */
    public static final String AUCTION_BIZ_TYPE = "auction";

    /** 导航 用的，组件名 + 页面typeId */
    public static final String PAGE_PROTOCOL = "cmp";  //activityProtocol

    public static final String AUCTION_MAIN_PAGE = "AuctionHome"; //主页
    public static final String AUCTION_DETAIL_PAGE = "AuctionDetail"; //详情
    public static final String AUCTION_MY_ORDER_PAGE = "MyOrder"; //我的订单
    public static final String AUCTION_BALANCE_DETAILS = "BalanceDetails";//余额明细


    /** 支付来源的组件 id */
    public static final String PAY_SOURCE_COMPONENT_ID = COMPONENT_ID;


    /** 支付服务 id */
    public static final String PAY_SERVICE_ID = "auction";

    /** for props */
    public static final String PROPERTY_KEY_AUCTION_API_HOST = "auction_api_host";
    public static final String PROPERTY_KEY_TRADE_API_HOST = "trade_api_host";
    /**
     * Key that init reads from the passed bean; if the bean lacks it, COUNTY_CODE_DEFAULT is used
     * instead.
     */
    public static String PROPERTY_COUNTY_CODE_KEY = "AreaCode";
    public static final String COUNTY_CODE_DEFAULT = "100000";

    /**
     * Comes from the service bean's auction_api_host property; stays null when the bean or the
     * property is missing.
     */
    private String mAuctionHost;
    private String mTradeHost;
    private String mCountryCode;

    public static final String PAY_REQUEST_EVENT = "payment_event_consume_pay_order";
    public static final String PAY_RESULT_EVENT_METHOD = "payment_event_pay_result_method ";
    public static final String PAY_RESULT_EVENT = "payment_event_pay_result";

    public static final String ADDRESS_REQUEST_EVENT = "address.manage.event.default.address.request";
    public static final String ADDRESS_RESULT_KEY = "consignee.info.selected";
    public static final String ADDRESS_REQUEST_KEY_BIZ_TYPE ="biz.type";
    public static final String ADDRESS_REQUEST_KEY_COUNTRY ="country";

    public static final String ADDRESS_RESULT_KEY_CONSIGNEE = "consignee";
    public static final String ADDRESS_RESULT_KEY_ADDRESS_ID = "address.id";
    public static final String ADDRESS_RESULT_KEY_ADDRESS = "address";
    public static final String ADDRESS_RESULT_KEY_MOBILE = "mobile";
    public static final String ADDRESS_RESULT_KEY_ERROR_CODE = "error.code";
    public static final String ADDRESS_RESULT_KEY_ERROR_MSG = "error.message";

    public static final String ADDRESS_RESULT_CODE_VALUE_SUCCESS = "200";
    public static final String ADDRESS_RESULT_CODE_VALUE_FAIL = "250";

    public static final String ADDRESS_DELETE_EVENT = "address.manage.event.delete.address.request";
    public static final String ADDRESS_EVENT_DELETE_ADDRESS_ID="address.manage.event.delete.address_id";
    public static final String ADDRESS_DELETE_EVENT_METHOD="address.manage.event.delete.address.request.method";


    /**
     * Holder idiom: the JVM creates INSTANCE once, on first access, without explicit locking.
     */
    public static AuctionConfig instance() {
        return SingletonHolder.INSTANCE;
    }

    private AuctionConfig() {

    }

    /**
     * COMPONENT_ID must be set before initHost, which reads it. A null configBean returns early
     * and leaves mCountryCode null rather than the default. The hosts still come from the config
     * manager, not from this bean.
     */
    public void init(IConfigBean configBean, String componmentId) {
        COMPONENT_ID = componmentId;
        initHost();
        if (configBean == null) {
            return;
        }

        mCountryCode = configBean.getProperty(PROPERTY_COUNTY_CODE_KEY, COUNTY_CODE_DEFAULT);
    }

    private void initHost() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean configBean = null;
        // With no config manager, configBean stays null and the host fields keep their previous
        // values.
        if (configManager != null ) {
           configBean = configManager.getServiceBean(COMPONENT_ID);
        }

        if (configBean == null) {
            return;
        }

        mAuctionHost = configBean.getProperty(PROPERTY_KEY_AUCTION_API_HOST, null);
        mTradeHost = configBean.getProperty(PROPERTY_KEY_TRADE_API_HOST, null);
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public String getAuctionHost() {
        return mAuctionHost;
    }

    public String getTradeHost() {
        return mTradeHost;
    }

    private static class SingletonHolder {
        public static final AuctionConfig INSTANCE = new AuctionConfig();
    }
}
