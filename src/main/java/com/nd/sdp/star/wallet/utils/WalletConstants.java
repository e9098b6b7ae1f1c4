/*
 * Collects shared wallet constants: keys for passing values between pages, event names, status and
 * error codes, payment-channel identifiers, and default server hosts. Most members are grouped
 * into static nested classes that hold nothing but constants. A few top-level fields are public
 * static and not final: the environment, the exchange rate, the hotline, the default pay channel,
 * the supported channels, the coin display name and WALLET_ENV. Being mutable, they act as
 * process-wide settings that any code can overwrite. Many values are compared as exact strings
 * elsewhere, so changing a value changes what matches.
 */
package com.nd.sdp.star.wallet.utils;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * 常量
 */
public class WalletConstants {
    public static final String COMPONENT_NAME = "com.nd.sdp.component.wallet";

    public static final String WALLET_OTHER_INPUT_GOOD_TYPE = "NDGoldAny";

    public static final String WALLET_RSA_PUBLIC_KEY_CHECKSUM = "e5dc2de2a2cc7a63d32acdcd50957bbe";


    /**
     * Starts as ProtocolConstant.ENV_TYPE.UNKNOWN and, being non-final, holds whatever environment
     * was last assigned.
     */
    public static ProtocolConstant.ENV_TYPE env_type = ProtocolConstant.ENV_TYPE.UNKNOWN;//当前环境

    /**
     * Converts NDMoney to RMB by multiplication: 50 × 0.1f gives 5. 0.1f is not exactly one tenth
     * in binary floating point, so products can carry small rounding errors.
     */
    public static float NDMONEY_TO_RMB_RATE = 0.1f;

    /**
     * Empty until assigned; readers get "" rather than null when nothing was set.
     */
    public static String BILLNO_SERVICE_HOTLINE = "";

    public static final int WALLET_EXEMPT_PASSWORD_PARAMS = 2;
    /**
     * This key value is a lowercase string that does not repeat the field name, unlike many keys
     * in this class.
     */
    public static final String WALLET_EXEMPT_PASSWORD_RESULT = "penny_exempt_pwd_result";
    public static final String WALLET_H5_PROTOCOLS_CODE = "wallet_h5_protocols_code";
    public static final String WALLET_EXEMPT_PAYMENT_CHANNEL_CODE = "wallet_exempt_payment_channel_code";
    public static final String WALLET_EXEMPT_PASSWORD_PENNY_STATUS = "penny_status";
    public static final String WALLET_EXEMPT_PASSWORD_PENNY_CURR_ID = "penny_curr_id";

    public static final String CURRENCY_TYPE = "currency_type";
    public static final String PAYMENT_FROM_ORDERPAGE = "payment_from_orderpage";
    public static final String PAYMENT_AMOUNT_FROM_ORDERPAGE = "payment_amount_from_orderpage";
    /**
     * The three DEFAULT_PAY_CHANNEL fields are not final, so the default pay-channel key names and
     * value can be overwritten at runtime.
     */
    public static String DEFAULT_PAY_CHANNEL_TYPE_NAME = "pay_type" ;// 用于设置默认支付渠道标识
    public static String DEFAULT_PAY_CHANNEL = "channel" ;// 用于设置默认支付渠道标识

    /**
     * "emoney_pay" is also the value of PAY_CHANNEL_TYPE.EMONEY_PAY and
     * PAYMENT_WALLET_INNER_EVENT.EMONEY_PAY, so a check against any one of them matches the
     * others.
     */
    public static String DEFAULT_PAY_CHANNEL_TYPE = "emoney_pay" ;// 用于设置默认支付渠道标识

    /**
     * null until assigned, so any reader has to handle null.
     */
    public static String SURPPORT_CHANNEL = null;


