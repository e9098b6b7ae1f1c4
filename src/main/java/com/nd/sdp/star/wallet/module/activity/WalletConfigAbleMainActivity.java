/*
 * Shows the user's coin balances and routes them to withdraw, charge, settings and account-detail
 * screens. Each onResume fetches balances through loadBalance, caches the result in balanceInfo
 * and fills a list, or shows an empty view when there is nothing to list. Withdraw and charge
 * requests arrive as bus events from the list adapter. Withdraw requests and the settings menu run
 * the same async chain: checkAuth (mobile verified) first, then checkSetPassword, then one of the
 * target screens. In the appfactory environment, access-control resources decide whether the
 * account-detail button shows and whether withdrawing is enabled.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.skin.Skin;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.base.UserAccountHelper;
import com.nd.sdp.star.wallet.module.adapter.WalletBalanceAdapter;
import com.nd.sdp.star.wallet.module.api.WalletApi;
import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryEmoneyBalanceResultInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryIsSetPasswordResultInfo;
import com.nd.sdp.star.wallet.module.event.EmoneyBalanceItemEvent;
import com.nd.sdp.star.wallet.module.event.EmoneyBalanceSelectEvent;
import com.nd.sdp.star.wallet.sdk.common.NdWalletSDK;
import com.nd.sdp.star.wallet.utils.GlobalVariables;
import com.nd.sdp.star.wallet.utils.NetworkUtil;
import com.nd.sdp.star.wallet.utils.RbacResourceManager;
import com.nd.sdp.star.wallet.utils.WalletConstants;
import com.nd.sdp.star.wallet.utils.WalletUtils;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 钱包主界面
 */
public class WalletConfigAbleMainActivity extends BaseActivity {
    /**
     * Renders the balance items; receives new items from loadBalance and the withdraw-enabled flag
     * from the access-control subscription.
     */
    private WalletBalanceAdapter coinAdapter;
    private RecyclerView coinRecyclerView;
    private LinearLayout emptyView;
    private Button accountDetailButton;

    /**
     * Created lazily by getLoadingDialog and shared by the settings-menu flow and its
     * password/auth callbacks, so every branch of that flow must dismiss it.
     */
    private MaterialDialog loadingDialog;
    /**
     * Last balance result, possibly null; gotoSettings reads it to decide which coin kinds the
     * settings screen supports.
     */
    private ModuleWalletQueryEmoneyBalanceResultInfo balanceInfo;

    /**
     * Receives the result of checkSetPassword's async query; pwdSet is false only when the server
     * reports status "0".
     */
    interface PasswordCheckCallback {

        void onPasswordChecked(boolean pwdSet);
    }
    /**
     * Receives the mobile-verification result from checkAuth; not invoked at all when the network
     * check fails.
     */
    interface AuthCheckCallback {
        void onAuthChecked(boolean authed);
    }


    /**
     * Handles withdraw requests posted on WALLET_EVENT_WIDTHDRAW; registered in onCreate and
     * unregistered in onDestroy.
     */
    EventReceiver<EmoneyBalanceSelectEvent> withdrawReceiver = new EventReceiver<EmoneyBalanceSelectEvent>() {
        @Override
        public void onEvent(String eventName, final EmoneyBalanceSelectEvent selectItem) {
            // Bus events can carry no item, so these are ignored rather than dereferenced.
            if (selectItem == null || selectItem.getBalanceItem() == null) {
                return;
            }

            // The coin code must be in the global withdraw-supported set, otherwise the user only
            // sees a "not supported in this version" toast.
            if (!GlobalVariables.getInstance().isSupportWithdrawCoinCode(selectItem.getBalanceItem().getCode())) {
                ToastUtil.show(getString(R.string.module_wallet_not_support_in_this_version));
                return;
            }

            Double dtBalance = new Double(Double.valueOf(selectItem.getBalanceItem().getBalance()));
            // Any balance below 0.000001, including zero and negatives, counts as empty: a balance
            // of 0.0000005 is rejected with a toast, while 0.01 passes on to the auth check.
            if (dtBalance - 0 < 0.000001) {
                ToastUtil.show(R.string.module_wallet_balance_isnot_enough);
                return;
            }

            // Order matters: an unverified user is sent to registration before the password is
            // ever queried, and only a verified user with a password reaches a withdraw screen.
            checkAuth(new AuthCheckCallback() {
                @Override
                public void onAuthChecked(boolean authed) {
                    if (authed) {
                        Logger.i("WalletConfigAbleMainActivity", "begin to checkIsSetpasswordYet");
                        checkSetPassword(new PasswordCheckCallback() {
                            @Override
                            public void onPasswordChecked(boolean pwdSet) {
                                if (pwdSet) {
                                    // Only these two codes open a withdraw screen; a supported
                                    // code matching neither starts nothing. The float flag tells
                                    // the target screen whether the currency allows decimals.
                                    if ("CHANNEL_EMONEY".equals(selectItem.getBalanceItem().getCode())) {
                                        Logger.i("WalletConfigAbleMainActivity", "start WalletWithDrawActivity");
                                        Intent intent = new Intent(WalletConfigAbleMainActivity.this, WalletWithDrawActivity.class);
                                        intent.putExtra(WalletConstants.WALLET_KEY_CURRENCY_IS_FLOAT, selectItem.getBalanceItem().getIsDouble());
                                        startActivity(intent);
                                    } else if ("CHANNEL_EMONEY_RMB".equals(selectItem.getBalanceItem().getCode())) {
                                        Logger.i("WalletConfigAbleMainActivity", "start WalletRmbWithDrawActivity");
                                        Intent intent = new Intent(WalletConfigAbleMainActivity.this, WalletRmbWithDrawActivity.class);
                                        intent.putExtra(WalletConstants.WALLET_KEY_CURRENCY_IS_FLOAT, selectItem.getBalanceItem().getIsDouble());
                                        startActivity(intent);
                                    }
                                } else {
                                    gotoSetPassword();
                                }
                            }
                        });
                        Logger.i("WalletConfigAbleMainActivity", "end checkIsSetpasswordYet");
                    } else {
                        // Not mobile-verified, so the user is sent to registration instead of
                        // withdrawing.
                        gotoRegister();
                    }
                }
            });
        }
    };

