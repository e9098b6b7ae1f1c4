/*
 * Wraps each wallet server call in its own anonymous WalletPaymentCommonRequest subclass and hands
 * it to StarCommandHelper to run, with the outcome delivered through the caller's
 * WalletPaymentHttpCallback. Each public method, directly or by delegation, follows the same
 * steps: build the request with the anti-sniffing flag from PropertiesUtils, bind it to the
 * callback along with the certificate-update URL, then dispatch it. Password, payment,
 * exempt-password, withdrawal and third-account writes send their bodies through
 * encryptRequestData, which serialises the bean to JSON, encrypts the bytes and Base64-encodes
 * them. The password-check reply goes back the other way through parsePasswordCheckResult.
 * Withdrawal and third-account writes also add an MD5 signature that signParams builds over the
 * encrypted payload and a key supplied by the caller.
 */
package com.nd.sdp.star.wallet.module.api;

import android.text.TextUtils;

import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.wallet.module.entity.BillNoDetailOrderItem;
import com.nd.sdp.star.wallet.module.entity.BillNoDetailResultInfo;
import com.nd.sdp.star.wallet.module.entity.CommonRsaData;
import com.nd.sdp.star.wallet.module.entity.CreateOrderRequestBean;
import com.nd.sdp.star.wallet.module.entity.GetOrderDetailRequestParam;
import com.nd.sdp.star.wallet.module.entity.LoveDonateQueryParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletAllGoodsInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletBaseResult;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletEditThirdAccountParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletExemptPwdInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletFindPaymentPasswordCheckParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetDynamicKeyResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletPaymentPasswordCheckParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryEmoneyBalanceResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryIsSetPasswordResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletSetttingPasswordBean;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletUpdateExemptPwdParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletUpdateExemptPwdResultInfo;
import com.nd.sdp.star.wallet.module.entity.PasswordCheckResult;
import com.nd.sdp.star.wallet.module.entity.PersonalDonateResultInfo;
import com.nd.sdp.star.wallet.module.entity.QueryEmoneyBalanceOldResultInfo;
import com.nd.sdp.star.wallet.module.entity.QueryOrderStatusResultInfoV2;
import com.nd.sdp.star.wallet.module.entity.QueryPersonalDonateAmountResultInfo;
import com.nd.sdp.star.wallet.module.entity.QueryWithrawResultInfoV02;
import com.nd.sdp.star.wallet.module.entity.ThirdAccountResult;
import com.nd.sdp.star.wallet.module.entity.WalletChargeOrderResultInfo;
import com.nd.sdp.star.wallet.module.entity.WithdrawParam;
import com.nd.sdp.star.wallet.sdk.entity.PayOrderParam;
import com.nd.sdp.star.wallet.sdk.entity.PayOrderResultInfo;
import com.nd.sdp.star.wallet.utils.BaseParam;
import com.nd.sdp.star.wallet.utils.FastJsonUtil;
import com.nd.sdp.star.wallet.utils.PropertiesUtils;
import com.nd.sdp.star.wallet.utils.URLConstants;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentCommonRequest;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.sdp.walletpaycommon.service.Base64Utils;
import com.nd.sdp.walletpaycommon.service.WalletPaymentCommonService;
import com.nd.smartcan.commons.util.security.MD5;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Has no fields, and every method builds a new request object for each call, so calls never share
 * a request instance.
 */
public class WalletApi {
    /**
     * Sends the password bean encrypted and expects no response body (Void.class). The result
     * reaches the callback, not the caller, since this method returns nothing.
     */
    public static void setPayPassword(final ModuleWalletSetttingPasswordBean bean,
                                      WalletPaymentHttpCallback<Void> httpCallback) {
        // isPreventSnifferPacket() is evaluated when the request object is constructed, so a flag
        // change only affects requests built after it.
        WalletPaymentCommonRequest<Void> request = new WalletPaymentCommonRequest<Void>(PropertiesUtils
                .isPreventSnifferPacket()) {
            // execute only delegates to doRequest. Every request in this class uses the same
            // split, so the HTTP work lives in doRequest.
            @Override
            public Void execute() throws Exception {
                return doRequest();
            }

            public Void doRequest() throws Exception {
                // The bean is encrypted before posting, so the body holds only the Base64
                // ciphertext inside CommonRsaData, never the plain JSON.
                CommonRsaData requestEncryptData = encryptRequestData(bean);
                return getDao().doPost(URLConstants.MODULE_WALLET_SET_PAY_PASSWORD, requestEncryptData,
                        BaseParam.getUrlParam(), Void.class);
            }
        };
        // initParams is called before doHttpCommand here and in every other method, so the
        // callback already holds the request and the cert-update URL when the command is
        // dispatched.
        httpCallback.initParams(request, BaseParam.getCertUpdateUrl());
        StarCommandHelper.doHttpCommand(request, httpCallback);
    }

