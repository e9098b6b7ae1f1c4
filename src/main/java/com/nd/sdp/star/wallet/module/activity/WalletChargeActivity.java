/*
 * Runs a recharge screen that buys a currency good through an external payment box. A balance item
 * comes from the Intent or from a lookup by recharge code. It sets the currency prefix, exchange
 * rate and top balance, then loads the goods grid, the payment channel radio buttons and a
 * protocol checkbox. Picking a good rewrites the pay amount text; that text and the protocol state
 * decide whether the confirm button is enabled. Confirming gets a dynamic key, signs and creates
 * an order, and passes the order id and channel to the payment box. A WalletAliPayEvent on
 * EventBus then starts order verification, retried once a second up to a count of 30, before the
 * result page opens.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.sdp.android.paychannelview.out.PayProtocolCheckChangeListener;
import com.nd.sdp.android.paychannelview.out.PayProtocolHelper;
import com.nd.sdp.android.paychannelview.out.PayProtocolSelector;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.base.UserAccountHelper;
import com.nd.sdp.star.wallet.format.WalletFormatUtil;
import com.nd.sdp.star.wallet.module.adapter.ChargeNumAdapter;
import com.nd.sdp.star.wallet.module.api.WalletApi;
import com.nd.sdp.star.wallet.module.entity.CreateOrderRequestBean;
import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletAllGoodsInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetDynamicKeyResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGoodInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryEmoneyBalanceResultInfo;
import com.nd.sdp.star.wallet.module.entity.WalletChargeOrderResultInfo;
import com.nd.sdp.star.wallet.module.event.WalletAliPayEvent;
import com.nd.sdp.star.wallet.module.widget.ChannelButton;
import com.nd.sdp.star.wallet.sdk.common.NdWalletSDK;
import com.nd.sdp.star.wallet.utils.GlobalVariables;
import com.nd.sdp.star.wallet.utils.NetworkUtil;
import com.nd.sdp.star.wallet.utils.WalletConstants;
import com.nd.sdp.star.wallet.utils.WalletEnv;
import com.nd.sdp.star.wallet.utils.WalletUtils;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.sdp.walletpaycommon.sdk.NdPaymentBase;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.security.MD5;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值页面，负责处理支付盒调用
 */
public class WalletChargeActivity extends BaseActivity {

