/*
 * Shows an order confirmation screen. The subject and amount come from the launching intent, and
 * the user's mobile number is fetched from the account helper. Confirming forwards the same
 * intent, with all its extras, to WalletSetPasswordConfirmActivity, marked as a "consume" page.
 * Leaving by the back key goes through a yes/no dialog. Choosing yes reports a payment cancel
 * event when running inside the app factory, then closes the screen.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.dialogs.DialogUtils;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.base.UserAccountHelper;
import com.nd.sdp.star.wallet.sdk.common.NdWalletSDK;
import com.nd.sdp.star.wallet.utils.AppManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class WalletOrderActivity extends BaseActivity {

    private TextView detailInfoView = null;
    private TextView nameView = null;
    private TextView amountView = null;
    private Button confirmButton = null;
    /**
     * The launching intent, kept so the confirm step can reuse it with every order extra intact.
     */
    private Intent orderIntent = null;
    private ImageView backView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_order);
        // 初始化UI
        initViews();
        bindListeners();
        orderIntent = getIntent();
        if (orderIntent != null) {
            // Subject and amount are shown as the raw string extras, with no formatting.
            detailInfoView.setText(orderIntent.getStringExtra("order_subject"));
            amountView.setText(orderIntent.getStringExtra("order_amount"));
        }
        //初始化用户信息
        UserAccountHelper.getMobile2(new StarCallBack() {
            @Override
            public void onSuccess(Object o) {
                showName((String) o);
            }

            public void showName(String mobile) {
                // A null or empty mobile leaves the name view unchanged.
                if (!TextUtils.isEmpty(mobile)) {
                    nameView.setText(mobile);
                }
            }

            @Override
            public void onFail(Exception ex) {
                // Failure is passed only to the base callback; the name view is not touched here.
                super.onFail(ex);
            }
        });
    }

    /**
     * 初始化UI
     */
    private void initViews() {
        detailInfoView = (TextView) findView(R.id.module_wallet_order_detail_info);
        amountView = (TextView) findView(R.id.module_wallet_order_paymoneynum);
        nameView = (TextView) findView(R.id.module_wallet_order_name);
        confirmButton = (Button) findView(R.id.module_wallet_order_info_confirm_but);
    }

    /**
     * 绑定事件监听器
     */
    private void bindListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The incoming intent is retargeted instead of copied. The password page therefore
                // receives the order extras plus "page_type_key" = "consume".
                orderIntent.setClass(WalletOrderActivity.this, WalletSetPasswordConfirmActivity.class);
                orderIntent.putExtra("page_type_key", "consume");
                startActivity(orderIntent);
            }
        });

        if (backView != null) {
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showExitDialog();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (returns true), so the activity stays open until the user confirms in
        // the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void showExitDialog() {
        new DialogUtils(this, DialogUtils.DialogEnum.MATERIAL)
                .title(R.string.module_wallet_genttle_tip)
                .content(R.string.module_wallet_exit_confirm_without_payment_complete)
                .negativeText(R.string.module_wallet_no)
                .negativeColorRes(R.color.wallet_module_main_bg)
                .positiveText(R.string.module_wallet_yes)
                .positiveColorRes(R.color.wallet_module_main_bg)
                .onNegative(new DialogUtils.SingleClickCallback() {
                    @Override
                    public void onClick(DialogUtils dialog) {
                        dialog.dismiss();
                    }
                }).onPositive(new DialogUtils.SingleClickCallback() {
            @Override
            public void onClick(DialogUtils dialog) {
                dialog.dismiss();
                // The cancel event carries an empty parameter map.
                MapScriptable params = new MapScriptable();
                // The cancel event fires only in app factory mode; otherwise the page closes with
                // no event sent from here.
                if (NdWalletSDK.getInstance().isAppfactory()) {
                    AppFactory.instance().triggerEvent(WalletOrderActivity.this, "wallet_pay_result_cancel", params);
                }
                AppManager.getInstance().finishActivity(WalletOrderActivity.this);
            }
        }).show();

    }

}