    public static void queryIsSetPassword(WalletPaymentHttpCallback<ModuleWalletQueryIsSetPasswordResultInfo>
                                                  httpCallback) {
        WalletPaymentCommonRequest<ModuleWalletQueryIsSetPasswordResultInfo> request =
                new WalletPaymentCommonRequest<ModuleWalletQueryIsSetPasswordResultInfo>(PropertiesUtils
                        .isPreventSnifferPacket()) {
                    @Override
                    public ModuleWalletQueryIsSetPasswordResultInfo execute() throws Exception {
                        return doRequest();
                    }

                    public ModuleWalletQueryIsSetPasswordResultInfo doRequest() throws Exception {
                        // A plain GET carrying only the base URL parameters. The reply is mapped
                        // directly onto the result type with no decryption.
                        return getDao().doGet(URLConstants.MODULE_WALLET_QUERY_IS_SETPASSWORD_YET,
                                BaseParam.getUrlParam(),
                                ModuleWalletQueryIsSetPasswordResultInfo.class);
                    }
                };
        httpCallback.initParams(request, BaseParam.getCertUpdateUrl());
        StarCommandHelper.doHttpCommand(request, httpCallback);
    }

    public static void getDynamicKey(WalletPaymentHttpCallback<ModuleWalletGetDynamicKeyResultInfo> httpCallback) {
        WalletPaymentCommonRequest<ModuleWalletGetDynamicKeyResultInfo> request =
                new WalletPaymentCommonRequest<ModuleWalletGetDynamicKeyResultInfo>(PropertiesUtils
                        .isPreventSnifferPacket()) {
                    @Override
                    public ModuleWalletGetDynamicKeyResultInfo execute() throws Exception {
                        return doRequest();
                    }

                    public ModuleWalletGetDynamicKeyResultInfo doRequest() throws Exception {
                        // The key field arrives encrypted and is decrypted below before the object
                        // is handed on.
                        ModuleWalletGetDynamicKeyResultInfo key = getDao().doGet(URLConstants
                                        .MODULE_WALLET_GET_DYNAMIC_KEY_V2,
                                BaseParam.getUrlParam(),
                                ModuleWalletGetDynamicKeyResultInfo.class);
                        String decryptedKey = null;
                        try {
                            // decryptData1 is used only here. The password-check reply uses
                            // decryptData2 instead, so the two paths are not interchangeable.
                            decryptedKey = WalletPaymentCommonService.decryptData1(key.getKey());
                        } catch (Exception e) {
                            // Logged and then rethrown unchanged, so the request fails as a whole
                            // rather than delivering a key that is still encrypted.
                            e.printStackTrace();
                            throw e;
                        }
                        // The decrypted value overwrites the encrypted one in the same object, so
                        // the callback receives the plaintext in getKey().
                        key.setKey(decryptedKey);
                        return key;
                    }
                };
        httpCallback.initParams(request, BaseParam.getCertUpdateUrl());
        StarCommandHelper.doHttpCommand(request, httpCallback);
    }

    /**
     * 查询余额
     *
     * @param httpCallback
     */
    public static void queryEmoneyBalance(WalletPaymentHttpCallback<ModuleWalletQueryEmoneyBalanceResultInfo>
                                                  httpCallback) {
        // Passing null here means queryEmoneyBalanceByCode sends moneyCode as "". This is
        // therefore the same request as queryEmoneyBalanceByCode(callback, "").
        queryEmoneyBalanceByCode(httpCallback, null);
    }

    public static void queryOrderStatus(String orderId, String receiveUid, boolean needCheckEnough,
                                        WalletPaymentHttpCallback<QueryOrderStatusResultInfoV2> httpCallback) {
        WalletPaymentCommonRequest<QueryOrderStatusResultInfoV2> request = new WalletPaymentCommonRequest<QueryOrderStatusResultInfoV2>
                (PropertiesUtils.isPreventSnifferPacket()) {
            @Override
            public QueryOrderStatusResultInfoV2 execute() throws Exception {
                return doRequest();
            }

            public QueryOrderStatusResultInfoV2 doRequest() throws Exception {
                BaseParam params = BaseParam.getUrlParam();
                // The keys "_orderId", "_recieve_uid" and "_check_enough" match the ${...}
                // placeholders in the inline URL template below, spelling included. Renaming
                // either side means changing the other too.
                params.put("_orderId", orderId);
                params.put("_recieve_uid", receiveUid);
                // The flag is sent as a number, not a boolean: true becomes check_enough=1 and
                // false becomes check_enough=0.
                int needCheck = needCheckEnough ? 1 : 0;
                params.put("_check_enough", needCheck);
                // Unlike the other calls, this endpoint is written inline rather than taken from
                // URLConstants.
                return getDao().doGet("${_wallet_host}/v0.2/appname/wallet/orders/${_orderId}?recieve_uid=${_recieve_uid}&check_enough=${_check_enough}",
                        params, QueryOrderStatusResultInfoV2.class);
            }
        };
        httpCallback.initParams(request, BaseParam.getCertUpdateUrl());
        StarCommandHelper.doHttpCommand(request, httpCallback);
    }

