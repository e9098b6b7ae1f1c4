/*
 * Shows a read-only summary of a withdrawal whose details arrive as string extras on the launching
 * intent: amount, fee, target cash name, account and account name. On confirm, the same intent
 * object is retargeted to the password confirmation screen and started. Because of that, every
 * extra the previous screen set travels on, along with page_type_key set to withdraw.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;

/**
 * 钱包提现确认页
 */
public class WalletWithDrawConfirmActivity extends BaseActivity{

    private TextView withdrawNumText = null;
    private TextView targetCashNameText;
    private TextView deductFeeText = null;
    private TextView alipayAccountText = null;
    private TextView alipayAccountNameText = null;
    private Button confirmButton = null;

    /**
     * Holds the activity's own launching intent. It is both the data source for showWithdrawInfo
     * and the intent started when the user confirms.
     */
    private Intent withdrawIntent = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_withdraw_confirm);
        setToolbarTitle(R.string.module_wallet_withdraw_confirm);
        setNavigationListener();
        // This must be assigned before showWithdrawInfo runs and before any confirm click, since
        // both use it.
        withdrawIntent = getIntent();
        bindViews();
        setConfirmListener();
        showWithdrawInfo();
    }

    private void bindViews() {
        withdrawNumText = (TextView) findView(R.id.module_wallet_withdraw_num);
        targetCashNameText = (TextView) findView(R.id.wallet_targe_withdraw_cash_name);
        deductFeeText = (TextView) findView(R.id.module_wallet_deduct_fee);
        alipayAccountText = (TextView) findView(R.id.module_wallet_alipay_account);
        alipayAccountNameText = (TextView) findView(R.id.module_wallet_alipay_acount_name);
        confirmButton = (Button) findView(R.id.module_wallet_withdraw_confirm_but);
    }

    private void showWithdrawInfo() {
        if (withdrawIntent != null){
            String withdrawAmount = withdrawIntent.getStringExtra("withdraw_amount");
            withdrawNumText.setText(withdrawAmount);
            String withdrawFee = withdrawIntent.getStringExtra("withdraw_fee");
            targetCashNameText.setText(withdrawIntent.getStringExtra("target_cash_name"));
            // The fee line fills two arguments into the string resource: the withdraw_fee extra
            // and the same target_cash_name shown just above. An absent extra comes back from
            // getStringExtra as null.
            deductFeeText.setText(getString(R.string.module_wallet_deduct_pay_fee,withdrawFee,withdrawIntent.getStringExtra("target_cash_name")));

            alipayAccountText.setText(withdrawIntent.getStringExtra("withdraw_account"));
            alipayAccountNameText.setText(withdrawIntent.getStringExtra("withdraw_name"));
        }
    }

    private void setConfirmListener() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setClass changes only the target component and keeps all extras. The password
                // screen therefore receives the amount, fee and account details along with
                // page_type_key.
                withdrawIntent.setClass(WalletWithDrawConfirmActivity.this, WalletSetPasswordConfirmActivity.class);
                withdrawIntent.putExtra("page_type_key","withdraw");
                startActivity(withdrawIntent);
            }
        });
    }

    /**
     * These lifecycle overrides only delegate to the base class.
     */
    @Override
    protected void onResume() {
        super.onResume();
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
    }
}