    /**
     * Handles charge requests posted on WALLET_EVENT_CHARGE; unlike withdrawing, charging needs no
     * auth or password check here.
     */
    EventReceiver<EmoneyBalanceItemEvent> chargeReceiver = new EventReceiver<EmoneyBalanceItemEvent>() {
        @Override
        public void onEvent(String eventName, final EmoneyBalanceItemEvent selectItem) {
            if (selectItem == null || selectItem.getBalanceItem() == null) {
                return;
            }

            // Codes outside the global charge-supported set stop at a toast.
            if (!GlobalVariables.getInstance().isSupportChargeCoinCode(selectItem.getBalanceItem().getCode())) {
                ToastUtil.show(getString(R.string.module_wallet_not_support_in_this_version));
                return;
            }

            // The charge screen gets both the coin code and the whole balance item, passed as a
            // Parcelable, under the RECHARGE_CODE and RECHARGE_DATA keys.
            Intent intent = new Intent(WalletConfigAbleMainActivity.this, WalletChargeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("RECHARGE_CODE", selectItem.getBalanceItem().getCode());
            bundle.putParcelable("RECHARGE_DATA", selectItem.getBalanceItem());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_configable_main_activity);
        // Must run first: it assigns toolbar, coinAdapter and accountDetailButton, which the
        // access-control subscription and bindListeners both use.
        initViews();

        // 若是嵌入appfactory环境需要进行资源权限的管控
        if(NdWalletSDK.getInstance().isAppfactory()) {
            observeRbacResources();
        }

        bindListeners();

        // Receivers registered here stay live until onDestroy unregisters them; the two calls must
        // stay paired.
        EventBus.registerReceiver(withdrawReceiver, WalletConstants.WALLET_EVENT_WIDTHDRAW);
        EventBus.registerReceiver(chargeReceiver, WalletConstants.WALLET_EVENT_CHARGE);
    }

    /**
     * 订阅当前模块的资源权限列表
     */
    private void observeRbacResources() {
        // The returned subscription is kept in the inherited subscription field.
        subscription = RbacResourceManager.getResourcesWithCmpNameObservable(new RbacResourceManager.RbacResourceListener() {
            @Override
            public void dealRbacEnable(Set<String> resourceList) {
                // The callback can arrive after the activity has begun finishing, so views are not
                // touched then.
                if(isFinishing()) {
                    return;
                }
                // A null resource list hides the button just as a missing key does.
                if(resourceList != null && resourceList.contains("wallet_btn_account_detail")) {
                    accountDetailButton.setVisibility(View.VISIBLE);
                } else {
                    accountDetailButton.setVisibility(View.GONE);
                }

                // Withdrawing is enabled only when the list contains the withdraw key; a null list
                // disables it.
                coinAdapter.setWithdrawEnabled(resourceList != null && resourceList.contains("wallet_main_btn_withdraw"));
            }

            @Override
            public void dealRbacDisable() {
            }

            @Override
            public void dealGuestModel() {

            }
        });
    }



    private void initViews() {
        // toolbar is an inherited field; it must be set before setSupportActionBar and before
        // bindListeners attaches the menu listener.
        toolbar = (Toolbar) findView(R.id.module_wallet_configable_main_title);

        setToolbarTitle(R.string.module_wallet_wallet_name);

        setSupportActionBar(toolbar);

        coinRecyclerView = findView(R.id.wallet_recycleview_coin_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        coinRecyclerView.setLayoutManager(layoutManager);

        emptyView = findView(R.id.wallet_ll_wallet_no_coin);
        coinAdapter = new WalletBalanceAdapter(this);
        coinRecyclerView.setAdapter(coinAdapter);

        accountDetailButton = (Button) findViewById(R.id.wallet_btn_account_detail);

    }

    private void bindListeners() {
        // The settings menu item runs network check, loading dialog, auth check, password check,
        // then settings, password setup or registration.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // check network first
                if (!NetworkUtil.checkNetWorkState(WalletConfigAbleMainActivity.this)) {
                    // Returning false leaves the click unhandled; no dialog is shown in this case.
                    return false;
                }

                // Shown before the async checks start; each outcome of the chain below dismisses
                // it before navigating.
                getLoadingDialog().show();

                checkAuth(new AuthCheckCallback() {
                    @Override
                    public void onAuthChecked(boolean authed) {
                        if (authed) {
                            checkSetPassword(new PasswordCheckCallback() {
                                @Override
                                public void onPasswordChecked(boolean pwdSet) {
                                    // Dismissed here because checkSetPassword only reaches this
                                    // callback on a non-null response; its failure and null paths
                                    // dismiss it themselves.
                                    getLoadingDialog().dismiss();
                                    if (pwdSet) {
                                        gotoSettings();
                                    } else {
                                        gotoSetPassword();
                                    }
                                }
                            });
                        } else {
                            getLoadingDialog().dismiss();
                            gotoRegister();
                        }
                    }
                });
                // The click counts as handled at once, even though the checks finish
                // asynchronously.
                return true;
            }
        });