    public static void queryAllGoods(final int page, final int rows, final String productCode,
                                     WalletPaymentHttpCallback<ModuleWalletAllGoodsInfo> httpCallback) {
        WalletPaymentCommonRequest<ModuleWalletAllGoodsInfo> request = new WalletPaymentCommonRequest<ModuleWalletAllGoodsInfo>
                (PropertiesUtils.isPreventSnifferPacket()) {
            @Override
            public ModuleWalletAllGoodsInfo execute() throws Exception {
                return doRequest();
            }

            public ModuleWalletAllGoodsInfo doRequest() throws Exception {
                BaseParam params = BaseParam.getUrlParam();
                // Paging and product filter travel in the parameter map under goodPage, goodRows
                // and product_code, alongside whatever getUrlParam already supplies.
                params.put("goodPage", page);
                params.put("goodRows", rows);
                params.put("product_code", productCode);
                ModuleWalletAllGoodsInfo moduleWalletAllGoodsInfo = getDao().
                        doGet(URLConstants.MODUEL_WALLET_GETALL_GOODSLIST, params, ModuleWalletAllGoodsInfo.class);
                return moduleWalletAllGoodsInfo;
            }
        };
        httpCallback.initParams(request, BaseParam.getCertUpdateUrl());
        StarCommandHelper.doHttpCommand(request, httpCallback);
    }

    /**
     * 下订单
     *
     * @param bean
     * @param httpCallback
     */
    public static void createOrder(final CreateOrderRequestBean bean, WalletPaymentHttpCallback<WalletChargeOrderResultInfo>
            httpCallback) {
        WalletPaymentCommonRequest<WalletChargeOrderResultInfo> request = new WalletPaymentCommonRequest<WalletChargeOrderResultInfo>
                (PropertiesUtils.isPreventSnifferPacket()) {
            @Override
            public WalletChargeOrderResultInfo execute() throws Exception {
                return doRequest();
            }

            public WalletChargeOrderResultInfo doRequest() throws Exception {
                // The bean is posted as-is. Unlike the password and payment calls, no
                // encryptRequestData step is applied to the order body.
                return getDao().doPost(URLConstants.MODULE_WALLET_CREATE_ORDER, bean, BaseParam.getUrlParam(),
                        WalletChargeOrderResultInfo.class);
            }
        };
        httpCallback.initParams(request, BaseParam.getCertUpdateUrl());
        StarCommandHelper.doHttpCommand(request, httpCallback);
    }

    public static void checkPaymentPassword(final ModuleWalletPaymentPasswordCheckParam bean,
                                            WalletPaymentHttpCallback<PasswordCheckResult> httpCallback) {
        WalletPaymentCommonRequest<PasswordCheckResult> request = new WalletPaymentCommonRequest<PasswordCheckResult>
                (PropertiesUtils.isPreventSnifferPacket()) {
            @Override
            public PasswordCheckResult execute() throws Exception {
                return doRequest();
            }

            @SuppressWarnings("unchecked")
            public PasswordCheckResult doRequest() throws Exception {
                // The password-check parameters are encrypted the same way as the other sensitive
                // posts.
                CommonRsaData requestEncryptData = encryptRequestData(bean);
                // The reply is read as a raw HashMap because it is an envelope whose "data" entry
                // is itself ciphertext, not the final result.
                HashMap<String, String> encryptedResult = getDao()
                        .doPost(URLConstants.MODULE_WALLET_CHECK_PAYMENT_PASSWORD, requestEncryptData,
                                BaseParam.getUrlParam(), HashMap.class);
                String encryptedData = encryptedResult.get("data");
                // The encrypted "data" string is handed to parsePasswordCheckResult, which
                // decrypts it and builds the typed result for the callback.
                return parsePasswordCheckResult(encryptedData);
            }
        };
        httpCallback.initParams(request, BaseParam.getCertUpdateUrl());
        StarCommandHelper.doHttpCommand(request, httpCallback);
    }

    /**
     * Reverses encryptRequestData: Base64-decode, decryptData2, turn the bytes into text with the
     * platform default charset, then parse JSON. All five fields must be present with the right
     * types, because JSONObject.getInt and getBoolean throw JSONException otherwise.
     */
    private static PasswordCheckResult parsePasswordCheckResult(String encryptData) throws Exception {
        PasswordCheckResult result = new PasswordCheckResult();
        try {
            byte[] encryptBytes = Base64Utils.decode(encryptData);
            byte[] resultBytes = null;
            resultBytes = WalletPaymentCommonService.decryptData2(encryptBytes);
            // new String(byte[]) uses the platform default charset, so it must agree with the
            // charset the encrypting side used for the JSON bytes.
            String resultStr = new String(resultBytes);
            JSONObject jsonObject = new JSONObject(resultStr);
            result.setCurrent_wrong_times(jsonObject.getInt("current_wrong_times"));
            result.setLeft_times(jsonObject.getInt("left_times"));
            result.setRemain_time(jsonObject.getInt("remain_time"));
            result.setLock(jsonObject.getBoolean("lock"));
            result.setPass(jsonObject.getBoolean("pass"));

        } catch (Exception e) {
            // Any failure, including a missing JSON field, is replaced by a new Exception with a
            // fixed message. The original exception is only printed and is not attached as the
            // cause.
            e.printStackTrace();
            throw new Exception("密文解密失败！");
        }
        return result;
    }


