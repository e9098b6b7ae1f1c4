/*
 * Holds the wallet's server endpoints as URL templates, each a string with ${...} tokens that must
 * be replaced with real hosts, user ids, order ids or query values before a request can be sent.
 * Every template starts with one of four host tokens: ${_wallet_host}, ${_wallet_uc},
 * ${_lovefund_host} or ${_wallet_cert}. The path then begins with a version segment. Most fields
 * are public, static and not final, so any code can reassign a template at runtime.
 */
package com.nd.sdp.star.wallet.utils;

/**
 * 新钱包组件URL配置地址
 */
public class URLConstants {
    /**
     * Uses the ${_wallet_cert} host token rather than ${_wallet_host}, so it needs its own host
     * value when the template is filled.
     */
    public static String MODULE_WALLET_CA_PUBLIC_KEY_REQUEST = "${_wallet_cert}/v0.2/appname/wallet/getresdata";

    public static String MODULE_WALLET_CHECK_MOBILE = "${_wallet_host}/v0.1/appname/wallet/checkMobile";

    public static String MODULE_WALLET_CHECK_PAYMENT_PASSWORD = "${_wallet_host}/v0.2/appname/wallet/verifyPassword";

    public static String MODULE_WALLET_SET_PAY_PASSWORD = "${_wallet_host}/v0.1/appname/wallet/setPassword";

    public static String MODULE_WALLET_FIND_PAYMENT_PASSWORD = "${_wallet_host}/v0.1/appname/wallet/resetPasswordCheck";

    /**
     * ${_wallet_userId} sits in the path itself, so the user id has to be substituted before the
     * URL is valid, not sent as a parameter.
     */
    public static String MODULE_WALLET_QUERY_IS_SETPASSWORD_YET = "${_wallet_host}/v0.1/appname/wallet/${_wallet_userId}/passwordstatus";

    public static String MODULE_WALLET_QUERY_EMONEY_OLD = "${_wallet_host}/v0.1/appname/wallet/${_wallet_userId}/emoney";

    /**
     * Only ${moneyCode} is a placeholder here; "$count=true" has no braces, so it stays in the URL
     * as a literal query parameter.
     */
    public static String MODULE_WALLET_QUERY_EMONEY_BALANCE = "${_wallet_host}/v0.1/appname/wallet/currencies/balance?code=${moneyCode}&$count=true";

    public static String MODULE_WALLET_GET_PROTOCOL_PAGE = "${_wallet_host}/v0.1/appname/wallet/protocol";

    public static String MODULE_WALLET_CREATE_ORDER = "${_wallet_host}/v0.1/appname/wallet/sdkpay";

    public static String MODULE_WALLET_QUERY_ORDER_PAYCHANNELS = "${_wallet_host}/v0.1/appname/wallet/queryPayChannel/{orderId}";

    /**
     * Unlike most templates in this class, this one and the next are final and cannot be
     * reassigned.
     */
    public static final String MODULE_WALLET_QUERY_ORDER_STATUS = "${_wallet_host}/v0.1/appname/wallet/queryOrderStatus/${_wallet_orderId}";
    /**
     * Needs three values besides the host: ${_orderId} in the path, and ${_recieve_uid} and
     * ${_check_enough} in the query.
     */
    public static final String PAYMENT_QUERY_ORDER_STATUS_V02 = "${_wallet_host}/v0.2/appname/wallet/orders/${_orderId}?recieve_uid=${_recieve_uid}&check_enough=${_check_enough}";
    public static String MODULE_WALLET_PAY_CONSUME_ORDER = "${_wallet_host}/v0.1/appname/wallet/payOrder";

    /**
     * Leaves out the "appname/wallet" path segment that the v0.1 pay-order endpoint above has.
     */
    public static String MODULE_WALLET_PAY_CONSUME_ORDERV2 = "${_wallet_host}/v0.2/orders/actions/pay";

    @Deprecated
    public static String MODULE_WALLET_CONDITIONS = "${_wallet_host}/v0.3/appname/wallet/${_wallet_userId}/orderlist?page=1&rows=1&year=2000&month=1&orderType=&operateType=&channel=";//已废弃，请用 MODULE_WALLET_CONDITIONS_V01
    public static String MODULE_WALLET_CONDITIONS_V01 = "${_wallet_host}/v0.1/journals/conditions";//筛选条件查看

    @Deprecated
    public static String MODULE_WALLET_GET_ORDER_LIST = "${_wallet_host}/v0.3/appname/wallet/${_wallet_userId}/orderlist?page=${orderdetail_page}&rows=${orderdetail_rows}&year=${orderdetail_year}&month=${orderdetail_month}&orderType=${orderdetail_type}&operateType=${orderdetail_operateType}&channel=${orderdetail_channel}";//已废弃，请用 MODULE_WALLET_GET_ORDER_LIST_V04

    /**
     * Takes the same seven order-detail query placeholders as the deprecated list above, but has
     * no ${_wallet_userId} path segment.
     */
    public static String MODULE_WALLET_GET_ORDER_LIST_V04 = "${_wallet_host}/v0.4/journals?page=${orderdetail_page}&rows=${orderdetail_rows}&year=${orderdetail_year}&month=${orderdetail_month}&orderType=${orderdetail_type}&operateType=${orderdetail_operateType}&channel=${orderdetail_channel}";//获取订单列表
    @Deprecated
    public static String MODULE_WALLET_GET_ORDER_DETAIL = "${_wallet_host}/v0.3/appname/wallet/order/${orderId}";//已废弃，请用 MODULE_WALLET_GET_ORDER_DETAIL_V05
    /**
     * ${orderId} goes in the path and ${orderdetail_channel} in the query, so both must be filled.
     */
    public static String MODULE_WALLET_GET_ORDER_DETAIL_V05 = "${_wallet_host}/v0.5/journals/${orderId}?channel=${orderdetail_channel}";

