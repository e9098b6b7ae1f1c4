/*
 * Lets the user turn password-free small payments on or off and choose the maximum amount for the
 * payment channel passed in by the caller. On create it reads the channel, wires views and
 * listeners, may narrow the UI by RBAC resources, then queries the server config. That config
 * fills the label-to-id map, sets the switch and attaches the picker to the amount row. Shared
 * fields hold the saved item id, the saved item's label and the picked label. On back, the switch
 * and pick are compared with the saved state; any change opens the password confirm screen, and a
 * successful result from it closes this screen.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.api.WalletApi;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletExemptPwdInfo;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletExemptPwdPennyPayItem;
import com.nd.sdp.star.wallet.module.widget.PickerPopupWindow;
import com.nd.sdp.star.wallet.sdk.common.NdWalletSDK;
import com.nd.sdp.star.wallet.utils.AppManager;
import com.nd.sdp.star.wallet.utils.RbacResourceManager;
import com.nd.sdp.star.wallet.utils.WalletUtils;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WalletPaymentSettingActivity extends BaseActivity {
    private LinearLayout maxNumLayout = null;
    private SwitchCompat avoidPassSwitch = null;
    private TextView limitText = null;
    /**
     * Maps each shown label (item name plus unit) to its item id; LinkedHashMap keeps server
     * order, so the first key is the first item, which selectDefaultPayItem relies on; duplicate
     * labels keep the last id.
     */
    private Map<String, String> payItemIdMap = new LinkedHashMap<>();
    /**
     * Label picked in the picker or chosen as default; stays null when a saved item exists and the
     * picker was never used, which handleBackNavigation treats as unchanged.
     */
    private String selectedItemName = null;
    /**
     * True only when the server reported a non-empty saved item id.
     */
    private boolean hasSavedSetting;
    /**
     * Saved item id from the server; null or empty means password-free payment is currently off.
     */
    private String pennyCurrId = null;
    private TextView maxNumText = null;
    /**
     * Label of the saved item, compared with selectedItemName to detect a new choice.
     */
    private String currentItemText = null;
    //收银台选择的实际支付方式
    private String paymentChannel = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_payment_setting);
        Intent intent = getIntent();
        // A missing intent or extra falls back to the e-money channel.
        if(intent == null){
            paymentChannel = "CHANNEL_EMONEY";
        } else {
            paymentChannel = intent.getStringExtra("payment_channel");
            if(paymentChannel == null){
                paymentChannel = "CHANNEL_EMONEY";
            }
        }
        // bindViews runs its first setAvoidPassUi before the listener exists; the map is still
        // empty then, so no default label is chosen yet.
        bindViews();
        bindListeners();

        if (NdWalletSDK.getInstance().isAppfactory()) {
            setupRbacPermissions();
        }
        // Runs after bindListeners so the server-driven setChecked calls reach setAvoidPassUi.
        loadExemptPwdInfo();

    }


    /**
     * 获取RBAC权限
     */
    private void setupRbacPermissions(){
        subscription = RbacResourceManager.getResourcesWithCmpNameObservable(new RbacResourceManager.RbacResourceListener() {
            @Override
            public void dealRbacEnable(Set<String> resources) {
                // The permission result can arrive after the screen is closing; views are left
                // alone then.
                if (isFinishing()) {
                    return;
                }
                // With the switch resource, the amount row is hidden only if the max-amount
                // resource is missing; without it, the row is hidden, the switch forced off and a
                // no-permission toast shown.
                if(resources != null && resources.contains("wallet_small_num_avoid_pass_switch")){

                    if (!resources.contains("wallet_setting_payment_pass_max_num")) {
                        //最大的支付金额设置隐藏
                        maxNumLayout.setVisibility(View.GONE);
                    }
                }else {
                    maxNumLayout.setVisibility(View.GONE);
                    avoidPassSwitch.setChecked(false);
                    ToastUtil.show(R.string.module_wallet_no_permission_tip);
                }
            }
            @Override
            public void dealRbacDisable() {
            }
            @Override
            public void dealGuestModel() {

            }
        });
    }

    private void bindViews() {
        maxNumLayout = (LinearLayout) findView(R.id.module_wallet_setting_payment_setting_small_avoid_pass_max_num);
        avoidPassSwitch = (SwitchCompat) findView(R.id.module_wallet_small_avoid_pass_switch);
        limitText = (TextView) findView(R.id.tv_exempt_limit);

        maxNumText = (TextView) findView(R.id.wallet_expwd_maxnum);
        setToolbarTitle(R.string.module_wallet_pay_setting_title);
        setSupportActionBar(toolbar);
        setAvoidPassUi(avoidPassSwitch.isChecked());
    }

    /**
     * 查询免密支付项配置
     *
     */
    private void loadExemptPwdInfo() {

        WalletApi.queryExemptPwdConfig(paymentChannel, new WalletPaymentHttpCallback() {
            @Override
            public void onHttpSuccess(Object result) {
                handleExemptPwdInfo((ModuleWalletExemptPwdInfo) result);
            }

            @Override
            public void onHttpFail(Exception e) {
                e.printStackTrace();
                // Forcing the switch off also hides the limit label through the change listener,
                // if the state actually changes.
                avoidPassSwitch.setChecked(false);
                WalletUtils.showExceptionMessage(e);
            }

            public void handleExemptPwdInfo(ModuleWalletExemptPwdInfo data) {
                if (data == null) {
                    return;
                }
                try {
                    pennyCurrId = data.getPennyCurrId();
                    List<String> list = new ArrayList<String>();
                    // A null array throws here and lands in the catch below, leaving the switch
                    // and map as they were.
                    List<ModuleWalletExemptPwdPennyPayItem> pennyPayLists = Arrays.asList(data.getPennyPayLists());
                    // Empty item kept when no entry matches pennyCurrId; it is what the picker
                    // later preselects.
                    ModuleWalletExemptPwdPennyPayItem currentItem = new ModuleWalletExemptPwdPennyPayItem();

                    for (ModuleWalletExemptPwdPennyPayItem item : pennyPayLists) {
                        // Example: items with ids A and B and pennyCurrId B show B's label in
                        // limitText and record it as currentItemText.
                        if (item.getPayItemId().equals(pennyCurrId)) {
                            limitText.setText(item.getPayItemName() + item.getUnit());
                            currentItemText = item.getPayItemName() + item.getUnit();
                            currentItem = item;
                        }

                        String unit = item.getPayItemName() + item.getUnit();
                        payItemIdMap.put(unit, item.getPayItemId());
                        list.add(unit);
                    }

                    // Set after the map is filled, since checking the switch calls
                    // selectDefaultPayItem, which reads the map.
                    if (pennyCurrId == null || pennyCurrId.isEmpty()) {
                        avoidPassSwitch.setChecked(false);
                        hasSavedSetting = false;
                    } else {
                        avoidPassSwitch.setChecked(true);
                        hasSavedSetting = true;
                    }

                    //设置最大金额的点击监听
                    bindMaxNumClickListener(currentItem, data, list);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Only when nothing is saved, takes the first label in server order as the default and shows
     * it; with a saved id the label already set from the server stays.
     */
    private void selectDefaultPayItem() {
        if (payItemIdMap != null && payItemIdMap.size() > 0) {
            if (pennyCurrId == null || "".equals(pennyCurrId)) {
                Iterator<Map.Entry<String, String>> iterator = payItemIdMap.entrySet().iterator();
                if (iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    selectedItemName = entry.getKey();
                }
                limitText.setText(selectedItemName);
            }
        }
    }

    private void bindListeners() {
        avoidPassSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                setAvoidPassUi(b);
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackNavigation();
            }
        });
    }

    /**
     * Toggles the amount row between active and greyed out; the row's disabled state and the click
     * guard both block the picker while off.
     */
    private void setAvoidPassUi(boolean switchState) {
        if (switchState) {
            maxNumText.setTextColor(getResources().getColor(R.color.module_wallet_text_color1));
            selectDefaultPayItem();
            limitText.setVisibility(View.VISIBLE);
            maxNumLayout.setEnabled(true);
        } else {
            maxNumText.setTextColor(getResources().getColor(R.color.module_wallet_text_color4));
            limitText.setVisibility(View.INVISIBLE);
            maxNumLayout.setEnabled(false);
        }
    }

    private void handleBackNavigation() {
        // Nothing saved and still off: leave without asking for the password.
        if (!hasSavedSetting && !avoidPassSwitch.isChecked()) {
            // 未设置免密且保存之前也没有设置,直接返回,不弹出弹窗
            AppManager.getInstance().finishActivity(this);
            return;
        }
        // Nothing saved but now on: confirm with the password to enable.
        if (!hasSavedSetting) {
            // 之前没有保存设置,弹出密码框
            openPasswordConfirm();
            return;
        }
        // Saved but now off: confirm with the password to disable.
        if (!avoidPassSwitch.isChecked()) {
            // 之前如果设置过免密,现在要关闭免密,弹出密码框
            openPasswordConfirm();
            return;
        }
        // Example: saved "10 yuan", picked "20 yuan" opens the confirm screen; picking "10 yuan"
        // again or never opening the picker leaves directly.
        if (selectedItemName != null && !selectedItemName.equals(currentItemText)) {
            // 之前设置过免密,现在选择了不同的支付项
            openPasswordConfirm();
        } else {
            // 之前设置过的免密没有改变保持不变,直接返回
            AppManager.getInstance().finishActivity(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the hardware back key so it follows the same decision as the toolbar arrow.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackNavigation();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void bindMaxNumClickListener(final ModuleWalletExemptPwdPennyPayItem item, final ModuleWalletExemptPwdInfo data, final List<String> list) {
        maxNumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is clickable only while the switch is on.
                if (avoidPassSwitch.isChecked()) {
                    showPaymentItemPicker(item, data, list);
                }
            }
        });
    }

    private void showPaymentItemPicker(final ModuleWalletExemptPwdPennyPayItem item, ModuleWalletExemptPwdInfo data, List<String> list) {
        PickerPopupWindow pickerPopupWindow = new PickerPopupWindow.Builder2(this, new PickerPopupWindow.SelectListener() {
            @Override
            public void onItemSelected(String object) {
                // Only updates the label and pick; nothing is sent until back navigation confirms
                // it.
                selectedItemName = object;
                limitText.setText(selectedItemName);
            }
        }).build().setItems(list);
        pickerPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Announces the close to accessibility services once the picker is dismissed, if
                // the window is still there.
                if (getWindow() != null && getWindow().getDecorView() != null) {
                    getWindow().getDecorView().announceForAccessibility(getResources().getString(R.string.module_wallet_accessibility_dialog_close));
                }
            }
        });
        pickerPopupWindow.showAtBottom(this);
        // Preselects the saved item's label after the window is shown.
        pickerPopupWindow.setItemsAndSelect(item.getPayItemName() + item.getUnit(), list);
    }

    public void openPasswordConfirm() {
        Intent addCardIntent = new Intent(WalletPaymentSettingActivity.this, WalletSetPasswordConfirmActivity.class);
        addCardIntent.putExtra("page_type_key", "exempt_password");
        // When on, sends the id looked up from the chosen label; when off, an empty id with status
        // "0".
        addCardIntent.putExtra("penny_curr_id", avoidPassSwitch.isChecked() ? payItemIdMap.get(selectedItemName) : "");
        addCardIntent.putExtra("penny_status", avoidPassSwitch.isChecked() ? "1" : "0");
        addCardIntent.putExtra("wallet_exempt_payment_channel_code", paymentChannel);
        // Request code 2 is what onActivityResult checks for.
        startActivityForResult(addCardIntent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 2 with data closes the screen; a cancel keeps it open for
        // further edits.
        if (RESULT_OK == resultCode) {
            if (2 == requestCode) {
                if (data == null) {
                    return;
                }
                data.getBooleanExtra("penny_exempt_pwd_result", false);
                AppManager.getInstance().finishActivity(this);
            }
        }
    }
}