    public static void findPaymentPassword(final ModuleWalletFindPaymentPasswordCheckParam bean,
                                           WalletPaymentHttpCallback<Void> httpCallback) {
        WalletPaymentCommonRequest<Void> request = new WalletPaymentCommonRequest<Void>(PropertiesUtils
                .isPreventSnifferPacket()) {
            @Override
            public Void execute() throws Exception {
                return doRequest();
            }

            public Void doRequest() throws Exception {
                // The same encrypted-post pattern as setPayPassword, aimed at the find-password
                // endpoint with no response body.
                CommonRsaData requestEncryptData = encryptRequestData(bean);
                return getDao().doPost(URLConstants.MODULE_WALLET_FIND_PAYMENT_PASSWORD, requestEncryptData,
                        BaseParam.getUrlParam(), Void.class);
            }
        };
        httpCallback.initParams(request, BaseParam.getCertUpdateUrl());
        StarCommandHelper.doHttpCommand(request, httpCallback);
    }

    public static void payConsumeOrder(final PayOrderParam bean, WalletPaymentHttpCallback<PayOrderResultInfo> httpCallback) {
        WalletPaymentCommonRequest<PayOrderResultInfo> request = new WalletPaymentCommonRequest<PayOrderResultInfo>
                (PropertiesUtils.isPreventSnifferPacket()) {
            @Override
            public PayOrderResultInfo execute() throws Exception {
                return doRequest();
            }

            public PayOrderResultInfo doRequest() throws Exception {
                // The payment parameters are encrypted before posting to the V2 consume endpoint,
                // and the reply maps onto PayOrderResultInfo unencrypted.
                CommonRsaData requestEncryptData = encryptRequestData(bean);
                return getDao().doPost(URLConstants.MODULE_WALLET_PAY_CONSUME_ORDERV2, requestEncryptData,
                        BaseParam.getUrlParam(), PayOrderResultInfo.class);
            }
        };
        httpCallback.initParams(request, BaseParam.getCertUpdateUrl());
        StarCommandHelper.doHttpCommand(request, httpCallback);

    }

    /**
     * 查询账单
     *
     * @param bean
     * @param httpCallback
     */
    public static void queryOrderDetailList(final GetOrderDetailRequestParam bean,
                                            WalletPaymentHttpCallback<BillNoDetailResultInfo> httpCallback) {
        WalletPaymentCommonRequest<BillNoDetailResultInfo> request = new WalletPaymentCommonRequest<BillNoDetailResultInfo>
                (PropertiesUtils.isPreventSnifferPacket()) {
            @Override
            public BillNoDetailResultInfo execute() throws Exception {
                return doRequest();
            }

            public BillNoDetailResultInfo doRequest() throws Exception {
                // Page, rows, year and month are always put into the map. Order type and operate
                // type are optional filters handled below.
                BaseParam baseParam = BaseParam.getUrlParam();
                baseParam.put("orderdetail_page", bean.getPage());
                baseParam.put("orderdetail_rows", bean.getRows());
                baseParam.put("orderdetail_year", bean.getYear());
                baseParam.put("orderdetail_month", bean.getMonth());
                String queryOrderUrl = URLConstants.MODULE_WALLET_GET_ORDER_LIST_V04;
                // TextUtils.isEmpty is true for both null and "". In that case the
                // "&orderType=${orderdetail_type}" segment is cut out of the template, so no
                // orderType filter is sent. String.replace leaves the URL unchanged if the
                // constant does not contain that exact text.
                if (!TextUtils.isEmpty(bean.getOrderType())) {
                    baseParam.put("orderdetail_type", bean.getOrderType());
                } else {
                    queryOrderUrl = queryOrderUrl.replace("&orderType=${orderdetail_type}", "");
                }
                // This works like the order-type case. For example, orderType "" with operateType
                // "x" keeps the operateType segment and removes only the orderType one.
                if (!TextUtils.isEmpty(bean.getOperateType())) {
                    baseParam.put("orderdetail_operateType", bean.getOperateType());
                } else {
                    queryOrderUrl = queryOrderUrl.replace("&operateType=${orderdetail_operateType}", "");
                }
                // Channel is always put, even when getChannel() returns null, unlike the two
                // optional filters above.
                baseParam.put("orderdetail_channel", bean.getChannel());
                // From here on, the local name bean refers to the response and shadows the
                // captured request parameter of the same name.
                BillNoDetailResultInfo bean = getDao().doGet(queryOrderUrl, baseParam, BillNoDetailResultInfo.class);
                return bean;
            }
        };
        httpCallback.initParams(request, BaseParam.getCertUpdateUrl());
        StarCommandHelper.doHttpCommand(request, httpCallback);
    }

    public static void queryOrderDetailByChannel(final String orderId, final String channel, WalletPaymentHttpCallback<BillNoDetailOrderItem> httpCallback) {
        WalletPaymentCommonRequest<BillNoDetailOrderItem> request = new WalletPaymentCommonRequest<BillNoDetailOrderItem>
                (PropertiesUtils.isPreventSnifferPacket()) {
            @Override
            public BillNoDetailOrderItem execute() throws Exception {
                return doRequest();
            }

            // Both the order id and the channel go into the map for the V05 detail endpoint.
            public BillNoDetailOrderItem doRequest() throws Exception {
                BaseParam baseParam = BaseParam.getUrlParam();
                baseParam.put("orderId", orderId);
                baseParam.put("orderdetail_channel", channel);
                return getDao().doGet(URLConstants.MODULE_WALLET_GET_ORDER_DETAIL_V05, baseParam, BillNoDetailOrderItem.class);
            }
        };
        httpCallback.initParams(request, BaseParam.getCertUpdateUrl());
        StarCommandHelper.doHttpCommand(request, httpCallback);
    }

