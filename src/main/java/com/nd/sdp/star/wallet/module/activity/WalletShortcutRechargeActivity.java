/*
 * Shows a top-up screen for a pending payment that needs more virtual money than the user holds,
 * and hands the payment back once the balance covers it. On start it parses the payment request
 * and queries the balance. If the balance is enough, it forwards the request at once; otherwise it
 * loads recharge goods and then payment channels. Confirming a good fetches a signing key, creates
 * a charge order and hands it to the payment side. The outcome returns as a WalletAliPayEvent: a
 * success is verified with the server, the balance is raised by the bought count, and the same
 * enough-or-reload check runs again. Backing out reports a cancelled result for the original
 * payment.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.pay.ack.PayAckManager;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.UserAccountHelper;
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
import com.nd.sdp.star.wallet.utils.FastJsonUtil;
import com.nd.sdp.star.wallet.utils.NetworkUtil;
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
import com.nd.smartcan.commons.util.security.MD5;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 充值页面
 */

public class WalletShortcutRechargeActivity extends Activity {

    private TextView titleView;
    private TextView leftHintView;
    private ImageView moneyIconView;
    private TextView leftMoneyView;
    private RecyclerView goodsView;
    private Button confirmButton;
    private RadioGroup channelGroup;
    private ImageView closeButton;

    /**
     * Current virtual-money balance, parsed from the balance query and raised by selectedNum after
     * each verified recharge; compared against orderMoney to decide whether to forward the
     * payment.
     */
    private double balance = 0;
    /**
     * Amount the pending payment needs, read from the money entry of order_detail in the launch
     * intent; stays 0 when order_detail is absent.
     */
    private double orderMoney = 0;
    /**
     * Count of the good being paid for, copied when confirm is tapped, so tapping another row
     * afterwards does not change what onRechargeSuccess adds.
     */
    private double selectedNum = 0;
    /**
     * Good highlighted in the list; preset by selectGoods to the smallest good covering the
     * shortfall and replaced whenever the user taps a row.
     */
    private ModuleWalletGoodInfo selectedGood;
    /**
     * Payment channel code sent with a new order; set to the first listed channel once channels
     * load and updated whenever a ChannelButton is checked.
     */
    private String channel;
    /**
     * Copied from the first balance item's flag; decides whether the balance is shown with two
     * decimals or none.
     */
    private boolean showDecimals = false;
    /**
     * Whole launch request; forwarded unchanged when the balance suffices, and its
     * source_component_id is echoed on cancel. Null when the param extra cannot be parsed.
     */
    private MapScriptable payParams;
    /**
     * Order id of the payment being funded, taken from the nested pay_params JSON and reported
     * back when the user cancels.
     */
    private String payOrderId;
    /**
     * Id of the charge order created here; verified with the server when the payment result event
     * reports success.
     */
    private String chargeOrderId;
    /**
     * Provider and observer are kept together so the observer can be detached in onDestroy or
     * before another one is registered.
     */
    private IKvDataProvider channelKvProvider;
    private IKvDataObserver channelKvObserver;

    //////////////////////////////////////////////////////////////////////
    // Lifecycle
    //////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.module_wallet_shortcut_recharge_activity);

        // Registered before any request is sent, so payment result events posted while this screen
        // is alive reach onEventMainThread.
        EventBus.getDefault().register(this);

