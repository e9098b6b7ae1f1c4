/*
 * Shows the user's phone number with a button that starts the number-change flow. The button
 * starts disabled and is enabled only once loadTelNumber, called from each onResume, receives a
 * non-empty number. In app-factory mode an RBAC query also hides the button unless the permitted
 * actions contain "wallet_change_telephone_btn". A click opens WalletSetPasswordConfirmActivity
 * with page_type_key set to "change_tel_no".
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.base.DebouncedClickListener;
import com.nd.sdp.star.wallet.base.UserAccountHelper;
import com.nd.sdp.star.wallet.sdk.common.NdWalletSDK;
import com.nd.sdp.star.wallet.utils.RbacResourceManager;

import java.util.Set;

public class WalletChangeTelTipActivity extends BaseActivity {
    private Button changeTelButton = null;
    private TextView telNumText = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_setting_change_tel_tip);

        initViews();
        if(NdWalletSDK.getInstance().isAppfactory()) {
            checkRbacPermission();
        }
        setupListeners();
    }

    // 权限判断
    private void checkRbacPermission (){
        // The returned subscription is kept in the inherited field subscription.
        subscription = RbacResourceManager.getResourcesWithCmpNameObservable(new RbacResourceManager.RbacResourceListener() {

            @Override
            public void dealRbacEnable(Set<String> actions){
                // The result may arrive after the screen has started finishing, so views are not
                // touched then.
                if (isFinishing()) {
                    return;
                }
                // A null set, or one without the action, hides the button; it stays visible only
                // when the action is listed.
                if(actions != null && actions.contains("wallet_change_telephone_btn")){
                } else {
                    changeTelButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void dealGuestModel() {
            }

            @Override
            public void dealRbacDisable() {
            }
        });
    }

    private void initViews() {
        setToolbarTitle(R.string.module_wallet_telephone_num);

        setSupportActionBar(toolbar);

        changeTelButton = (Button) findView(R.id.module_wallet_change_telephone_no_btn);
        // Disabled until a non-empty number has loaded.
        changeTelButton.setEnabled(false);
        telNumText = (TextView) findView(R.id.module_wallet_setting_change_tel_tip_telnum);
    }
    private void setupListeners() {
        setNavigationListener();
        changeTelButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                Intent it = new Intent(WalletChangeTelTipActivity.this, WalletSetPasswordConfirmActivity.class);
                it.putExtra("page_type_key", "change_tel_no");
                startActivity(it);
            }
        });
    }
    private void loadTelNumber() {
        UserAccountHelper.getMobile2(new StarCallBack() {
            @Override
            public void onSuccess(Object o) {
                showTelNumber((String)o);
            }
            public void showTelNumber(String tel) {
                // A null or empty number leaves the text and the button unchanged; once enabled,
                // the button is not disabled again here.
                if(!TextUtils.isEmpty(tel)) {
                    telNumText.setText(tel);
                    changeTelButton.setEnabled(true);
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so a number changed while another screen was on top is picked
        // up.
        loadTelNumber();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

}