    @Deprecated
    public static void queryOrderDetail(final String orderId, WalletPaymentHttpCallback<BillNoDetailOrderItem>
            httpCallback) {
        WalletPaymentCommonRequest<BillNoDetailOrderItem> request = new WalletPaymentCommonRequest<BillNoDetailOrderItem>
                (PropertiesUtils.isPreventSnifferPacket()) {
            @Override
            public BillNoDetailOrderItem execute() throws Exception {
                return doRequest();
            }

            // The deprecated variant sends only the order id to the older detail endpoint.
            // queryOrderDetailByChannel adds the channel.
            public BillNoDetailOrderItem doRequest() throws Exception {
                BaseParam baseParam = BaseParam.getUrlParam();
                baseParam.put("orderId", orderId);
                return getDao().doGet(URLConstants.MODULE_WALLET_GET_ORDER_DETAIL, baseParam, BillNoDetailOrderItem
                        .class);
            }
        };
        httpCallback.initParams(request, BaseParam.getCertUpdateUrl());
        StarCommandHelper.doHttpCommand(request, httpCallback);
    }

    public static void queryExemptPwdConfig(final String code, WalletPaymentHttpCallback<ModuleWalletExemptPwdInfo>
            httpCallback) {
        WalletPaymentCommonRequest<ModuleWalletExemptPwdInfo> request = new WalletPaymentCommonRequest<ModuleWalletExemptPwdInfo
                >(PropertiesUtils.isPreventSnifferPacket()) {
            @Override
            public ModuleWalletExemptPwdInfo execute() throws Exception {
                return doRequest();
            }

            public ModuleWalletExemptPwdInfo doRequest() throws Exception {
                // The config code is sent under the "_code" key.
                BaseParam params = BaseParam.getUrlParam();
                params.put("_code", code);
                return getDao().doGet(URLConstants.MODULE_WALLET_EXEMPT_PWD_CONFIG, params, ModuleWalletExemptPwdInfo.class);
            }
        };
        httpCallback.initParams(request, BaseParam.getCertUpdateUrl());
        StarCommandHelper.doHttpCommand(request, httpCallback);
    }

    public static void updateExemptPwdConfig(final ModuleWalletUpdateExemptPwdParam bean,
                                             WalletPaymentHttpCallback<ModuleWalletUpdateExemptPwdResultInfo>
                                                     httpCallback) {
        WalletPaymentCommonRequest<ModuleWalletUpdateExemptPwdResultInfo> request = new WalletPaymentCommonRequest<ModuleWalletUpdateExemptPwdResultInfo>(PropertiesUtils.isPreventSnifferPacket()) {
            @Override
            public ModuleWalletUpdateExemptPwdResultInfo execute() throws Exception {
                return doRequest();
            }

            public ModuleWalletUpdateExemptPwdResultInfo doRequest() throws Exception {
                // The exempt-password update is encrypted like the other password-related posts,
                // and its reply maps onto ModuleWalletUpdateExemptPwdResultInfo.
                CommonRsaData requestEncryptData = encryptRequestData(bean);
                return getDao().doPost(URLConstants.MODULE_WALLET_UPDATE_EXEMPT_PWD_CONFIG, requestEncryptData,
                        BaseParam.getUrlParam(), ModuleWalletUpdateExemptPwdResultInfo.class);
            }
        };
        httpCallback.initParams(request, BaseParam.getCertUpdateUrl());
        StarCommandHelper.doHttpCommand(request, httpCallback);
    }

    public static void queryWithdrawResult(final String withType, WalletPaymentHttpCallback<QueryWithrawResultInfoV02> httpCallback) {
        WalletPaymentCommonRequest<QueryWithrawResultInfoV02> request = new WalletPaymentCommonRequest<QueryWithrawResultInfoV02>
                (PropertiesUtils.isPreventSnifferPacket()) {
            @Override
            public QueryWithrawResultInfoV02 execute() throws Exception {
                return doRequest();
            }

            public QueryWithrawResultInfoV02 doRequest() throws Exception {
                // The withdrawal type goes under "withdraw_type", the same key postWithdrawResult
                // uses.
                BaseParam baseParam = BaseParam.getUrlParam();
                baseParam.put("withdraw_type", withType);
                return getDao().doGet(URLConstants.MODULE_WALLET_QUERY_WITHDRAW_RESULT, baseParam,
                        QueryWithrawResultInfoV02.class);
            }
        };
        httpCallback.initParams(request, BaseParam.getCertUpdateUrl());
        StarCommandHelper.doHttpCommand(request, httpCallback);
    }

