/*
 * Shows a transparent sheet that slides up and offers two choices. Cancel only closes it; settings
 * opens WalletPaymentSettingActivity and then closes it.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseTransparentActivity;
import com.nd.sdp.star.wallet.utils.AppManager;

public class WalletOpenExemptActivity extends BaseTransparentActivity {

    private TextView cancelView = null;
    private TextView settingView = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_open_exempt);
        // 初始化UI
        findViews();
        bindListeners();

        // The slide-up animation plays for this sheet; exit 0 leaves the activity underneath
        // without a transition.
        overridePendingTransition(R.anim.module_wallet_push_up_in, 0);
    }

    /**
     * 初始化UI
     */
    private void findViews() {
        cancelView = (TextView) findView(R.id.open_exempt_cancel);
        settingView = (TextView) findView(R.id.open_exempt_setting);
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed through AppManager rather than by calling finish() directly.
                AppManager.getInstance().finishActivity(WalletOpenExemptActivity.this);
            }
        });

        settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings page is started first, and only then is this sheet closed through
                // AppManager.
                openPaymentSettings();
                AppManager.getInstance().finishActivity(WalletOpenExemptActivity.this);
            }
        });
    }

    /**
     * 打开支付设置页面
     */
    private void openPaymentSettings() {
        Intent intent = new Intent(this, WalletPaymentSettingActivity.class);
        startActivity(intent);
    }

}