    public static String WALLET_EVENT_WIDTHDRAW = "WALLET_EVENT_WIDTHDRAW";//提现成功后事件
    public static String WALLET_EVENT_CHARGE = "WALLET_EVENT_CHARGE";//充值成功后事件
    public static String WALLET_SETTING_KEY_IS_SUPPORT_NDCOIN = "WALLET_SETTING_KEY_IS_SUPPORT_NDCOIN";//是否支持星币支付
    public static String WALLET_SETTING_KEY_IS_SUPPORT_RMB = "WALLET_SETTING_KEY_IS_SUPPORT_RMB";//是否支持人民币支付
    public static String WALLET_KEY_CURRENCY_IS_FLOAT = "WALLET_KEY_CURRENCY_IS_FLOAT";


    public static String ND_EMONEY_NAME = ""; //星币显示名称

    /**
     * -1 here is different from ENV_DEFAULT_PARAM.DEFAULT_EVN (8), so the two can be told apart.
     */
    public static int WALLET_ENV = -1; //环境

    /**
     * Each host is a full https base with no trailing slash, so joining it to a URLConstants path
     * that starts with "/" gives exactly one slash.
     */
    public static final class ENV_DEFAULT_PARAM {
        public static final int DEFAULT_EVN = 8;
        public static final String DEFAULT_HOST = "https://pay.example";
        public static final String DEFAULT_UC_HOST = "https://uc.example";
        public static final String DEFAULT_LOVEFUND_HOST = "https://fund.example";
        public static final String DEFAULT_UPDATE_CERT_HOST = "https://cert.example";
        public static final String DEFAULT_PROTOCOL_HOST = "https://protocol.example";
    }

    public static final String WALLET_KEY_ACCOUNT_ID = "accountId";

    public static final String WALLET_KEY_CHANNEL_LIST = "channelList";


    public static final class COUNTRY_SELECT {
        public static final String AREA_CODE = "area_code";
        public static final String AREA_NAME = "area_name";
    }


    /**
     * Each string equals its own field name, so a channel name read back as text maps straight to
     * the constant of the same name.
     */
    public static final class PAYMENT_CHANNEL {
        public static final String CHANNEL_IOS = "CHANNEL_IOS";//IOS内购
        public static final String CHANNEL_ALIPAY = "CHANNEL_ALIPAY";//支付宝
        public static final String CHANNEL_WECHAT = "CHANNEL_WECHAT";//微信
        public static final String CHANNEL_FZF = "CHANNEL_FZF";//福周福
        public static final String CHANNEL_CASH = "CHANNEL_CASH";// 现金
        public static final String CHANNEL_GOLD = "CHANNEL_GOLD";
        public static final String CHANNEL_EMONEY = "CHANNEL_EMONEY";//星币支付
        public static final String CHANNEL_EMONEY_RMB = "CHANNEL_EMONEY_RMB";//星币托管
        public static final String CHANNEL_FRIEND_PAY = "CHANNEL_FRIEND_PAY";//好友代付
        public static final String CHANNEL_POINT = "CHANNEL_POINT";//点点赞
        public static final String CHANNEL_GUARDCOIN = "CHANNEL_GUARDCOIN";;//铜钱
    }

    public static final class PAYMENT_EVENT_NAME {
        public static final String EVENT_PAYMENT_REG_CHANNEL = "payment_event_reg_pay_channel";
        public static final String EVENT_PAYMENT_EVENT_PAY_CERTIFICATE = "payment_event_pay_certificate";
        public static final String EVENT_PAYMENT_EVENT_PAY_RESULT = "payment_event_pay_result";
        public static final String EVENT_PAYMENT_CLOSE_PAYMENTORDER_PAGE_FROM_EMONEY = "event_payment_close_paymentorder_page_from_emoney";
        public static final String EVENT_PAYMENT_EVENT_PAY_SWITCH_NOTIFICATION = "payment_event_notification_pay_channel";
    }

    /**
     * Integer result codes 0 to 3, separate from the string codes in PAYMENT_RESULT_CODE that
     * share the names SUCCESS, WAITING, CANCEL and FAIL.
     */
    public static final class CHARGE_ALIPAY_RESULT_CODE {
        public static final int SUCCESS = 0;
        public static final int WAITING = 1;   //支付未完成
        public static final int CANCEL = 2;
        public static final int FAIL = 3;
    }