        setNavigationListener();

        // 点击账户明细按钮
        accountDetailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The analytics report runs before the bill screen opens and does nothing outside
                // appfactory.
                reportAccountDetailClick();
                Intent intent = new Intent(WalletConfigAbleMainActivity.this, WalletBillNoDetailActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 在appfactory环境支持进行用户行为的埋点上报
     */
    private void reportAccountDetailClick() {
        // Analytics events exist only inside appfactory, so elsewhere the click is not reported.
        if(!NdWalletSDK.getInstance().isAppfactory()) {
            return;
        }

        MapScriptable data = new MapScriptable();
        data.put("operate_name", "onEventValue");
        data.put("operate_param", "wallet_account_detail_event");

        // The nested map carries the action label, read as "clicked account detail", which goes
        // out with the event name wallet_account_detail_event.
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("action", "点击账户明细");
        data.put("operate_param_map", dataMap);

        AppFactory.instance().triggerEvent(this, "appfactory_data_analytics_event", data);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.wallet_menu_main, menu);

        // Registers the menu with the skin engine so it can be re-themed, then loads the settings
        // icon from the current skin instead of the static drawable.
        Skin.getSkin(this).enableMenuChangeable(this, menu, R.menu.wallet_menu_main);
        MenuItem item = menu.findItem(R.id.wallet_action_settings);
        item.setIcon(CommonSkinUtils.getDrawable(this, R.drawable.general_top_icon_set));

        return true;
    }