    public static void verifyOrder(final String orderId, WalletPaymentHttpCallback<HashMap> httpCallback) {
        WalletPaymentCommonRequest<HashMap> request = new WalletPaymentCommonRequest<HashMap>
                (PropertiesUtils.isPreventSnifferPacket()) {
            @Override
            public HashMap execute() throws Exception {
                return doRequest();
            }

            // The reply has no typed entity and is returned as a raw HashMap of whatever the
            // server sends.
            @SuppressWarnings({"rawtypes", "unchecked"})
            public HashMap doRequest() throws Exception {
                BaseParam baseParam = BaseParam.getUrlParam();
                // The key is "order_Id" with a capital I, unlike the "orderId" and "_orderId" keys
                // used elsewhere in this class.
                baseParam.put("order_Id", orderId);
                return getDao().doGet(URLConstants
                        .MODULE_WALLET_VERIFY_ORDER_REQUEST, baseParam, HashMap.class);
            }
        };
        httpCallback.initParams(request, BaseParam.getCertUpdateUrl());
        StarCommandHelper.doHttpCommand(request, httpCallback);
    }

    public static void postWithdrawResult(final String withType, final String key, final WithdrawParam param,
                                          WalletPaymentHttpCallback<ModuleWalletBaseResult> httpCallback) {
        WalletPaymentCommonRequest<ModuleWalletBaseResult> request = new WalletPaymentCommonRequest<ModuleWalletBaseResult>
                (PropertiesUtils.isPreventSnifferPacket()) {
            @Override
            public ModuleWalletBaseResult execute() throws Exception {
                return doRequest();
            }

            // The withdrawal type goes in the URL parameters, while the withdrawal details travel
            // encrypted in the signed body.
            public ModuleWalletBaseResult doRequest() throws Exception {
                BaseParam baseParam = BaseParam.getUrlParam();
                baseParam.put("withdraw_type", withType);
                CommonRsaData requestEncryptData = encryptRequestData(param);
                // Two maps with the same two entries are built. postDataHashMap is the body with
                // String values. signHashMap is typed Map<String, Object> because signParams takes
                // that type, and a HashMap<String, String> cannot be assigned to it. signParams
                // also removes "sign" and "sign_v2" from the map it receives.
                HashMap<String, String> postDataHashMap = new HashMap<String, String>();
                postDataHashMap.put("biz_content", requestEncryptData.getData());
                postDataHashMap.put("sign_type", "MD5");
                HashMap<String, Object> signHashMap = new HashMap<String, Object>();
                signHashMap.put("biz_content", requestEncryptData.getData());
                signHashMap.put("sign_type", "MD5");
                // For example, the string to hash is
                // "biz_content=<cipher>&sign_type=MD5&key=<key>", because the keys sort as
                // biz_content before sign_type. Only its MD5 is posted, never the key itself.
                String sign = signParams(signHashMap, key);
                String postingSign = MD5.getMD5(sign);
                // The hash is added to the body after signing, so the signature never covers the
                // sign_v2 entry.
                postDataHashMap.put("sign_v2", postingSign);
                return getDao().doPost(URLConstants
                        .MODULE_WALLET_QUERY_WITHDRAW_RESULT_POST, postDataHashMap, baseParam, ModuleWalletBaseResult
                        .class);
            }
        };
        httpCallback.initParams(request, BaseParam.getCertUpdateUrl());
        StarCommandHelper.doHttpCommand(request, httpCallback);
    }

    /**
     * Serialises any bean with FastJsonUtil, takes its bytes in the platform default charset,
     * encrypts them with encryptData2 and Base64-encodes the result into CommonRsaData.data. Every
     * encrypted body in this class is produced here.
     */
    private static CommonRsaData encryptRequestData(Object param) throws Exception {
        CommonRsaData data = null;
        byte[] resultBytes = null;
        try {
            String jsonStr = FastJsonUtil.obj2json(param);
            data = new CommonRsaData();
            byte[] paramBytes = jsonStr.getBytes();
            resultBytes = WalletPaymentCommonService.encryptData2(paramBytes);
            String jsonStruData = Base64Utils.encode(resultBytes);
            data.setData(jsonStruData);
        } catch (Exception e) {
            // Printed and rethrown unchanged, so the calling doRequest fails before any HTTP call
            // is made.
            e.printStackTrace();
            throw e;
        }
        return data;
    }

    public static void queryEmoneyBalanceOld(WalletPaymentHttpCallback<QueryEmoneyBalanceOldResultInfo> httpCallback) {
        WalletPaymentCommonRequest<QueryEmoneyBalanceOldResultInfo> request = new WalletPaymentCommonRequest<QueryEmoneyBalanceOldResultInfo>
                (PropertiesUtils.isPreventSnifferPacket()) {
            @Override
            public QueryEmoneyBalanceOldResultInfo execute() throws Exception {
                return doRequest();
            }

            public QueryEmoneyBalanceOldResultInfo doRequest() throws Exception {
                // This older balance endpoint is called without the moneyCode parameter that
                // queryEmoneyBalanceByCode adds.
                return getDao().doGet(URLConstants.MODULE_WALLET_QUERY_EMONEY_OLD, BaseParam.getUrlParam(),
                        QueryEmoneyBalanceOldResultInfo.class);
            }
        };
        httpCallback.initParams(request, BaseParam.getCertUpdateUrl());
        StarCommandHelper.doHttpCommand(request, httpCallback);
    }