    public static final class PAYMENT_WALLET_INNER_EVENT {
        public static final String QUERY_EBALANCE = "query_ebalance";
        public static final String QUERY_EBALANCE_RESULT = "query_ebalance_result";
        public static final String EMONEY_PAY = "emoney_pay";
        public static final String EMONEY_PAY_RESULT = "emoney_pay_result";
    }

    /**
     * Every value starts with "PAYMENT/", just as UC_ERROR_CODE values start with "UC/", so the
     * prefix shows which group a code belongs to.
     */
    public static final class PAYMENT_RESULT_CODE {
        public static final String SUCCESS = "PAYMENT/PAY_SUCCESS";
        public static final String WAITING = "PAYMENT/PAY_WAITING";   //支付未完成
        public static final String CANCEL = "PAYMENT/PAY_CANCEL";
        public static final String FAIL = "PAYMENT/PAY_FAIL";
        public static final String PWDMISSING = "PAYMENT/PWD_MISSING";
        public static final String MOBILEMISSING = "PAYMENT/MOBILE_MISSING";
        public static final String BALANCENOTENOGH = "PAYMENT/PWD_BALANCE_NOT_ENOUGH";
    }

    /**
     * The values 0, 4 and 8 are not consecutive, so code must compare against these constants, not
     * against a 0..2 range.
     */
    public static final class ORDER_PROGRESS_NODE_STATUS {
        public static final int ING = 0;//处理中
        public static final int FAIL = 4;//失败
        public static final int SUCCESS = 8;//成功
    }


    /**
     * Keys for saving recharge data, with EXCHANGE_RATE kept alongside the recharge code, coin
     * type and cash prefix.
     */
    public static final class PAY_CHARGE_CODE {
        //充值所有的保存码
        public static final String RECHARGE_DATA = "RECHARGE_DATA";
        public static final String RECHARGE_CODE = "RECHARGE_CODE";
        public static final String COIN_TYPE = "COIN_TYPE";
        public static final String CASH_PREFIX = "CASH_PREFIX";
        public static final String RECHARGE_INFO = "RECHARGE_INFO";
        public static final String EXCHANGE_RATE = "EXCHANGE_RATE";//汇率
    }

    public static final class WALLET_EVENTCALLBACK_ADDRESS {
        public static final String EVENT_CHARGE_CALLBACK = "event_charge_callback";
        public static final String EVENT_REDBAG_CALLBACK = "event_redbag_callback";
        public static final String EVENT_CALLBACK_ADDRESS = "event_callback";
    }

    /**
     * NONE is the empty string, not null, so "no channel selected" still compares equal to "".
     */
    public static final class PAY_CHANNEL_SEL {
        public static final String WECHATPAY = "wx";//微信支付参数
        public static final String ALIPAY = "alipay";//支付宝支付参数
        public static final String NONE = "";
    }


    public static final class WALLET_RBAC_CMP_RESOURCE {
        public static final String SHOW_WITHDRAW = "wallet_main_btn_withdraw";
        public static final String SHOW_ACCOUNT_DETAIL = "wallet_btn_account_detail";
        public static final String SETTING_SMALL_PASS = "wallet_small_num_avoid_pass_switch";
        public static final String SETTING_SMALL_PASS_MAX_MUN = "wallet_setting_payment_pass_max_num";
        public static final String CHANGE_TEL = "wallet_change_telephone_btn";
        public static final String RETRIVEV_PASSWORD = "wallet_retrieve_psw_btn";
    }

    public static final class UC_ERROR_CODE {
        public static final String INVALID_SESSION_ID = "UC/INVALID_SESSION_ID";
        public static final String IDENTIFY_CODE_REQUIRED = "UC/IDENTIFY_CODE_REQUIRED";
        public static final String INVALID_IDENTIFY_CODE = "UC/INVALID_IDENTIFY_CODE";

    }