    private GridView goodsGrid = null;
    private ChargeNumAdapter goodsAdapter = null;
    /**
     * Replaced as a whole by loadGoods with a fixed-size list over the returned rows; every later
     * lookup indexes it with selectedIndex.
     */
    private List<ModuleWalletGoodInfo> goodsList = new ArrayList<>(); // 商品列表
    private TextView payAmountView = null; // 支付金额
    private String chargeNum = null; // 充值e币
    private TextView confirmPayButton = null; // 确认支付按钮
    private TextView transTipView = null; // 货币汇率提示
    private TextView topTipView = null; // 顶部提示
    private RadioGroup channelGroup = null; // 充值渠道，单选框
    /**
     * pageNum, pageSize and goodsType are passed unchanged to queryAllGoods, so only the first
     * page of up to 16 goods is requested here.
     */
    private int pageNum = 1;
    private int pageSize = 16;
    private String goodsType = "virtualMoney";
    /**
     * Set only through setCustomAmount; it is sent as the order amount and becomes the charge
     * count shown on the result page when the selected good is "NDGoldAny".
     */
    private String customAmount = null; // 自定义金额
    private double exchangeRate; // 汇率
    /**
     * Sent as both payment_channel and payment_type when the supported channels are queried.
     */
    private String cashType;
    private String cashPrefix; // 货币符号
    /**
     * Set to the first loaded channel, then updated by the radio group listener; read by
     * createOrder and by the channel analytics event.
     */
    private String selectedChannel; // 当前选中的支付渠道
    /**
     * Static, so its value is shared by every instance of this activity and outlives any one of
     * them; before any tap it is 0, which selects the first good.
     */
    private static int selectedIndex; // 当前选中的商品位置
    private String currencyType = null; // e币单位名称
    private String orderId; // 订单ID
    private MaterialDialog checkDialog; // 查询支付结果对话框
    /**
     * Reset to 0 by a success event and raised once per verify request; 30 is the stop limit in
     * pollPayResult.
     */
    private int pollCount = 0; // 订单查询次数
    /**
     * Bound to the main looper so retried verification runs on the UI thread; its pending
     * pollRunnable is removed in onDestroy.
     */
    private Handler mainHandler; // 主线程Handler
    private LinearLayout topBalanceLayout; // 顶部当前余额布局
    private TextView topBalanceNameView; // 余额名称
    private TextView topBalanceValueView; // 当前余额
    private EmoneyBalanceItem rechargeItem; // 外部传入的余额信息
    /**
     * Stays null when PayProtocolHelper gives no selector, and isProtocolChecked then treats the
     * protocol as accepted.
     */
    private PayProtocolSelector protocolSelector; // 签约协议选择器
    private LinearLayout protocolContainer; // 签约协议容器
    private String rechargeCode = "CHANNEL_EMONEY"; // 充值标识

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views must be looked up before listeners are bound and before applyBalanceItem writes
        // into them, so this order cannot be swapped.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_charge);
        mainHandler = new Handler(getMainLooper());
        initViews();
        bindListeners();
        rechargeItem = getIntent().getParcelableExtra("RECHARGE_DATA");
        // Replaces the field's initial "CHANNEL_EMONEY" only when the extra is present.
        String passedCode = getIntent().getStringExtra("RECHARGE_CODE");
        if (passedCode != null) {
            rechargeCode = passedCode;
        }
        // An item passed in the Intent is used directly with no balance query. Otherwise it is
        // looked up by code. With neither, no goods or channels are loaded, because only
        // applyBalanceItem starts those loads.
        if (rechargeItem != null) {
            applyBalanceItem(rechargeItem);
        } else if (!TextUtils.isEmpty(rechargeCode)) {
            loadBalanceItemByCode(rechargeCode);
        }
        // Registration lets onEventMainThread receive payment results; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Resolves every view the listeners and loaders later touch; a missing id here would surface
     * as a failure in bindListeners or applyBalanceItem.
     */
    private void initViews() {
        goodsGrid = (GridView) findView(R.id.module_wallet_charge_num_grid_view);
        payAmountView = (TextView) findView(R.id.module_wallet_charge_payrmb_fee);
        setToolbarTitle(R.string.module_wallet_charge);
        setSupportActionBar(toolbar);
        confirmPayButton = (TextView) findView(R.id.module_wallet_charge_confirm_pay_btn);
        transTipView = (TextView) findView(R.id.module_wallet_charge_money_trans_tip_tv);
        topTipView = (TextView) findView(R.id.module_wallet_charge_top_tip_tv);
        channelGroup = (RadioGroup) findView(R.id.rg_charge_pay_channel);
        topBalanceNameView = (TextView) findView(R.id.tv_top_balance_name);
        topBalanceValueView = (TextView) findView(R.id.tv_top_balance_value);
        topBalanceLayout = (LinearLayout) findView(R.id.ll_top_balance);
        protocolContainer = (LinearLayout) findView(R.id.pay_protocol_container);
    }

    /**
     * 应用充值余额信息
     */
    private void applyBalanceItem(EmoneyBalanceItem item) {
        // Currency fields are stored first because updatePayAmount formats with cashPrefix and
        // both channel loaders send cashType.
        this.cashType = item.getCash();
        this.cashPrefix = item.getCashPrefix();
        this.exchangeRate = item.getExchangeRate();
        transTipView.setText(item.getRechargeInfo());
        showTopBalance(item);
        // Writes a zero amount before any good is chosen, so the confirm button starts out judged
        // against a zero amount.
        updatePayAmount(0);
        loadGoods();
        // Channels come from the app-factory data center when the SDK reports that mode, otherwise
        // from the payment SDK directly.
        if (NdWalletSDK.getInstance().isAppfactory()) {
            loadChannelsFromAppFactory();
        } else {
            loadChannelsFromSdk();
        }
        setupProtocolSelector();
    }