    @Deprecated
    public static String MODULE_WALLET_GET_DYNAMIC_KEY = "${_wallet_host}/v0.1/appname/wallet/dynamickey";//已废弃，使用 MODULE_WALLET_GET_DYNAMIC_KEY_V2
    public static String MODULE_WALLET_GET_DYNAMIC_KEY_V2 = "${_wallet_host}/v0.2/dynamickey";

    /**
     * Same path and placeholders as MODULE_WALLET_WITHDRAW_REQUEST_FOR_EMONEY below; only the
     * version segment differs, v0.2 here and v0.1 there.
     */
    public static String MODULE_WALLET_WITHDRAW_REQUEST = "${_wallet_host}/v0.2/appname/wallet/${_wallet_userId}/withdraw/${withdraw_type}";


    public static String MODULE_WALLET_WITHDRAW_REQUEST_FOR_EMONEY = "${_wallet_host}/v0.1/appname/wallet/${_wallet_userId}/withdraw/${withdraw_type}";

    /**
     * Shares its path with MODULE_WALLET_QUERY_WITHDRAW_RESULT_POST; this one puts the withdraw
     * type in the query string, and the other carries no query at all.
     */
    public static String MODULE_WALLET_QUERY_WITHDRAW_RESULT = "${_wallet_host}/v0.3/withdraw?withdraw_type=${withdraw_type}";
    public static String MODULE_WALLET_QUERY_WITHDRAW_RESULT_POST = "${_wallet_host}/v0.3/withdraw";//提现查询

    /**
     * Identical to MODULE_WALLET_WITHDRAW_REQUEST_FOR_EMONEY, so both fill to the same URL.
     */
    public static String MODULE_WALLET_QUERY_WITHDRAW_RESULT_FOR_EMONEY = "${_wallet_host}/v0.1/appname/wallet/${_wallet_userId}/withdraw/${withdraw_type}";

    public static String MODULE_WALLET_EXEMPT_PWD_CONFIG = "${_wallet_host}/v0.1/appname/wallet/${_wallet_userId}/exemptPwdConfig?code=${_code}";//查询消费额度阈值

    public static String MODULE_WALLET_UPDATE_EXEMPT_PWD_CONFIG = "${_wallet_host}/v0.1/appname/wallet/updateExemptPwdConfig";//设置消费额度阈值

    /**
     * Uses the ${_wallet_uc} host token, as does the SMS template below, rather than the wallet
     * host.
     */
    public static String MODULE_WALLET_GET_USER_BIND_MOBILE = "${_wallet_uc}/v0.93/users/${_wallet_userId}/mobile";

    /**
     * Only ${order_Id} varies; enable99SDK=0 and serviceId=default are fixed query values.
     */
    public static String MODULE_WALLET_VERIFY_ORDER_REQUEST = "${_wallet_host}/v0.1/appname/wallet/c/${order_Id}/queryOrder?enable99SDK=0&serviceId=default";

    public static String MODULE_WALLET_THIRD_ACCOUNTS = "${_wallet_host}/v0.1/withdraw/third_accounts";//获取历史账号列表
    public static String MODULE_WALLET_THIRD_ACCOUNTS_DEL = "${_wallet_host}/v0.1/withdraw/third_accounts/delete";//删除历史账号
    //发短信
    public static String MODULE_WALLET_SEND_SMS_CODE_TO_BIND_MOBILE = "${_wallet_uc}/v0.93/users/${_wallet_userId}/smses";
    //短信校验
    public static String MODULE_WALLET_MODIFY_MOBILE_SMS_CHECK = "${_wallet_host}/v0.1/appname/wallet/${_wallet_userId}/modifyMobile";
    /**
     * Has the same shape as the modify-mobile check above; only the last path segment differs.
     */
    public static String MODULE_WALLET_BIND_MOBILE_SMS_CHECK = "${_wallet_host}/v0.1/appname/wallet/${_wallet_userId}/bindMobile";

    //查询剩余捐赠
    public static String MODULE_WALLET_LOVE_FOUNDATION_QUERY_PERSONAL_TOTAL = "${_lovefund_host}/v0.1/appname/wallet/${_wallet_userId}/lovefund/totalamount";
    //查询明细捐赠
    public static String MODULE_WALLET_LOVE_FOUND_QUERY_ALLDONATE_DETAILS = "${_lovefund_host}/v0.1/appname/wallet/${_wallet_userId}/lovefund/detail?$offset=${offset}&$limit=${limit}&$count=true&year=${love_year}&month=${love_month}&currency=${love_currency}&channel=${love_channel}";

    /**
     * Fills ${product_code} in the path, and page and row counts from ${goodPage} and ${goodRows}.
     */
    public static String MODUEL_WALLET_GETALL_GOODSLIST = "${_wallet_host}/v0.1/appname/wallet/good/list/${product_code}?page=${goodPage}&rows=${goodRows}";//获取商品列表
}