    /**
     * Names the resource package that the WALLET_RBAC_CMP_RESOURCE button and setting ids belong
     * to.
     */
    public static final String WALLET_RBAC_CMP_PAGENAME = "com.nd.sdp.star.wallet.resource";

    /**
     * The value is "orderId", while PAY_ORDER_INFO.ORDER_ID is "order_id"; the two keys are
     * different strings and are not interchangeable.
     */
    public static final String WALLET_KEY_ORDER_ID = "orderId";
    public static final String WALLET_KEY_ACCOUNT_CHANNEL = "accountChannel";
    public static final String WALLET_KEY_THIRED_ACCOUNT_DETAIL = "thirdAccountDetail";
    public static final String WALLET_KEY_CURRENT_THIRD_ACCOUNT = "currentThirdAccount";
    public static final String WALLET_KEY_PASSWORD = "password";

    /**
     * String channel types used as values; the integer codes in PAY_CHANNEL and the CHANNEL_*
     * names in PAYMENT_CHANNEL are separate schemes for channels.
     */
    public static final class PAY_CHANNEL_TYPE {
        public static final String EMONEY_PAY = "emoney_pay"; //星币支付
        public static final String WECHAT_PAY = "wechat_pay"; //微信支付
        public static final String CASH_PAY = "cash_pay"; //人民币支付
    }

    /**
     * Codes 1 to 3 for the platform an order comes from, with OTHER for anything that is not IOS
     * or ANDROID.
     */
    public static final class PAY_SOURCE {
        public static final int IOS = 1;
        public static final int ANDROID = 2;
        public static final int OTHER = 3;
    }

    public static final class PAY_RESULT_EVENT {
        public static final String SUCCESS = "wallet_pay_result_success";
        /**
         * Event names are matched as exact strings, so this value must be used exactly as spelled
         * for listeners to receive it.
         */
        public static final String WAITING = "wallet_pay_result_watting";
        public static final String CANCEL = "wallet_pay_result_cancel";
        public static final String FAIL = "wallet_pay_result_fail";
    }

    public static final class PAY_CHANNEL_SELECT_RESULT_EVENT {
        public static final String SELSUCCESS = "wallet_event_change_channel";
    }

    public static final class PAY_EVENT {
        public static final String WALLETPAY_START = "wallet_event_pay_params";
        public static final String WALLETPAY_RESULT = "wallet_pay_event_params_result";
    }

    public static final class USER_INFO {
        public static final String USER_MOBILE = "user_mobile";
    }

    /**
     * Codes are digit strings, not numbers: those starting 2001 belong to order creation and
     * balance, and those starting 3007 to a missing password or mobile number.
     */
    public static final class WALLET_PAY_AUTH_STATUSCODE {
        //创建订单成功
        public static final String CREATE_ORDER_SUCCESS = "20010000";
        public static final String EMONEY_NOT_ENOUGH = "20010001";//星币不足
        public static final String PWD_MISSING = "30070001";//没有设置密码
        public static final String MOBILE_MISSING = "30070002";//没有绑定手机号
    }

    public static final class CREATE_ORDER_PARAM {
        /**
         * "channel" equals the top-level DEFAULT_PAY_CHANNEL value, so both constants name the
         * same key.
         */
        public static final String CHANNEL = "channel";//支付渠道
        public static final String AMOUNT = "amount";
        public static final String CHARGE_NDNUM = "charge_nd_num";//用于充值的情况
        public static final String GOOD_ID = "good_id";//用于购买商品


    }

    //支付渠道信息
    public static final class PAY_CHANNEL {
        /**
         * Integer channel indexes 0 to 2 covering only Alipay, WeChat and FZF.
         */
        public static final int TYPE_ALIPAY = 0;
        public static final int TYPE_WECHAT = 1;
        public static final int TYPE_FZF = 2;
    }
    //支付密码类型
    public static final class PASSWORD_TYPE {
        /**
         * The same "password" string as WALLET_KEY_PASSWORD, so the two constants address one key.
         */
        public static final String PASSWORD_KEY = "password";
        public static final String OLD_PASSWORD_KEY = "old_password";
    }