    public static void queryPersonalDonateTotal(WalletPaymentHttpCallback<QueryPersonalDonateAmountResultInfo>
                                                        httpCallback) {
        WalletPaymentCommonRequest<QueryPersonalDonateAmountResultInfo> request = new WalletPaymentCommonRequest<QueryPersonalDonateAmountResultInfo>
                (PropertiesUtils.isPreventSnifferPacket()) {
            @Override
            public QueryPersonalDonateAmountResultInfo execute() throws Exception {
                return doRequest();
            }

            public QueryPersonalDonateAmountResultInfo doRequest() throws Exception {
                // A plain GET with only the base parameters, mapped to the personal donation
                // total.
                return getDao().doGet(URLConstants.MODULE_WALLET_LOVE_FOUNDATION_QUERY_PERSONAL_TOTAL,
                        BaseParam.getUrlParam(), QueryPersonalDonateAmountResultInfo.class);
            }
        };
        httpCallback.initParams(request, BaseParam.getCertUpdateUrl());
        StarCommandHelper.doHttpCommand(request, httpCallback);
    }

    /**
     * 查询捐赠详细
     *
     * @param bean
     * @param httpCallback
     */

    public static void queryDonateDetails(final LoveDonateQueryParam bean, WalletPaymentHttpCallback<PersonalDonateResultInfo>
            httpCallback) {
        WalletPaymentCommonRequest<PersonalDonateResultInfo> request = new WalletPaymentCommonRequest<PersonalDonateResultInfo>
                (PropertiesUtils.isPreventSnifferPacket()) {
            @Override
            public PersonalDonateResultInfo execute() throws Exception {
                return doRequest();
            }

            public PersonalDonateResultInfo doRequest() throws Exception {
                BaseParam baseParam = BaseParam.getUrlParam();
                // Year, month, currency and channel go under love_* keys. Page and rows are passed
                // unchanged as "offset" and "limit".
                baseParam.put("love_year", bean.getYear());
                baseParam.put("love_month", bean.getMonth());
                baseParam.put("love_currency", bean.getCurrency());
                baseParam.put("love_channel", bean.getChannel());
                baseParam.put("offset", bean.getPage());
                baseParam.put("limit", bean.getRows());
                return getDao().doGet(URLConstants.MODULE_WALLET_LOVE_FOUND_QUERY_ALLDONATE_DETAILS,
                        baseParam, PersonalDonateResultInfo.class);
            }
        };
        httpCallback.initParams(request, BaseParam.getCertUpdateUrl());
        StarCommandHelper.doHttpCommand(request, httpCallback);
    }

    /**
     * 查询筛选项
     */
    public static void queryConditions(WalletPaymentHttpCallback<BillNoDetailResultInfo> httpCallback) {
        WalletPaymentCommonRequest<BillNoDetailResultInfo> request = new WalletPaymentCommonRequest<BillNoDetailResultInfo>
                (PropertiesUtils.isPreventSnifferPacket()) {
            @Override
            public BillNoDetailResultInfo execute() throws Exception {
                return doRequest();
            }

            public BillNoDetailResultInfo doRequest() throws Exception {
                // The filter options come back in BillNoDetailResultInfo, the same type that
                // queryOrderDetailList returns.
                return getDao().doGet(URLConstants.MODULE_WALLET_CONDITIONS_V01
                        , BaseParam.getUrlParam(), BillNoDetailResultInfo.class);
            }
        };
        httpCallback.initParams(request, BaseParam.getCertUpdateUrl());
        StarCommandHelper.doHttpCommand(request, httpCallback);
    }

    public static void queryThirdAccounts(WalletPaymentHttpCallback<ThirdAccountResult> httpCallback) {
        WalletPaymentCommonRequest<ThirdAccountResult> request = new WalletPaymentCommonRequest<ThirdAccountResult>(PropertiesUtils.isPreventSnifferPacket()) {
            @Override
            public ThirdAccountResult execute() throws Exception {
                return doRequest();
            }

            public ThirdAccountResult doRequest() throws Exception {
                // The reply maps onto ThirdAccountResult despite the variable name.
                ThirdAccountResult hashMap = getDao().doGet(URLConstants
                        .MODULE_WALLET_THIRD_ACCOUNTS, BaseParam.getUrlParam(), ThirdAccountResult.class);
                return hashMap;
            }
        };
        httpCallback.initParams(request, BaseParam.getCertUpdateUrl());
        StarCommandHelper.doHttpCommand(request, httpCallback);
    }

    /**
     * This posts to the same URL constant that queryThirdAccounts reads with GET.
     */
    public static void editThirdAccount(final ModuleWalletEditThirdAccountParam bean,
                                        final String payment_key,
                                        WalletPaymentHttpCallback<ModuleWalletBaseResult> httpCallback) {
        WalletPaymentCommonRequest<ModuleWalletBaseResult> request = new WalletPaymentCommonRequest<ModuleWalletBaseResult>(PropertiesUtils.isPreventSnifferPacket()) {
            @Override
            public ModuleWalletBaseResult execute() throws Exception {
                return doRequest();
            }

            public ModuleWalletBaseResult doRequest() throws Exception {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                // Only bean.mParams is encrypted into biz_content, not the whole bean.
                CommonRsaData data = encryptRequestData(bean.mParams);
                hashMap.put("biz_content", data.getData());
                hashMap.put("sign_type", "MD5");
                HashMap<String, Object> signHashMap = new HashMap<String, Object>();
                signHashMap.put("biz_content", data.getData());
                signHashMap.put("sign_type", "MD5");
                // The signature is built the same way as in postWithdrawResult, using payment_key
                // as the signing key.
                String sign = signParams(signHashMap, payment_key);
                String postingSign = MD5.getMD5(sign);
                hashMap.put("sign_v2", postingSign);
                return getDao().doPost(URLConstants
                        .MODULE_WALLET_THIRD_ACCOUNTS, hashMap, BaseParam.getUrlParam(), ModuleWalletBaseResult.class);
            }
        };
        httpCallback.initParams(request, BaseParam.getCertUpdateUrl());
        StarCommandHelper.doHttpCommand(request, httpCallback);
    }