    /**
     * Builds the selector once; the container is cleared before the view is added, and later calls
     * do nothing while the selector exists.
     */
    private void setupProtocolSelector() {
        if (protocolSelector == null) {
            protocolContainer.removeAllViews();
            protocolSelector = PayProtocolHelper.createSelector(this, "paymentProtocol");
            if (protocolSelector != null && protocolSelector.getView() != null) {
                protocolContainer.addView(protocolSelector.getView(),
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                protocolSelector.setPayProtocolCheckChangeListener(new PayProtocolCheckChangeListener() {
                    @Override
                    public void onPayProtocolCheckChange(boolean isChecked) {
                        // Each toggle of the protocol checkbox recomputes the button with this
                        // flag as the caller's part of the condition.
                        updateConfirmButton(isChecked);
                    }
                });
            }
        }
    }

    /**
     * 根据e币个数和协议是否勾选选择来决定按钮是否可用
     */
    private void updateConfirmButton(boolean enabled) {
        boolean amountValidate = true;
        if (!TextUtils.isEmpty(payAmountView.getText().toString()) && "0".equals(WalletFormatUtil.stripNonNumeric(payAmountView
                .getText().toString()))) {
            amountValidate = false;
        }
        confirmPayButton.setEnabled(enabled && isProtocolChecked() && amountValidate);
    }

    /**
     * With no selector there is no protocol to accept, so only the amount and the caller's flag
     * decide.
     */
    private boolean isProtocolChecked() {
        if (protocolSelector != null) {
            return protocolSelector.isChecked();
        }
        return true;
    }

    /**
     * 根据充值code获取当前e币余额信息。
     */
    private void loadBalanceItemByCode(final String rechargeCode) {
        WalletApi.queryEmoneyBalanceByCode(new WalletPaymentHttpCallback() {
            @Override
            public void onHttpSuccess(Object result) {
                onBalanceInfo((ModuleWalletQueryEmoneyBalanceResultInfo) result);
            }

            public void onBalanceInfo(ModuleWalletQueryEmoneyBalanceResultInfo result) {
                EmoneyBalanceItem[] items = result.getItems();
                EmoneyBalanceItem item = null;
                for (EmoneyBalanceItem walletItem : items) {
                    if (rechargeCode.endsWith(walletItem.getCode())) {
                        item = walletItem;
                        break;
                    }
                }
                if (item != null) {
                    applyBalanceItem(item);
                }

            }

            @Override
            public void onHttpFail(Exception e) {
                // On failure the code is logged and the error shown; the page is left without a
                // balance item.
                Logger.e("WalletChargeActivity", "recharge activity get emoney(" + rechargeCode + ") info failed: " + e);
                WalletUtils.showExceptionMessage(e);
            }
        }, rechargeCode);
    }

    /**
     * 设置顶部余额信息
     */
    private void showTopBalance(EmoneyBalanceItem item) {
        // A null item hides the whole balance row; otherwise the name goes into the tip string and
        // the formatted balance is shown.
        if (item != null) {
            String tip = getResources().getString(R.string.module_wallet_charge_top_balance_tip, item.getName());
            topBalanceNameView.setText(tip);
            topBalanceValueView.setText(formatBalance(item));
            topBalanceLayout.setVisibility(View.VISIBLE);
        } else {
            topBalanceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 格式化余额数字
     *
     * @param item 余额对象
     */
    private String formatBalance(EmoneyBalanceItem item) {
        String balance = item.getBalance() == null ? "" : item.getBalance();
        if (!item.getIsDouble() && balance.contains(".")) {
            balance = balance.substring(0, balance.indexOf("."));
        }
        return balance.contains(".") ? WalletFormatUtil.addThousandsSeparator(balance.split("\\.")[0]) + "." + balance.split("\\.")[1]
                : WalletFormatUtil.addThousandsSeparator(balance);
    }

    /**
     * 获取充值支付盒渠道
     */
    private void loadChannelsFromAppFactory() {
        try {
            String dataKey = "com.nd.sdp.component.payment:support_payment_channel";
            IKvDataProvider kvDataProvider = AppFactory.instance().getDataCenter().getKvProvider(dataKey);

            // With no provider the method returns without touching the confirm button.
            if (kvDataProvider == null) {
                return;
            }
            JSONObject params = new JSONObject();
            params.put("source_component_id", WalletEnv.getInstance().getmComponentId()); // 来源组件
            params.put("payment_channel", cashType);
            params.put("payment_type", cashType);
            kvDataProvider.addObserver(params.toString(), new IKvDataObserver() {
                @Override
                public void onChange(KvDataProviderBase kvDataProviderBase, String id, String s) {
                    // Answers arriving after the activity started finishing are ignored so no
                    // views are added to a closing screen.
                    if (isFinishing()) {
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // No channels means payment cannot proceed, so the button is disabled.
                        if (jsonArray == null || jsonArray.length() < 1) {
                            updateConfirmButton(false);
                            return;
                        }
                        // Each entry in "data" becomes one ChannelButton built from its index,
                        // channel code, picture flag and name.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject channelObject = jsonArray.getJSONObject(i);
                            ChannelButton channelButton = new ChannelButton(WalletChargeActivity.this);
                            channelButton.setChannelButton(i, channelObject.getString("payment_channel"), channelObject.getString("channel_pic_enable"), channelObject
                                    .getString("channel_name"));
                            channelGroup.addView(channelButton, RadioGroup.LayoutParams.MATCH_PARENT,
                                    RadioGroup.LayoutParams.WRAP_CONTENT);
                        }
                        // selectedChannel is assigned here directly rather than left to the change
                        // listener, so the first channel is used even if no change event fires.
                        selectedChannel = jsonArray.getJSONObject(0).getString("payment_channel");
                        channelGroup.check(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        updateConfirmButton(false);
                    }
                }
            });
            kvDataProvider.getString(params.toString());
        } catch (Exception e) {
            e.printStackTrace();
            updateConfirmButton(false);
        }
    }

    /**
     * 如果不依赖appfactory，可以通过NdPaymentSDK获取支持充值支付盒。
     */
    private void loadChannelsFromSdk() {
        try {
            NdPaymentBase ndPaymentBase = NdWalletSDK.getInstance().invokePaymentBase("com.nd.sdp.android.ndpayment.sdk.NdPaymentSDK");
            if (ndPaymentBase == null) {
                updateConfirmButton(false);
                return;
            }
            ndPaymentBase.getSupportChannels(cashType, cashType, WalletEnv.getInstance().getmComponentId(), null, null, null,
                    new NdPaymentBase.Callback<HashMap>() {
                @Override
                public void onSuccess(HashMap hashMap) {
                    onChannelsLoaded(hashMap);
                }

                public void onChannelsLoaded(HashMap hashMap) {
                    if (isFinishing()) {
                        return;
                    }
                    try {
                        // The returned map is turned into a JSON string and parsed again, so the
                        // "data" array is handled exactly like the app-factory answer.
                        JSONObject jsonObject = new JSONObject(JsonUtils.map2jsonStr(hashMap));
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        if (jsonArray == null || jsonArray.length() < 1) {
                            updateConfirmButton(false);
                            return;
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject channelObject = jsonArray.getJSONObject(i);
                            ChannelButton channelButton = new ChannelButton(WalletChargeActivity.this);
                            channelButton.setChannelButton(i, channelObject.getString("payment_channel"), channelObject.getString("channel_pic_enable"), channelObject
                                    .getString("channel_name"));
                            channelGroup.addView(channelButton, RadioGroup.LayoutParams.MATCH_PARENT,
                                    RadioGroup.LayoutParams.WRAP_CONTENT);
                        }
                        selectedChannel = jsonArray.getJSONObject(0).getString("payment_channel");
                        channelGroup.check(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        updateConfirmButton(false);
                    } catch (IOException e) {
                        e.printStackTrace();
                        updateConfirmButton(false);
                    }
                }

                @Override
                public void onFailed(Exception exception) {
                    // An SDK failure disables the button, leaving no channel to pay with.
                    exception.printStackTrace();
                    updateConfirmButton(false);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            updateConfirmButton(false);
        }
    }

    /**
     * 更新面额
     *
     * @param rmbFee 金额
     */
    public void updatePayAmount(double rmbFee) {
        rmbFee = Math.round(rmbFee * 100) / 100.0;
        String pay;
        if (0.00d == rmbFee) {
            pay = String.format(getResources().getString(R.string.module_wallet_charge_pay_money), cashPrefix, "0");
        } else {
            pay = String.format(getResources().getString(R.string.module_wallet_charge_pay_money), cashPrefix, WalletFormatUtil
                    .formatTwoDecimals(String.valueOf(rmbFee)));
        }
        payAmountView.setText(pay);
        updateConfirmButton(true); // 如果金额的中e币个数不为0，则允许进入充值环节
    }

    private void bindListeners() {
        goodsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The adapter highlights the tapped cell and the static index records it for
                // ordering, analytics and the result page.
                goodsAdapter.selectItem(position);
                selectedIndex = position;
                //点击其它面额始终获取按钮可用状态
                if ("NDGoldAny".equals(goodsList.get(position).getGood_code())) {
                    showKeyboard();
                } else {
                    double price_real = goodsList.get(position).getPrice_real();
                    updatePayAmount(price_real);
                }
            }
        });
        channelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked id is used to look up the radio button, which must be a
                // ChannelButton for the cast to hold.
                ChannelButton selectedRadioButton = (ChannelButton) findView(i);
                selectedChannel = selectedRadioButton.getChannel();
            }
        });
        confirmPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPayment();
            }
        });
        setNavigationListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取充值商品列表
     */
    public void loadGoods() {
        WalletApi.queryAllGoods(pageNum, pageSize, goodsType, new WalletPaymentHttpCallback() {
            @Override
            public void onHttpSuccess(Object result) {
                onGoodsLoaded((ModuleWalletAllGoodsInfo) result);
            }

            public void onGoodsLoaded(ModuleWalletAllGoodsInfo result) {
                // Late answers after finishing are dropped so no adapter is attached to a closing
                // screen.
                if (isFinishing()) {
                    return;
                }
                if (result != null) {
                    goodsList = Arrays.asList(result.getRows());
                    goodsAdapter = new ChargeNumAdapter(WalletChargeActivity.this, goodsList, exchangeRate);
                    goodsGrid.setAdapter(goodsAdapter);
                    WalletConstants.ND_EMONEY_NAME = GlobalVariables.getInstance().getWallet_emoney_name();
                    currencyType = result.getObj().replace("${nd_emoney_name}", WalletConstants.ND_EMONEY_NAME);
                    String obj = String.format(getResources().getString(R.string.module_wallet_charge_select_charge_num),
                            result.getObj().replace("${nd_emoney_name}", WalletConstants.ND_EMONEY_NAME));
                    topTipView.setText(obj);
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                e.printStackTrace();
                WalletUtils.showExceptionMessage(e);
            }
        });
    }

    /**
     * 设置选中位置
     */
    public void setSelectedIndex(int selectedIndex) {
        WalletChargeActivity.selectedIndex = selectedIndex;
    }

    /**
     * 设置用户自定义金额
     */
    public void setCustomAmount(String customAmount) {
        this.customAmount = customAmount;
    }

    /**
     * 提交支付
     */
    public void submitPayment() {
        try {
            updateConfirmButton(false); // 禁用按钮
            if (!NetworkUtil.isNetworkConnected(WalletChargeActivity.this)) {
                ToastUtil.show(R.string.module_wallet_net_work_err);
                updateConfirmButton(true);
                return;
            }
            String feeRmb = payAmountView.getText().toString();
            if (TextUtils.isEmpty(feeRmb)) {
                ToastUtil.show(getResources().getString(R.string.module_wallet_please_select_or_input_charge_num));
                updateConfirmButton(true);
                return;
            }
            if ("0".equals(WalletFormatUtil.stripNonNumeric(feeRmb.toString()))) {
                ToastUtil.show(getResources().getString(R.string.module_wallet_the_charge_num_cannot_be_zero));
                updateConfirmButton(true);
                return;
            }
            String goodId = goodsList.get(selectedIndex).getId();
            createOrder(customAmount, goodId, selectedChannel);
        } catch (Exception e) {
            // Exceptions here are only printed; the button is not re-enabled on this path.
            e.printStackTrace();
        }
    }

    /**
     * 创建订单
     */
    private void createOrder(final String amount, String goodId, String channel) {
        try {
            final CreateOrderRequestBean createOrderRequestBean = new CreateOrderRequestBean();
            createOrderRequestBean.setUid(String.valueOf(UserAccountHelper.getCurrentUserId()));
            createOrderRequestBean.setClient_ip(NetworkUtil.getLocalIpAddress(this));
            // The pay source is sent as the fixed value 2.
            createOrderRequestBean.setPay_source(2);
            createOrderRequestBean.setChannel(channel);
            createOrderRequestBean.setGood_id(goodId);
            createOrderRequestBean.setAmount(amount);
            WalletApi.getDynamicKey(new WalletPaymentHttpCallback() {
                @Override
                public void onHttpSuccess(Object result) {
                    onDynamicKeyLoaded((ModuleWalletGetDynamicKeyResultInfo) result);
                }

                public void onDynamicKeyLoaded(ModuleWalletGetDynamicKeyResultInfo result) {
                    if (isFinishing()) {
                        return;
                    }
                    String sign;
                    String dynamicKey = result.getKey();
                    if ("NDGoldAny".equals(goodsList.get(selectedIndex).getGood_code())) {
                        sign = createOrderRequestBean.getAmount() + createOrderRequestBean.getChannel() + createOrderRequestBean.getClient_ip() + createOrderRequestBean
                                .getGood_id() + createOrderRequestBean.getPay_source() + createOrderRequestBean.getUid() + dynamicKey;
                        sign = MD5.getMD5(sign);
                    } else {
                        // Fixed goods sign the same fields without the amount, and the amount is
                        // then cleared so the request carries an empty amount.
                        sign = createOrderRequestBean.getChannel() + createOrderRequestBean.getClient_ip() + createOrderRequestBean.getGood_id() +
                                createOrderRequestBean.getPay_source() + createOrderRequestBean.getUid() + dynamicKey;
                        sign = MD5.getMD5(sign);
                        createOrderRequestBean.setAmount("");
                    }
                    createOrderRequestBean.setSign(sign);
                    WalletApi.createOrder(createOrderRequestBean, new WalletPaymentHttpCallback() {
                        @Override
                        public void onHttpSuccess(Object result) {
                            onOrderCreated((WalletChargeOrderResultInfo) result);
                        }

                        public void onOrderCreated(WalletChargeOrderResultInfo result) {
                            if (isFinishing()) {
                                return;
                            }
                            MapScriptable<String, Object> param = new MapScriptable<>();
                            param.put("payment_channel", result.getPayment_channel());
                            param.put("source_component_id", WalletEnv.getInstance().getmComponentId());
                            // The order id is kept on the activity because pollPayResult verifies
                            // it later.
                            WalletChargeActivity.this.orderId = result.getOrder_id();
                            param.put("order_id", result.getOrder_id());
                            param.put("integrated_payment_protocol", true); // 是否开放签约协议
                            // In app-factory mode the order is passed through an app event and two
                            // analytics events are fired; otherwise the SDK event is sent and no
                            // analytics are recorded.
                            if (NdWalletSDK.getInstance().isAppfactory()) {
                                AppFactory.instance().triggerEvent(WalletChargeActivity.this, "wallet_event_change_channel", param); // appfactory
                                trackChargeEvent();
                                trackChannelEvent();
                            } else {
                                NdWalletSDK.getInstance().triggerEventToPayment(WalletChargeActivity.this, "onPayChannelChange",
                                        param); // 非appfactory，不做统计
                            }
                        }

                        @Override
                        public void onHttpFail(Exception e) {
                            e.printStackTrace();
                            WalletUtils.showExceptionMessage(e);
                            // Order creation failed, so the button is re-enabled for another
                            // attempt.
                            updateConfirmButton(true);
                        }
                    });
                }

                @Override
                public void onHttpFail(Exception e) {
                    WalletUtils.showExceptionMessage(e);
                    e.printStackTrace();
                    // A failed key request re-enables the button, since no order was created.
                    updateConfirmButton(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 触发投放埋点事件-渠道信息
     */
    private void trackChannelEvent() {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("operate_name", "onEventValue");
        param.put("operate_param", "wallet_coin_charge_event");
        Map<String, String> map = new HashMap<>();
        map.put("action", "充值-支付方式");
        map.put("charge_channel", selectedChannel);
        param.put("operate_param_map", map);
        param.put("operate_param_value", selectedChannel);
        AppFactory.instance().triggerEvent(this, "appfactory_data_analytics_event", param);
    }

    /**
     * 触发投放埋底层数据分析事件-充值信息
     */
    private void trackChargeEvent() {
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("operate_name", "onEventValue");
        param.put("operate_param", "wallet_coin_charge_event");
        Map<String, String> map = new HashMap<>();
        map.put("action", "充值-充值金额");
        map.put("charge_num", goodsList.get(selectedIndex).getNum() + "-" + goodsList.get(selectedIndex).getPrice_real());
        param.put("operate_param_map", map);
        param.put("operate_param_value", goodsList.get(selectedIndex).getId());
        AppFactory.instance().triggerEvent(this, "appfactory_data_analytics_event", param);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks stops scheduled verification after the activity is gone; the
        // unregister pairs with onCreate.
        mainHandler.removeCallbacks(pollRunnable);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 跳转到结果页面
     */
    protected void goToResultPage() {
        updateConfirmButton(true);
        if ("NDGoldAny".equals(goodsList.get(selectedIndex).getGood_code())) {
            chargeNum = customAmount;
        } else {
            chargeNum = String.valueOf(goodsList.get(selectedIndex).getNum());
        }
        Intent intent = new Intent(WalletChargeActivity.this, WalletChargeResultActivity.class);
        intent.putExtra("charge_nd_num", chargeNum);
        intent.putExtra("currency_type", currencyType);
        startActivity(intent);
        finish();
    }

    /**
     * A cancelled payment shows a toast and lets the user try again.
     */
    protected void onPayCancelled() {
        ToastUtil.show(R.string.module_wallet_pay_cancel);
        updateConfirmButton(true);
    }

    /**
     * Used for result code 3 and for any unknown code; it only re-enables the button.
     */
    protected void onPayPending() {
        updateConfirmButton(true);
    }

    /**
     * 定时查询支付结果
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            pollPayResult();
            mainHandler.removeCallbacks(pollRunnable);
        }
    };

    /**
     * 查询支付结果
     */
    private void pollPayResult() {
        WalletApi.verifyOrder(orderId, new WalletPaymentHttpCallback<HashMap>() {
            @Override
            public void onHttpSuccess(HashMap result) {
                onPollResult(result);
            }

            public void onPollResult(HashMap result) {
                if (isFinishing()) {
                    return;
                }
                Logger.i("WalletChargeActivity", "currentCount:" + pollCount);
                // A paid order closes the dialog and opens the result page.
                if ((boolean) result.get("result")) {
                    dismissCheckDialog();
                    goToResultPage();
                } else {
                    // Still unpaid at the limit: the dialog closes, a wait-and-check-later toast
                    // is shown and the activity finishes.
                    if (pollCount >= 30) {
                        dismissCheckDialog();
                        updateConfirmButton(true);
                        ToastUtil.show(R.string.module_wallet_pay_wait_after);
                        WalletChargeActivity.this.finish();
                        return;
                    }
                    mainHandler.postDelayed(pollRunnable, 1000);
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                if (isFinishing()) {
                    return;
                }
                // Network failures retry under the same limit, but at the limit the activity stays
                // open with the button re-enabled.
                if (pollCount < 30) {
                    mainHandler.postDelayed(pollRunnable, 1000);
                } else {
                    dismissCheckDialog();
                    updateConfirmButton(true);
                }
            }
        });
        pollCount++;
    }

    /**
     * 对支付结果进行处理
     *
     * @param aliPayEvent 支付结果
     */
    public void onEventMainThread(WalletAliPayEvent aliPayEvent) {
        switch (aliPayEvent.getResultCode()) {
            case 0:
            case 1:
                pollCount = 0;
                showCheckDialog();
                pollPayResult();
                break;
            case 2:
                onPayCancelled();
                break;
            case 3:
                onPayPending();
                break;
            default:
                onPayPending();
                break;
        }
    }

    /**
     * 显示查询支付结果对话框
     */
    private void showCheckDialog() {
        if (checkDialog == null) {
            checkDialog = new MaterialDialog.Builder(WalletChargeActivity.this)
                    .content(R.string.module_wallet_check_charge)
                    .progress(true, 0).build();
            checkDialog.setCanceledOnTouchOutside(false);
            checkDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    if (KeyEvent.KEYCODE_BACK == i) {
                        finish();
                    }
                    return false;
                }
            });
        }
        checkDialog.show();
    }

    /**
     * 移除查询支付结果对话框
     */
    private void dismissCheckDialog() {
        // Guards against a dialog that was never built or is already hidden, since both polling
        // paths call this.
        if (checkDialog != null && checkDialog.isShowing()) {
            checkDialog.dismiss();
        }
    }
}