    public static final class WALLET_H5_PROTOCOLS{
        public static final String USER_PROTOCOL = "UserProtocol";//用户协议
        public static final String WITHDRAW_PROTOCOL = "WithdrawProtocol";//易米支付
        public static final String RMBWITHDRAW_PROTOCOL = "RMBWithdrawProtocol";//提现协议，
    }

    //输入密码页面的类型
    public static final class PASSWORD_PAGE_INPUT_TYPE {
        /**
         * Holds the key under which one of the TYPE_* values below is stored; REGISTER_PAGE_TYPE
         * uses a different key string, so the two page-type values do not overwrite each other.
         */
        public static final String PAGE_TYPE_KEY = "page_type_key";

        public static final String TYPE_EXEMPT_PASSWORD = "exempt_password";//设置消费免密

        public static final String TYPE_WITHDRAW = "withdraw";//提现

        public static final String TYPE_CHANGE_TELNO = "change_tel_no";

        public static final String TYPE_FIRST_SET_PASSWORD = "first_set_password";//设置密码

        public static final String TYPE_CHANGE_PASSWORD = "change_password";//修改密码

        public static final String TYPE_CONSUME = "consume";//消费

        public static final String TYPE_FIND_PASSWORD = "find_password";//找回密码

        public static final String TYPE_REDBAG = "redbag";//红包充值
    }

    public static final class REGISTER_PAGE_TYPE {
        /**
         * The key and both TYPE_* values carry reg or setting prefixes, so they never equal the
         * PASSWORD_PAGE_INPUT_TYPE strings.
         */
        public static final String PAGE_TYPE_KEY = "reg_page_type_key";

        public static final String TYPE_UPDATE_TELNO = "setting_update_telno";//修改手机号
        public static final String TYPE_FIRST_SETPASSWORD = "reg_first_set_password";//第一次设置密码
    }

    public static final class ORDER_DETAIL {
        public static final String TRADE_ORDER_ID = "trade_order_id";//订单id
        public static final String TRADE_TYPE = "trade_type";//交易类型
        public static final String TRADE_AMOUNT = "trade_amount";//交易金额
        public static final String TRADE_CHANNEL = "trade_channel";//交易渠道
        public static final String TRADE_DESC = "trade_desc";//描述
        public static final String TRADE_PICURL = "trade_picurl";//图片
        public static final String TRADE_DATA_STR = "trade_data_str";//时间字符串
        public static final String TRADE_CREATE_TIME = "trade_create_time";//创建时间
        public static final String TRADE_RESULT = "trade_result";//订单状态
        public static final String TRADE_IS_CMP = "trade_is_cmp";//是否是用于cmp
        public static final String TRADE_ORDER_OPERATE_TYPE = "trade_order_opreate_type";//订单操作类型
    }

    public static final class PAY_ORDER_INFO {
        public static final String ORDER_ID = "order_id";//订单id
        public static final String ORDER_AMOUNT = "order_amount";//支付金额
        public static final String ORDER_TO_OPEN = "order_to_open";//要打开的页面
        public static final String ORDER_SOURCE_COMPONENT_ID = "order_source_component_id";//发起订单的组件
        public static final String ORDER_SUBJECT = "order_subject";//主题
        /**
         * Unlike the other keys in this group, this value is uppercase and equal to its field
         * name.
         */
        public static final String ORDER_EVENTCALLBACK = "ORDER_EVENTCALLBACK";
    }

    /**
     * The password status is the string "1" or "0", so it must be compared as text, not parsed as
     * a number or a boolean.
     */
    public static final class USER_PAY_PASSWORD_STATUS {
        public static final String STATUS_SET = "1";//已经设置密码
        public static final String STATUS_NOTSET = "0";//还没设置密码
    }

}