        // Must run before loadEmoneyBalance, because the balance handler compares against
        // orderMoney and forwards payParams.
        parseIntent();
        // Views are looked up before listeners are attached and before any network callback writes
        // into them.
        bindViews();
        bindListeners();
        loadEmoneyBalance();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate; removing the key-value observer keeps channel
        // responses from reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
        removeChannelObserver();
    }

    /**
     * Detaches the observer only when both provider and observer are set, but always clears the
     * observer reference; the provider reference is kept.
     */
    private void removeChannelObserver() {
        if (channelKvProvider != null && channelKvObserver != null) {
            channelKvProvider.removeObserver(channelKvObserver);
        }
        channelKvObserver = null;
    }

    @Override
    public void onBackPressed() {
        // Only a screen launched with a payment request reports a result. The payload carries the
        // fixed PAY_CANCEL code, a localized name, the caller's component id and the pending order
        // id.
        if (payParams != null) {
            MapScriptable params = new MapScriptable();
            params.put("result", false);
            params.put("code", "PAYMENT/PAY_CANCEL");
            params.put("name", getResources().getString(R.string.module_wallet_pay_cancel));
            params.put("source_component_id", payParams.get("source_component_id"));
            params.put("order_id", payOrderId);
            // Inside the app factory the result goes through the acknowledgement manager when that
            // order uses acknowledgement, otherwise as a plain app event; outside it goes through
            // the payment SDK bridge.
            if (NdWalletSDK.getInstance().isAppfactory()) {
                if (PayAckManager.getInstance().isOrderUseAck(payOrderId)) {
                    PayAckManager.getInstance().getPaySideAck(payOrderId).doPayResultWithoutAck("payment_event_pay_result", params);
                } else {
                    AppFactory.instance().triggerEvent(this, "payment_event_pay_result", params);
                }
            } else {
                NdWalletSDK.getInstance().triggerEventToPayment(this, "onPaymentResult", params);
            }
        }
        // The screen closes whether or not a result was reported.
        finish();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // The param extra holds a JSON object whose pay_params and order_detail entries are
        // themselves JSON strings, so each is parsed a second time.
        String payParamsStr = intent.getStringExtra("param");
        payParams = FastJsonUtil.json2obj(payParamsStr, MapScriptable.class);
        if (payParams != null) {
            Object payParamStr = payParams.get("pay_params");
            if (payParamStr != null) {
                // A malformed pay_params string only logs the error and leaves payOrderId null.
                try {
                    JSONObject payParamsJson = new JSONObject((String) payParams.get("pay_params"));
                    payOrderId = payParamsJson.optString("order_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Object orderDetailStr = payParams.get("order_detail");
            if (orderDetailStr != null) {
                try {
                    JSONObject orderDetail = new JSONObject((String) payParams.get("order_detail"));
                    // optDouble yields NaN when money is missing, and any comparison with NaN is
                    // false, so the balance check then goes on to loading goods.
                    orderMoney = orderDetail.optDouble("money");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //////////////////////////////////////////////////////////////////////
    // Views
    //////////////////////////////////////////////////////////////////////

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.module_wallet_tv_title);
        leftHintView = (TextView) findViewById(R.id.module_wallet_tv_left_hint);
        moneyIconView = (ImageView) findViewById(R.id.module_wallet_iv_money_icon);
        leftMoneyView = (TextView) findViewById(R.id.module_wallet_tv_left_money);
        goodsView = (RecyclerView) findViewById(R.id.module_wallet_rv);
        confirmButton = (Button) findViewById(R.id.module_wallet_btn_confirm);
        channelGroup = (RadioGroup) findViewById(R.id.module_wallet_rg_channel);
        closeButton = (ImageView) findViewById(R.id.module_wallet_iv_close);

        // Clears the activity title; the visible title text is set later from the balance result.
        setTitle(null);
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a selected good no order is created, and an error toast is shown
                // instead.
                if (selectedGood != null) {
                    // Captured now because onRechargeSuccess adds selectedNum only after the
                    // asynchronous payment and verification finish.
                    selectedNum = selectedGood.getNum();
                    // The real price becomes the order amount, and the channel is whichever one
                    // was last checked or set as the default.
                    createOrder(String.valueOf(selectedGood.getPrice_real()),
                            selectedGood.getId(), channel);
                } else {
                    ToastUtil.show(R.string.module_wallet_recharge_error);
                }
            }
        });

        channelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checked ids belong to the ChannelButton children added by the channel loaders.
                ChannelButton channelButton = (ChannelButton) findViewById(checkedId);
                channel = channelButton.getChannel();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing behaves exactly like the back key, so the cancel result is reported the
                // same way.
                onBackPressed();
            }
        });
    }

    private void showGoods(ArrayList<ModuleWalletGoodInfo> goods,
                           boolean showIcon) {
        // An empty list returns early and leaves any earlier adapter in place. Otherwise a fresh
        // adapter replaces the old one, so a reload after a partial recharge shows the new
        // selection.
        if (goods == null || goods.size() <= 0) {
            return;
        }

        GoodsAdapter adapter = new GoodsAdapter(this, goods, showIcon);
        LinearLayoutManager manager = null;
        // Goods with icons use a three-column grid, and plain goods use a vertical list.
        // GridLayoutManager extends LinearLayoutManager, so one variable holds either.
        if (showIcon) {
            manager = new GridLayoutManager(this, 3);
        } else {
            manager = new LinearLayoutManager(this);
        }
        goodsView.setLayoutManager(manager);
        goodsView.setAdapter(adapter);
        // selectGoods always puts selectedGood into the list it returns, so this index highlights
        // the preset good.
        adapter.setSelectedIndex(goods.indexOf(selectedGood));
    }

    //////////////////////////////////////////////////////////////////////
    // Refresh Data
    //////////////////////////////////////////////////////////////////////

    private void loadEmoneyBalance() {
        // The CHANNEL_EMONEY code passed as the last argument picks the balance queried. A failure
        // only shows the error, and no goods are loaded.
        WalletApi.queryEmoneyBalanceByCode(new WalletPaymentHttpCallback<ModuleWalletQueryEmoneyBalanceResultInfo>() {
            @Override
            public void onHttpSuccess(ModuleWalletQueryEmoneyBalanceResultInfo result) {
                handleBalanceResult(result);
            }

            @Override
            public void onHttpFail(Exception e) {
                WalletUtils.showExceptionMessage(e);
            }

            public void handleBalanceResult(ModuleWalletQueryEmoneyBalanceResultInfo emoneyBalanceResultInfo) {

                // With no balance items nothing is shown and no further step runs.
                if (emoneyBalanceResultInfo == null ||
                        emoneyBalanceResultInfo.getItems() == null
                        || emoneyBalanceResultInfo.getItems().length <= 0) {
                    return;
                }

                // Only the first balance item is used; its balance arrives as a string and is
                // parsed.
                EmoneyBalanceItem emoneyBalance = emoneyBalanceResultInfo.getItems()[0];
                showDecimals = emoneyBalance.getIsDouble();
                balance = Double.parseDouble(emoneyBalance.getBalance());
                titleView.setText(getString(R.string.module_wallet_emoney_not_enough, emoneyBalance.getName()));

                // Speaks the new title through accessibility services as soon as it is set.
                titleView.announceForAccessibility(titleView.getText().toString().trim());

                leftHintView.setText(getString(R.string.module_wallet_emoney_left, emoneyBalance.getName()));

                ImageLoaderUtils.getInstance(moneyIconView.getContext()).displayImage(emoneyBalance.getMstrUrl(), moneyIconView);
                refreshBalance();

                // Example: a balance of 120 against an orderMoney of 100 forwards the original
                // request and closes the screen. A balance of 30 goes on to load recharge goods
                // for the 70 still missing.
                if (balance >= orderMoney) { // balance is enough,try pay
                    if (NdWalletSDK.getInstance().isAppfactory()) {
                        AppFactory.instance().triggerEvent(WalletShortcutRechargeActivity.this,
                                "payment_event_consume_pay_order", payParams);
                    } else {
                        NdWalletSDK.getInstance().triggerEventToPayment(WalletShortcutRechargeActivity.this,
                                "payConsumeOrderWithouUiPage", payParams);
                    }

                    //直接finish掉
                    finish();
                } else {  // balance is not enough, get charge goods, to pay
                    loadGoods();
                }
            }
        }, "CHANNEL_EMONEY");
    }

    private void loadGoods() {

        // The two zeros and the virtualMoney type are passed as given. Each successful response
        // rebuilds the goods list from the current shortfall.
        WalletApi.queryAllGoods(0, 0, "virtualMoney",
                new WalletPaymentHttpCallback<ModuleWalletAllGoodsInfo>() {
                    @Override
                    public void onHttpSuccess(ModuleWalletAllGoodsInfo result) {
                        handleGoodsResult(result);
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        e.printStackTrace();
                        WalletUtils.showExceptionMessage(e);
                    }

                    public void handleGoodsResult(ModuleWalletAllGoodsInfo allGoodsResultInfo) {
                        // The icon layout is chosen from the first row as received, before
                        // selectGoods re-sorts the array.
                        boolean showIcon = allGoodsResultInfo.getRows() != null &&
                                allGoodsResultInfo.getRows().length > 0 &&
                                !TextUtils.isEmpty(allGoodsResultInfo.getRows()[0].getIcon());

                        showGoods(selectGoods(allGoodsResultInfo.getRows()), showIcon);
                        // Channels are loaded only after the goods have arrived. Buttons already
                        // shown are kept.
                        if (channelGroup.getChildCount() > 0) {
                            return;
                        }
                        // Channels come from the app-factory data center or from the payment SDK,
                        // depending on the host.
                        if (NdWalletSDK.getInstance().isAppfactory()) {
                            loadChannelsAppfactory();
                        } else {
                            loadChannelsPayment();
                        }
                    }
                });

    }

    /**
     * Registers an observer on the payment component's supported-channel provider and then
     * requests the value. Buttons are built only inside the observer, and the value returned by
     * getString is not used here.
     */
    private void loadChannelsAppfactory() {
        try {
            IKvDataProvider kvProvider = AppFactory.instance().getDataCenter().getKvProvider("com.nd.sdp.component.payment:support_payment_channel");
            if (kvProvider == null) {
                return;
            }

            // This JSON string is the query key: it holds the caller's component id, with cash as
            // both channel and type. The same string is used for the observer and for the request.
            JSONObject params = new JSONObject();
            params.put("source_component_id", WalletEnv.getInstance().getmComponentId());
            params.put("payment_channel", "CHANNEL_CASH");
            params.put("payment_type", "CHANNEL_CASH");

            IKvDataObserver observer = new IKvDataObserver() {
                @Override
                public void onChange(KvDataProviderBase base, String key, String data) {
                    // Responses that arrive after the screen started finishing are dropped.
                    if (isFinishing()) {
                        return;
                    }
                    try {

                        JSONObject response = new JSONObject(data);
                        JSONArray channels = response.getJSONArray("data");
                        // An empty list disables confirm. A missing data array throws instead, and
                        // the catch disables confirm the same way.
                        if (channels == null || channels.length() < 1) {
                            confirmButton.setEnabled(false);
                            return;
                        }
                        for (int i = 0; i < channels.length(); i++) {
                            JSONObject channel = channels.getJSONObject(i);

                            String paymentChannel = channel.getString("payment_channel");
                            // The scan stops at the first CHANNEL_EMONEY, CHANNEL_FRIEND_PAY or
                            // CHANNEL_EMONEY_RMB entry, so only channels listed before it get a
                            // button.
                            if ("CHANNEL_EMONEY".equals(paymentChannel)
                                    || "CHANNEL_FRIEND_PAY".equals(paymentChannel)
                                    || "CHANNEL_EMONEY_RMB".equals(paymentChannel)) {
                                break;
                            }

                            ChannelButton channelButton = new ChannelButton(WalletShortcutRechargeActivity.this);
                            channelButton.setButtonDrawable(R.drawable.module_wallet_recharge_rb_button_icon);
                            channelButton.setBackgroundResource(
                                    R.drawable.module_wallet_recharge_rb_bg_selector
                            );
                            // The button keeps its position, channel code, enabled icon and
                            // display name. Its channel code is what the checked-change listener
                            // copies into channel.
                            channelButton.setChannelButton(i, channel.getString("payment_channel"),
                                    channel.getString("channel_pic_enable"), channel.getString("channel_name"));

                            // A 2-pixel separator goes before every button except the first, so
                            // three buttons get two lines.
                            if (i > 0) {
                                View line = new View(WalletShortcutRechargeActivity.this);
                                line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                line.setBackgroundResource(R.drawable.module_wallet_recharge_line);
                                channelGroup.addView(line, RadioGroup.LayoutParams.MATCH_PARENT, 2);
                            }

                            channelGroup.addView(channelButton, LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                        }

                        // channel defaults to the first entry of the response until the user picks
                        // another.
                        channel = channels.getJSONObject(0).getString("payment_channel");
                        channelGroup.check(0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        confirmButton.setEnabled(false);
                    }
                }
            };

            // Any earlier observer is detached first, so at most one stays registered, and the new
            // pair is stored for onDestroy.
            removeChannelObserver();
            channelKvProvider = kvProvider;
            channelKvObserver = observer;
            kvProvider.addObserver(params.toString(), observer);
            kvProvider.getString(params.toString());
        } catch (Exception e) {
            e.printStackTrace();
            confirmButton.setEnabled(false);
        }


    }

    private void loadChannelsPayment() {
        try {
            // The payment SDK is obtained by class name; when that yields nothing, confirm is
            // disabled.
            NdPaymentBase ndPaymentBase = NdWalletSDK.getInstance().invokePaymentBase("com.nd.sdp.android.ndpayment.sdk.NdPaymentSDK");
            if (ndPaymentBase == null) {
                confirmButton.setEnabled(false);
                return;
            }

            // Asks for channels with cash as channel and type and this component id; the three
            // nulls are passed as given. A failed callback disables confirm.
            ndPaymentBase.getSupportChannels("CHANNEL_CASH", "CHANNEL_CASH",
                    WalletEnv.getInstance().getmComponentId(), null, null, null,
                    new NdPaymentBase.Callback() {
                        @Override
                        public void onSuccess(Object result) {
                            handleChannelsMap((HashMap) result);
                        }

                        @Override
                        public void onFailed(Exception ex) {
                            confirmButton.setEnabled(false);
                        }

                        public void handleChannelsMap(HashMap result) {
                            if (isFinishing()) {
                                return;
                            }
                            try {
                                // The callback delivers a map, which is turned into a JSON string
                                // and parsed, so the same data-array handling as the app-factory
                                // path applies.
                                JSONObject response = new JSONObject(JsonUtils.map2jsonStr(result));
                                JSONArray channels = response.getJSONArray("data");
                                if (channels == null || channels.length() < 1) {
                                    confirmButton.setEnabled(false);
                                    return;
                                }
                                for (int i = 0; i < channels.length(); i++) {
                                    JSONObject channel = channels.getJSONObject(i);

                                    String paymentChannel = channel.getString("payment_channel");
                                    // Same stopping rule as the app-factory path: the first
                                    // CHANNEL_EMONEY, CHANNEL_FRIEND_PAY or CHANNEL_EMONEY_RMB
                                    // entry ends the scan.
                                    if ("CHANNEL_EMONEY".equals(paymentChannel)
                                            || "CHANNEL_FRIEND_PAY".equals(paymentChannel)
                                            || "CHANNEL_EMONEY_RMB".equals(paymentChannel)) {
                                        break;
                                    }

                                    ChannelButton channelButton = new ChannelButton(WalletShortcutRechargeActivity.this);
                                    channelButton.setButtonDrawable(R.drawable.module_wallet_recharge_rb_button_icon);
                                    channelButton.setBackgroundResource(
                                            R.drawable.module_wallet_recharge_rb_bg_selector
                                    );
                                    channelButton.setChannelButton(i, channel.getString("payment_channel"),
                                            channel.getString("channel_pic_enable"), channel.getString("channel_name"));

                                    if (i > 0) {
                                        View line = new View(WalletShortcutRechargeActivity.this);
                                        line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        line.setBackgroundResource(R.drawable.module_wallet_recharge_line);
                                        channelGroup.addView(line, RadioGroup.LayoutParams.MATCH_PARENT, 2);
                                    }

                                    channelGroup.addView(channelButton, LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                                }

                                channel = channels.getJSONObject(0).getString("payment_channel");
                                channelGroup.check(0);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                confirmButton.setEnabled(false);
                            } catch (IOException e) {
                                e.printStackTrace();
                                confirmButton.setEnabled(false);
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            confirmButton.setEnabled(false);
        }


    }

    /**
     * Lists the offered recharge goods in one of two row layouts and tracks a single highlighted
     * position. Tapping a row moves the highlight and writes the tapped good into the activity's
     * selectedGood.
     */
    class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private ArrayList<ModuleWalletGoodInfo> goods;
        private boolean showIcon = false;
        /**
         * Starts at 0, but showGoods immediately sets it to the preset good's position.
         */
        private int selectedIndex = 0;

        public GoodsAdapter(Context context, ArrayList<ModuleWalletGoodInfo> goods, boolean showIcon) {
            this.context = context;
            this.goods = goods;
            this.showIcon = showIcon;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An adapter has a single view type: showIcon picks the layout for every row.
            if (showIcon) {
                View normalView = LayoutInflater.from(context).inflate(R.layout.module_wallet_recharge_icon_item, parent, false);
                IconViewHolder holder = new IconViewHolder(normalView);
                return holder;
            } else {
                View normalView = LayoutInflater.from(context).inflate(R.layout.module_wallet_recharge_no_icon_item, parent, false);
                NoIconViewHolder holder = new NoIconViewHolder(normalView);
                return holder;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            final ModuleWalletGoodInfo good = goods.get(position);
            if (holder instanceof IconViewHolder) {
                IconViewHolder iconHolder = (IconViewHolder) holder;
                // Goods without an icon URL show the normal placeholder, and failed loads show the
                // failure picture.
                ImageLoaderUtils.getInstance(iconHolder.iconView.getContext()).displayImage(good.getIcon(),
                        iconHolder.iconView,
                        new DisplayImageOptions.Builder()
                                .showImageForEmptyUri(R.drawable.moudle_wallet_recharge_pic_normal) // resource or drawable
                                .showImageOnFail(R.drawable.module_wallet_recharge_pic_fail)
                                .build());
                // Example: name "60", price 6.0 and unit "U" read "60(6.00U)".
                iconHolder.priceView.setText(String.format("%s(%.2f%s)", good.getName(), good.getPrice(), good.getUnit()));
                // Only the highlighted row shows the check mark and is marked selected, which the
                // accessibility delegate reports as checked.
                iconHolder.checkedView.setVisibility(selectedIndex == position ? View.VISIBLE : View.GONE);
                iconHolder.itemView.setSelected(selectedIndex == position);
                iconHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // notifyDataSetChanged rebinds every row so the old highlight clears.
                        // position is the value captured when this row was bound.
                        selectedIndex = position;
                        notifyDataSetChanged();
                        selectedGood = good;
                    }
                });
            } else {
                NoIconViewHolder noIconHolder = (NoIconViewHolder) holder;
                noIconHolder.valueView.setText(good.getName());
                // Example: price 6.0 and unit "U" read "6.00U", with the name shown separately in
                // valueView.
                noIconHolder.priceView.setText(String.format("%.2f%s", good.getPrice(), good.getUnit()));
                noIconHolder.itemView.setSelected(selectedIndex == position);
                // The highlighted row gets the selected line colour and text colour 7; other rows
                // get the normal line colour and text colour 1. Both branches set every colour
                // because rows are recycled.
                if (selectedIndex == position) {
                    noIconHolder.lineView.setBackgroundColor(getResources().getColor(R.color.module_wallet_recharge_item_line_selected_color));
                    noIconHolder.priceView.setTextColor(getResources().getColor(R.color.module_wallet_text_color7));
                    noIconHolder.valueView.setTextColor(getResources().getColor(R.color.module_wallet_text_color7));
                } else {
                    noIconHolder.lineView.setBackgroundColor(getResources().getColor(R.color.module_wallet_recharge_item_line_normal_color));
                    noIconHolder.priceView.setTextColor(getResources().getColor(R.color.module_wallet_text_color1));
                    noIconHolder.valueView.setTextColor(getResources().getColor(R.color.module_wallet_text_color1));
                }
                noIconHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedIndex = position;
                        notifyDataSetChanged();
                        selectedGood = good;
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return goods == null ? 0 : goods.size();
        }

        /**
         * Called by showGoods with the preset good's index; it redraws all rows.
         */
        public void setSelectedIndex(int index) {
            selectedIndex = index;
            notifyDataSetChanged();
        }
    }

    /**
     * Row views for a good with a picture: the image, the name-and-price text and the check mark;
     * every row gets the shared accessibility delegate.
     */
    private class IconViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView priceView;
        public ImageView checkedView;

        public IconViewHolder(View root) {
            super(root);
            iconView = (ImageView) root.findViewById(R.id.module_wallet_iv_icon);
            priceView = (TextView) root.findViewById(R.id.module_wallet_tv_price);
            checkedView = (ImageView) root.findViewById(R.id.module_wallet_iv_checked);
            root.setAccessibilityDelegate(accessibilityDelegate);
        }
    }

    /**
     * Row views for a good without a picture: name, price and an underline whose colour marks the
     * highlight; every row gets the shared accessibility delegate.
     */
    private class NoIconViewHolder extends RecyclerView.ViewHolder {
        public TextView valueView;
        public TextView priceView;
        public View lineView;

        public NoIconViewHolder(View root) {
            super(root);
            priceView = (TextView) root.findViewById(R.id.module_wallet_tv_price);
            valueView = (TextView) root.findViewById(R.id.module_wallet_tv_value);
            lineView = root.findViewById(R.id.module_wallet_view_line);
            root.setAccessibilityDelegate(accessibilityDelegate);
        }
    }


    /**
     * @param goods 所有商品规格
     * @return 选择展示的商品规格
     */
    private ArrayList<ModuleWalletGoodInfo> selectGoods(ModuleWalletGoodInfo[] goods) {
        ArrayList<ModuleWalletGoodInfo> result = new ArrayList<>();

        if (goods == null || goods.length <= 0) {
            return result;
        }

        // Sorts the given array in place by count, largest first.
        Arrays.sort(goods, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareGoods((ModuleWalletGoodInfo) o1, (ModuleWalletGoodInfo) o2);
            }

            public int compareGoods(ModuleWalletGoodInfo good1, ModuleWalletGoodInfo good2) {
                return good2.getNum() - good1.getNum();
            }
        });

        int goodsCount = goods.length;
        int selectedIndex = -1;
        // Shortfall still to cover: the order amount minus the current balance.
        double moneyLeft = orderMoney - balance;
        // Walking down the list, selectedIndex ends on the last good before the first one smaller
        // than the shortfall, which is the smallest good that still covers it. Example: counts
        // 100, 50, 20, 10 with a shortfall of 30 stop at 20 and select 50. With a shortfall of 5
        // no good fails, so 10 is selected. If even the second good is too small, the largest is
        // selected.
        for (int i = 0; i < goodsCount; i++) {
            if (i == 0) {
                selectedIndex = 0;
            } else {
                //means this good is not enough for use
                if (goods[i].getNum() - moneyLeft < 0) {
                    selectedIndex = i - 1;
                    break;
                } else {
                    selectedIndex = i;
                }
            }
        }

        // At most three goods are shown: the selected one with up to two larger neighbours, or the
        // top two or three when the selection is near the top. Example: with counts 100, 50, 20,
        // 10, selecting 50 shows 100, 50, 20, and selecting 10 shows 50, 20, 10.
        if (selectedIndex >= 0) {

            if (selectedIndex == 0) {
                result.add(goods[0]);
                if (goodsCount == 2) {
                    result.add(goods[1]);
                } else if (goodsCount > 2) {
                    result.add(goods[1]);
                    result.add(goods[2]);
                }
            } else if (selectedIndex == 1) {
                result.add(goods[0]);
                result.add(goods[1]);
                if (goodsCount > 2) {
                    result.add(goods[2]);
                }
            } else {
                result.add(goods[selectedIndex - 2]);
                result.add(goods[selectedIndex - 1]);
                result.add(goods[selectedIndex]);
            }

            // This preset is the good that showGoods highlights.
            selectedGood = goods[selectedIndex];
        }

        return result;
    }

    //////////////////////////////////////////////////////////////////////
    // Order & Pay
    //////////////////////////////////////////////////////////////////////

    /**
     * create order ,
     *
     * @param amount    payMoney
     * @param goodId    rechargeProduct.goodId
     * @param channel   charge channel
     */
    private void createOrder(String amount, String goodId, String channel) {
        // Confirm stays disabled until the order is handed off or a request fails, so repeated
        // taps cannot start parallel orders.
        confirmButton.setEnabled(false);
        final CreateOrderRequestBean createOrderRequestBean = new CreateOrderRequestBean();
        createOrderRequestBean.setUid(String.valueOf(UserAccountHelper.getCurrentUserId()));
        createOrderRequestBean.setClient_ip(NetworkUtil.getLocalIpAddress(this));
        // pay_source 2 is sent as given and is also part of the signed string.
        createOrderRequestBean.setPay_source(2);
        createOrderRequestBean.setChannel(channel);
        createOrderRequestBean.setGood_id(goodId);
        createOrderRequestBean.setAmount(amount);

        // A fresh dynamic key is fetched for every order and used to sign it.
        WalletApi.getDynamicKey(new WalletPaymentHttpCallback<ModuleWalletGetDynamicKeyResultInfo>() {
            @Override
            public void onHttpSuccess(ModuleWalletGetDynamicKeyResultInfo result) {
                handleDynamicKey(result);
            }

            @Override
            public void onHttpFail(Exception e) {
                WalletUtils.showExceptionMessage(e);
                e.printStackTrace();
                confirmButton.setEnabled(true);
            }

            public void handleDynamicKey(ModuleWalletGetDynamicKeyResultInfo result) {
                if (isFinishing()) {
                    return;
                }
                //sign
                final String dynamicKey = result.getKey();
                // The signed string joins channel, client IP, good id, pay source and uid, then
                // the key, with no separators. The amount is not part of it.
                String needSignStr = createOrderRequestBean.getChannel()
                        + createOrderRequestBean.getClient_ip()
                        + createOrderRequestBean.getGood_id()
                        + createOrderRequestBean.getPay_source()
                        + createOrderRequestBean.getUid()
                        + dynamicKey;

                // The amount is blanked after signing, so the request goes out with an empty
                // amount and the MD5 signature.
                createOrderRequestBean.setAmount("");
                String sign = MD5.getMD5(needSignStr);
                createOrderRequestBean.setSign(sign);

                WalletApi.createOrder(createOrderRequestBean,
                        new WalletPaymentHttpCallback<WalletChargeOrderResultInfo>() {
                            @Override
                            public void onHttpSuccess(WalletChargeOrderResultInfo result) {
                                handleOrderResult(result);
                            }

                            @Override
                            public void onHttpFail(Exception e) {
                                e.printStackTrace();
                                WalletUtils.showExceptionMessage(e);
                                confirmButton.setEnabled(true);
                            }

                            public void handleOrderResult(WalletChargeOrderResultInfo order) {
                                if (isFinishing()) {
                                    return;
                                }
                                MapScriptable toPaymentParams = new MapScriptable();
                                toPaymentParams.put("payment_channel", order.getPayment_channel());
                                toPaymentParams.put("source_component_id", WalletEnv.getInstance().getmComponentId());

                                // Kept so the order can be verified when the payment result event
                                // arrives.
                                chargeOrderId = order.getOrder_id();
                                toPaymentParams.put("order_id", order.getOrder_id());
                                // In the app factory the channel-change event is followed by two
                                // analytics reports. The SDK path only forwards the same
                                // parameters through the application context.
                                if (NdWalletSDK.getInstance().isAppfactory()) {
                                    AppFactory.instance().triggerEvent(WalletShortcutRechargeActivity.this, "wallet_event_change_channel", toPaymentParams);
                                    reportChargeAmount();
                                    reportChannelChange();
                                } else {
                                    NdWalletSDK.getInstance().triggerEventToPayment(NdWalletSDK.getInstance().getApplicationContext(), "onPayChannelChange", toPaymentParams);
                                }

                                // Confirm is re-enabled once the order is handed off; the payment
                                // outcome arrives later as an event.
                                confirmButton.setEnabled(true);
                            }
                        });
            }
        });
    }

    /**
     * Sends an analytics event with the channel used for the order, both inside the parameter map
     * and as the value.
     */
    @SuppressWarnings("unchecked")
    private void reportChannelChange() {
        MapScriptable operate = new MapScriptable();
        operate.put("operate_name",
                "onEventValue");
        operate.put("operate_param",
                "wallet_coin_charge_event");

        Map params = new HashMap();
        params.put("action", "充值-支付方式");
        params.put("charge_channel", channel);
        operate.put("operate_param_map", params);
        operate.put("operate_param_value", channel);
        AppFactory.instance().triggerEvent(this, "appfactory_data_analytics_event", operate);
    }

    /**
     * Analytics for the bought good: charge_num joins the count and the real price with a dash, so
     * count 60 and real price 6.0 give "60-6.0". The good itself is the value. selectedGood is set
     * here because createOrder runs only with a selected good.
     */
    @SuppressWarnings("unchecked")
    private void reportChargeAmount() {
        MapScriptable operate = new MapScriptable();
        operate.put("operate_name",
                "onEventValue");
        operate.put("operate_param",
                "wallet_coin_charge_event");

        Map params = new HashMap();
        params.put("action", "充值-充值金额");
        params.put("charge_num", selectedGood.getNum() + "-" + selectedGood.getPrice_real());
        operate.put("operate_param_map", params);
        operate.put("operate_param_value", selectedGood);
        AppFactory.instance().triggerEvent(this, "appfactory_data_analytics_event", operate);
    }

    /**
     * Each outcome other than success shows its message and re-enables confirm so the user can try
     * again.
     */
    private void onPayWaiting() {
        ToastUtil.show(R.string.module_wallet_pay_waiting);
        confirmButton.setEnabled(true);
    }

    private void onPayCancelled() {
        ToastUtil.show(R.string.module_wallet_pay_cancel);
        confirmButton.setEnabled(true);
    }

    private void onPayFailed() {
        ToastUtil.show(R.string.module_wallet_pay_fail);
        confirmButton.setEnabled(true);
    }

    /**
     * Adds the count captured at confirm time, then repeats the start-up decision. Example:
     * orderMoney 100, balance 30 and a bought count of 50 give 80, which is still short. Goods
     * reload with a shortfall of 20, and the channel buttons are kept.
     */
    private void onRechargeSuccess() {
        balance += (selectedNum);
        refreshBalance();
        if (balance >= orderMoney) {
            if (NdWalletSDK.getInstance().isAppfactory()) {
                // The original request is forwarded as in the balance check, here through the
                // application context.
                AppFactory.instance().triggerEvent(getApplicationContext(), "payment_event_consume_pay_order", payParams);
            } else {
                NdWalletSDK.getInstance().triggerEventToPayment(getApplicationContext(), "payConsumeOrderWithouUiPage", payParams);
            }

            finish();
        } else {
            loadGoods();
        }
    }

    //////////////////////////////////////////////////////////////////////
    // Screen
    //////////////////////////////////////////////////////////////////////

    private void refreshBalance() {
        // Example: a balance of 12.4 shows "12.40" with decimals and "12" without.
        String balanceStr = "";
        if (showDecimals) {
            balanceStr = String.format("%.2f", balance);
        } else {
            balanceStr = String.format("%.0f", balance);
        }
        leftMoneyView.setText(balanceStr);
    }

    //////////////////////////////////////////////////////////////////////
    // Event
    //////////////////////////////////////////////////////////////////////

    public void onEventMainThread(WalletAliPayEvent event) {
        // EventBus calls onEventMainThread on the main thread for each WalletAliPayEvent posted
        // while this screen is registered. Code 0 means paid, 1 waiting and 2 cancelled; 3 and any
        // other code count as failed.
        switch (event.getResultCode()) {
            case 0: // paid, verify the charge order
                // A reported payment is checked with the server against chargeOrderId before the
                // balance changes; a failed request counts as a failed payment.
                WalletApi.verifyOrder(chargeOrderId, new WalletPaymentHttpCallback<HashMap>() {
                    @Override
                    public void onHttpSuccess(HashMap result) {
                        handleVerifyResult(result);
                    }

                    @Override
                    public void onHttpFail(Exception e) {
                        ToastUtil.show(e, R.string.module_wallet_pay_failed);
                        onPayFailed();
                    }

                    public void handleVerifyResult(HashMap verifyResult) {
                        if (isFinishing()) {
                            return;
                        }
                        // The result entry is read as a boolean; when it is false, the server's
                        // message is shown and the payment counts as failed.
                        boolean r = (boolean) verifyResult.get("result");
                        if (r) {
                            onRechargeSuccess();
                        } else {
                            ToastUtil.show(verifyResult.get("message").toString());
                            onPayFailed();
                        }
                    }
                });
                break;
            case 1:
                onPayWaiting();
                break;
            case 2:
                onPayCancelled();
                break;
            case 3:
                onPayFailed();
                break;
            default:
                onPayFailed();
        }
    }

    //////////////////////////////////////////////////////////////////////
    // Accessibility
    //////////////////////////////////////////////////////////////////////

    private View.AccessibilityDelegate accessibilityDelegate = new View.AccessibilityDelegate() {
        // Shared by both row types. Screen readers hear each goods row as a checkable radio button
        // that is checked when the row view is selected. The plain selected flag is cleared, so
        // only the checked state is announced.
        @Override
        public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(v, info);

            info.setClassName(RadioButton.class.getName());
            info.setCheckable(true);
            info.setChecked(v.isSelected());
            info.setSelected(false);
        }
    };
}
