/*
 * Builds the wallet settings screen, a list of rows that each open another wallet screen when
 * tapped. Two flags decide whether the emoney and rmb payment rows are made visible and labelled
 * with the currency names from GlobalVariables. The flags come from the launching intent's extras,
 * or from saved state after the activity is recreated. onCreate must load the flags before
 * initViews, because initViews reads them. Views must also be bound before the optional RBAC check
 * hides rows and before listeners are attached to them. onSaveInstanceState writes the flags back
 * under the same keys, so a recreated screen shows the same rows.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.base.DebouncedClickListener;
import com.nd.sdp.star.wallet.sdk.common.NdWalletSDK;
import com.nd.sdp.star.wallet.utils.GlobalVariables;
import com.nd.sdp.star.wallet.utils.RbacResourceManager;
import com.nd.sdp.star.wallet.utils.WalletConstants;

import java.util.Set;

public class WalletSettingActivity extends BaseActivity{

    private LinearLayout changeTelNoLayout = null;
    private LinearLayout emoneyPaymentLayout = null;
    private LinearLayout changePasswordLayout = null;
    private LinearLayout findPasswordLayout = null;
    private LinearLayout rmbPaymentLayout = null;
    private LinearLayout myAccountLayout = null;

    private TextView emoneySettingText = null;
    private TextView rmbSettingText = null;
    /**
     * Both flags default to false. If no source supplies them, initViews never forces the payment
     * rows visible, so those rows keep the visibility set in the layout.
     */
    private boolean supportNdCoin = false;
    private boolean supportRmb = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_setting);

        // Saved state takes precedence over intent extras. Both sources use the same keys, so
        // loadSettingFlags reads either one the same way.
        if(savedInstanceState != null){
            loadSettingFlags(savedInstanceState);
        }else {
            loadSettingFlags(getIntent().getExtras());
        }
        initViews();
        // RBAC filtering only happens in app-factory mode. Otherwise every row keeps the
        // visibility that initViews left it with.
        if(NdWalletSDK.getInstance().isAppfactory()){
            applyRbacVisibility();
        }
        setClickListeners();
    }

    private void applyRbacVisibility(){
        // The listener only changes views in dealRbacEnable. The guest and disabled callbacks
        // leave every row as it is.
        subscription = RbacResourceManager.getResourcesWithCmpNameObservable(new RbacResourceManager.RbacResourceListener() {
            @Override
            public void dealGuestModel() {

            }

            @Override
            public void dealRbacEnable(Set<String> set) {
                // The callback can arrive after the screen has started finishing. Returning early
                // avoids changing views on a closing activity.
                if(isFinishing()){
                    return;
                }
                // A null set counts as having no resources, so both payment rows are hidden. This
                // can undo the VISIBLE set in initViews: if supportRmb is true but the set lacks
                // this resource, the rmb row still ends up GONE.
                if(set == null || !set.contains("wallet_small_num_avoid_pass_switch")){
                    emoneyPaymentLayout.setVisibility(View.GONE);
                    rmbPaymentLayout.setVisibility(View.GONE);
                }

                if(set == null || !set.contains("wallet_retrieve_psw_btn")){
                    findPasswordLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void dealRbacDisable() {

            }
        });
    }

    private void loadSettingFlags(Bundle bundle){
        // With neither extras nor saved state, the flags keep their false defaults.
        if(bundle == null){
            return;
        }
        supportNdCoin = bundle.getBoolean(WalletConstants.WALLET_SETTING_KEY_IS_SUPPORT_NDCOIN, false);
        supportRmb = bundle.getBoolean(WalletConstants.WALLET_SETTING_KEY_IS_SUPPORT_RMB,false);
    }

    private void initViews(){
        setToolbarTitle(R.string.module_wallet_setting);
        setSupportActionBar(toolbar);
        changeTelNoLayout = (LinearLayout)findView(R.id.module_wallet_setting_change_teleno);
        emoneyPaymentLayout = (LinearLayout)findView(R.id.module_wallet_setting_emoney_payment_setting);
        // The label view is only looked up and filled when its row is shown. When supportNdCoin is
        // false, emoneySettingText stays null.
        if (supportNdCoin){
            emoneyPaymentLayout.setVisibility(View.VISIBLE);
            emoneySettingText = (TextView)findView(R.id.wallet_payment_emoney_setting);
            emoneySettingText.setText(getResources().getString(R.string.module_wallet_pay_setting, GlobalVariables.getInstance().getWallet_emoney_name()));
        }
        rmbPaymentLayout = (LinearLayout)findView(R.id.module_wallet_setting_rmb_payment_setting);
        if(supportRmb){
            rmbPaymentLayout.setVisibility(View.VISIBLE);
            rmbSettingText = (TextView)findView(R.id.wallet_payment_rmb_setting);
            rmbSettingText.setText(getResources().getString(R.string.module_wallet_pay_setting, GlobalVariables.getInstance().getWallet_rmb_name()));
        }
        changePasswordLayout = (LinearLayout)findView(R.id.module_wallet_setting_change_paypassword);
        findPasswordLayout = (LinearLayout)findView(R.id.module_wallet_setting_find_paypassword);
        myAccountLayout = (LinearLayout)findView(R.id.module_wallet_setting_my_account);
    }

    private void setClickListeners(){
        setNavigationListener();
        changeTelNoLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent(WalletSettingActivity.this, WalletChangeTelTipActivity.class);
                startActivity(intent);
            }
        });

        emoneyPaymentLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                //setting emoney payment
                Intent intent = new Intent(WalletSettingActivity.this, WalletPaymentSettingActivity.class);
                // Both payment rows open the same settings screen. The payment_channel extra
                // chooses the currency: CHANNEL_EMONEY here and CHANNEL_EMONEY_RMB for the rmb
                // row.
                intent.putExtra("payment_channel", "CHANNEL_EMONEY");
                startActivity(intent);
            }
        });

        rmbPaymentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WalletSettingActivity.this, WalletPaymentSettingActivity.class);
                intent.putExtra("payment_channel", "CHANNEL_EMONEY_RMB");
                startActivity(intent);
            }
        });

        changePasswordLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent(WalletSettingActivity.this, WalletSetPasswordConfirmActivity.class);
                // page_type_key selects the flow on the shared password screen. The withdraw
                // confirm screen sends the same key with the value withdraw.
                intent.putExtra("page_type_key", "change_password");
                startActivity(intent);
            }
        });

        findPasswordLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent intent = new Intent(WalletSettingActivity.this, WalletCheckCurrentMobileActivity.class);
                startActivity(intent);
            }
        });

        myAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WalletSettingActivity.this, WalletMyAccountActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys match the ones loadSettingFlags reads, so onCreate can restore the flags from
        // savedInstanceState.
        outState.putBoolean(WalletConstants.WALLET_SETTING_KEY_IS_SUPPORT_NDCOIN,supportNdCoin);
        outState.putBoolean(WalletConstants.WALLET_SETTING_KEY_IS_SUPPORT_RMB,supportRmb);
        super.onSaveInstanceState(outState);
    }
}