    /**
     * 查询代币余额
     */
    private void loadBalance() {
        // The result is stored and shown asynchronously; on failure the list keeps its previous
        // contents and visibility.
        WalletApi.queryEmoneyBalance(new WalletPaymentHttpCallback() {
            @Override
            public void onHttpSuccess(Object res) {
                applyBalanceInfo((ModuleWalletQueryEmoneyBalanceResultInfo)res);
            }

            @Override
            public void onHttpFail(Exception e) {
                // Only the exception is reported; balanceInfo and the list stay as they were.
                e.printStackTrace();
                WalletUtils.showExceptionMessage(e);
            }

            private void applyBalanceInfo(ModuleWalletQueryEmoneyBalanceResultInfo result) {
                // Stored even when null, so a later gotoSettings then sees no supported coins.
                balanceInfo = result;
                // A null result, null items or an empty list all show the empty view instead of
                // the list.
                if (result == null || result.getDisplayItems() == null || result.getDisplayItems().isEmpty()) {
                    updateListVisibility(false);
                } else {
                    updateListVisibility(true);
                    coinAdapter.setItems(result.getDisplayItems());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloading on every resume refreshes balances after returning from withdraw, charge or
        // settings screens.
        super.onResume();

        // load balance again
        loadBalance();
    }

    /**
     * Queries whether a payment password exists and answers through the callback; the callback is
     * not invoked on HTTP failure or a null result, and those paths dismiss the loading dialog
     * instead.
     */
    private void checkSetPassword(final PasswordCheckCallback callback) {
        WalletApi.queryIsSetPassword(new WalletPaymentHttpCallback() {
            @Override
            public void onHttpSuccess(Object res) {
                handlePasswordStatus((ModuleWalletQueryIsSetPasswordResultInfo)res);
            }

            @Override
            public void onHttpFail(Exception e) {
                // Dismissing is harmless when the dialog was never shown, as on the withdraw path.
                getLoadingDialog().dismiss();
                WalletUtils.showExceptionMessage(e);
            }


            private void handlePasswordStatus(ModuleWalletQueryIsSetPasswordResultInfo info) {
                if (info != null) {
                    // Only status "0" means no password; any other status value is treated as set.
                    if (info.getStatus().equals("0")) {
                        callback.onPasswordChecked(false);
                    } else {
                        callback.onPasswordChecked(true);
                    }
                } else {
                    // No callback runs here, so the flow stops after the dialog is dismissed.
                    getLoadingDialog().dismiss();
                }
            }
        });
    }

    private void checkAuth(final AuthCheckCallback callback) {
        // Without a network the method returns silently and the callback never fires, so the
        // caller's flow simply ends.
        if (!NetworkUtil.checkNetWorkState(this)) {
            return;
        }

        Logger.i("WalletConfigAbleMainActivity", "begin to new thread");
        // Asks UserAccountHelper whether the account's mobile is verified; only the success path
        // is handled, and its Boolean result goes straight to the callback.
        UserAccountHelper.isMobileVerified(new StarCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleResult((Boolean)o);
            }

            private void handleResult(Boolean authed) {
                callback.onAuthChecked(authed);
            }
        });
        Logger.i("WalletConfigAbleMainActivity", "end new thread");
    }

    private void gotoSetPassword() {
        Logger.i("WalletConfigAbleMainActivity", "start WalletSetPasswordConfirmActivity");
        Intent intent = new Intent(WalletConfigAbleMainActivity.this, WalletSetPasswordConfirmActivity.class);
        // The page_type_key value tells the password screen this is a first-time password setup.
        intent.putExtra("page_type_key", "first_set_password");
        startActivity(intent);
    }

    private void gotoSettings() {
        // Each flag becomes true when the cached balance list holds an item with the matching
        // code; with no cached balance, both stay false.
        boolean supportEmoney = false;
        boolean supportEmoneyRmb = false;
        if (balanceInfo != null && balanceInfo.getDisplayItems() != null) {
            for (EmoneyBalanceItem displayItem: balanceInfo.getDisplayItems()) {
                if ("CHANNEL_EMONEY".equals(displayItem.getCode())) {
                    supportEmoney = true;
                }

                if ("CHANNEL_EMONEY_RMB".equals(displayItem.getCode())) {
                    supportEmoneyRmb = true;
                }
            }
        }

        // go to setting
        Intent intent = new Intent(WalletConfigAbleMainActivity.this, WalletSettingActivity.class);
        // The settings screen gets both flags so it knows which of the two coin kinds the balances
        // support.
        intent.putExtra(WalletConstants.WALLET_SETTING_KEY_IS_SUPPORT_NDCOIN, supportEmoney);
        intent.putExtra(WalletConstants.WALLET_SETTING_KEY_IS_SUPPORT_RMB, supportEmoneyRmb);
        startActivity(intent);
    }

    private void gotoRegister() {
        Logger.i("WalletConfigAbleMainActivity", "start WalletRegisterActivity");
        Intent intent = new Intent(WalletConfigAbleMainActivity.this, WalletRegisterActivity.class);
        // The reg_page_type_key value marks registration as happening before a first password is
        // set.
        intent.putExtra("reg_page_type_key", "reg_first_set_password");
        startActivity(intent);
    }

    /**
     * Exactly one of the list and the empty view is visible after each call.
     */
    private void updateListVisibility(boolean haveBalance) {
        if (haveBalance) {
            coinRecyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            coinRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops bus events from reaching a destroyed
        // activity.
        EventBus.unregisterReceiver(withdrawReceiver);
        EventBus.unregisterReceiver(chargeReceiver);
        super.onDestroy();
    }

    private MaterialDialog getLoadingDialog() {
        // Built once and reused; progress(true, 0) gives an indeterminate spinner.
        if (loadingDialog == null) {
            loadingDialog = new MaterialDialog.Builder(this)
                    .content(R.string.module_wallet_loading_wait_momment)
                    .progress(true, 0)
                    .build();
            // Touching outside does not dismiss it, so it stays up until the async checks dismiss
            // it.
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        return loadingDialog;
    }
}