    public static void deleteThirdAccount(final String thirdAccountId, final String password, final String
            payment_key, WalletPaymentHttpCallback<ModuleWalletBaseResult> httpCallback) {
        WalletPaymentCommonRequest<ModuleWalletBaseResult> request = new WalletPaymentCommonRequest<ModuleWalletBaseResult>(PropertiesUtils.isPreventSnifferPacket()) {
            @Override
            public ModuleWalletBaseResult execute() throws Exception {
                return doRequest();
            }

            public ModuleWalletBaseResult doRequest() throws Exception {
                HashMap<String, String> hashMap = new HashMap<String, String>();
                // The account id and password are combined into one map and encrypted as a single
                // JSON object. The password therefore travels only inside the biz_content
                // ciphertext.
                hashMap.put("third_account_id", thirdAccountId);
                hashMap.put("password", password);
                CommonRsaData data = encryptRequestData(hashMap);
                HashMap<String, Object> signHashMap = new HashMap<String, Object>();
                signHashMap.put("biz_content", data.getData());
                signHashMap.put("sign_type", "MD5");

                HashMap<String, String> postingHashMap = new HashMap<String, String>();
                postingHashMap.put("biz_content", data.getData());
                postingHashMap.put("sign_type", "MD5");
                // Signing happens after both maps are filled, and sign_v2 is added to the posting
                // map only, so the signed map never contains the signature.
                String sign = signParams(signHashMap, payment_key);
                String postingSign = MD5.getMD5(sign);
                postingHashMap.put("sign_v2", postingSign);
                return getDao().doPost(URLConstants
                        .MODULE_WALLET_THIRD_ACCOUNTS_DEL, postingHashMap, BaseParam.getUrlParam(), ModuleWalletBaseResult
                        .class);
            }
        };
        httpCallback.initParams(request, BaseParam.getCertUpdateUrl());
        StarCommandHelper.doHttpCommand(request, httpCallback);
    }


    // Builds the sorted "k=v&..." string with "&key=" appended, to be hashed into the signature
    private static String signParams(Map<String, Object> originalParamsMap, String result_key) {
        // A null map gives a null string rather than an exception.
        if (originalParamsMap == null) {
            return null;
        }

        // Any existing signature entries are removed so a signature never covers itself. This
        // changes the caller's map, which is why callers pass a separate throwaway map.
        originalParamsMap.remove("sign");
        originalParamsMap.remove("sign_v2");
        String signResult;
        StringBuffer stringBuffer = new StringBuffer();
        // Keys are sorted by String natural order, so the result does not depend on HashMap
        // iteration order. For example, {sign_type, biz_content} becomes biz_content, sign_type.
        List<String> listKeys = new ArrayList<String>(originalParamsMap.keySet());
        Collections.sort(listKeys);
        for (int i = 0; i < listKeys.size(); i++) {
            String key = listKeys.get(i);
            // String.valueOf turns a null value into the text "null" instead of throwing.
            String value = String.valueOf(originalParamsMap.get(key));
            // The first pair gets no leading "&". With an empty map the loop adds nothing, and the
            // result is just "&key=<result_key>".
            stringBuffer.append((i == 0 ? "" : "&") + key + "=" + value);
        }

        // The key is always appended last. A null result_key produces "&key=null" through string
        // concatenation.
        stringBuffer.append("&key=" + result_key);
        signResult = stringBuffer.toString();
        return signResult;
    }

    public static void queryEmoneyBalanceByCode(WalletPaymentHttpCallback<ModuleWalletQueryEmoneyBalanceResultInfo>
                                                        httpCallback, final String moneyCode) {
        WalletPaymentCommonRequest<ModuleWalletQueryEmoneyBalanceResultInfo> request = new WalletPaymentCommonRequest<ModuleWalletQueryEmoneyBalanceResultInfo>
                (PropertiesUtils.isPreventSnifferPacket()) {
            @Override
            public ModuleWalletQueryEmoneyBalanceResultInfo execute() throws Exception {
                return doRequest();
            }

            public ModuleWalletQueryEmoneyBalanceResultInfo doRequest() throws Exception {
                BaseParam param = BaseParam.getUrlParam();
                // A null code is sent as "", so the parameter is always present in the map.
                param.put("moneyCode", moneyCode == null ? "" : moneyCode);
                return getDao().doGet(URLConstants.MODULE_WALLET_QUERY_EMONEY_BALANCE, param, ModuleWalletQueryEmoneyBalanceResultInfo.class);
            }
        };
        httpCallback.initParams(request, BaseParam.getCertUpdateUrl());
        StarCommandHelper.doHttpCommand(request, httpCallback);
    }

}
