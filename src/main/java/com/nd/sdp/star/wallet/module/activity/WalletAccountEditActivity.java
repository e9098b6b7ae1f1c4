/*
 * Adds a new third-party account, or edits or deletes an existing one; which mode applies depends
 * on whether a "currentThirdAccount" extra is present. One radio row per entry of the
 * "channelList" extra is inflated into a container, and a shared listener records selectedChannel
 * and unchecks the other rows. Add mode submits directly, while saving or deleting in edit mode
 * first verifies the payment password through the helper. The deleting flag tells the shared
 * callback which action to run. Every write first fetches a dynamic key and then calls the edit or
 * delete API with it; on code 0 the screen returns RESULT_OK and finishes.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.api.WalletApi;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletBaseResult;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletEditThirdAccountParam;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletGetDynamicKeyResultInfo;
import com.nd.sdp.star.wallet.module.entity.PasswordCheckResult;
import com.nd.sdp.star.wallet.module.entity.ThirdAccountDetailInfo;
import com.nd.sdp.star.wallet.module.entity.ThirdAccountInfo;
import com.nd.sdp.star.wallet.utils.ModuleWalletPasswordHelper;
import com.nd.sdp.star.wallet.utils.WalletThirdAccountHideStringUtil;
import com.nd.sdp.star.wallet.utils.WalletUtils;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;

import java.util.ArrayList;

/**
 * Description :  新增/编辑账户的页面
 */

public class WalletAccountEditActivity extends BaseActivity {

    /**
     * Lets each ChannelItemHolder report a checked row back to the activity, which then enforces
     * single selection across all rows.
     */
    private interface ChannelSelectListener {
        void onChannelSelected(ThirdAccountInfo channelInfo);
    }

    private LinearLayout payTypeContainer;
    private EditText nameInput;
    private EditText accountInput;
    private Button cancelButton;
    private Button confirmButton;
    private Button deleteButton;

    /**
     * Set only through onChannelSelected. submitAccount and saveAccount dereference it, so a
     * channel must have been checked before confirm is pressed; initViews ensures this whenever
     * the channel list is non-empty.
     */
    private ThirdAccountInfo selectedChannel;
    /**
     * Holds the rows in the same order as channelList, so index 0 is the row checked by default.
     */
    private ArrayList<ChannelItemHolder> channelItems = new ArrayList<>();
    private ArrayList<ThirdAccountInfo> channelList;
    /**
     * Null means add mode; non-null switches the title, buttons, hints and submit path to edit
     * mode.
     */
    private ThirdAccountDetailInfo editingAccount;
    /**
     * Starts as the password from the intent and is replaced by the freshly verified one before
     * any edit or delete call.
     */
    private String password;
    /**
     * Written just before the password dialog opens, and read by the shared verify callback to
     * choose between delete and save.
     */
    private boolean deleting = false;

    /**
     * Fallback values used by submitAccount when an edit-mode field is left blank.
     */
    private String originalName;
    private String originalAccount;
    private ModuleWalletPasswordHelper passwordHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.module_wallet_my_account_edit_activity);
        this.readIntent();
        this.initViews();
        this.bindListeners();
    }

    private void readIntent() {
        Intent intent = this.getIntent();
        // WalletAccountChoiceDialogActivity sends no such extra, so when this screen is launched
        // from there it opens in add mode, using the password that was already verified.
        editingAccount = (ThirdAccountDetailInfo) intent.getSerializableExtra("currentThirdAccount");
        channelList = (ArrayList<ThirdAccountInfo>) intent.getSerializableExtra("channelList");
        password = intent.getStringExtra("password");
    }

    private void initViews() {
        setToolbarTitle(R.string.module_wallet_add_account);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        payTypeContainer = (LinearLayout) findView(R.id.module_wallet_ll_pay_type);
        if ( channelList != null && channelList.size() > 0) {
            for (ThirdAccountInfo channel : channelList) {
                ChannelItemHolder itemHolder = addChannelItem(payTypeContainer, channel);
                channelItems.add(itemHolder);
                // Checking the radio fires the row's listener synchronously, so selectedChannel is
                // set to the account's current channel during this loop.
                if (editingAccount != null && editingAccount.getChannel().equals(channel.getChannel())) {
                    itemHolder.radioButton.setChecked(true);
                }
            }
            // If no row matched, either because this is add mode or because the account's channel
            // is not in the list, the first row is checked. Through the listener, that row then
            // becomes selectedChannel.
            if (selectedChannel == null) {
                ChannelItemHolder firstHolder = channelItems.get(0);
                firstHolder.radioButton.setChecked(true);
            }
        }

        confirmButton = (Button) findView(R.id.module_wallet_btn_confirm);
        deleteButton = (Button) findView(R.id.module_wallet_btn_del);
        deleteButton.setVisibility(View.GONE);
        nameInput = (EditText) findView(R.id.module_wallet_et_name);
        accountInput = (EditText) findView(R.id.module_wallet_et_account);
        cancelButton = (Button) findView(R.id.module_wallet_btn_cancel);
        // The cancel button appears only in add mode; in edit mode the toolbar back arrow is the
        // way out.
        cancelButton.setVisibility(editingAccount == null ? View.VISIBLE : View.GONE);
        if (editingAccount != null) {
            setToolbarTitle(R.string.module_wallet_edit_account);
            confirmButton.setText(R.string.module_wallet_save_edit);
            deleteButton.setVisibility(View.VISIBLE);
            originalName = editingAccount.getAccountName();
            originalAccount = editingAccount.getAccount();
            // The masked originals are shown as hints only, and the fields stay empty, so an
            // untouched field falls back to its original value in submitAccount.
            nameInput.setHint(WalletThirdAccountHideStringUtil.getHideName(originalName));
            accountInput.setHint(WalletThirdAccountHideStringUtil.getHideStr(originalAccount));
            // Confirm is enabled up front in edit mode because blank fields mean "keep". The text
            // watcher changes the enabled state only in add mode.
            confirmButton.setEnabled(true);
            // The helper is created only in edit mode, which is the only mode where confirm or the
            // visible delete button call it.
            passwordHelper = new ModuleWalletPasswordHelper(this, new ModuleWalletPasswordHelper.IModuleWalletVerifyPswCallback() {
                @Override
                public void checkResult(PasswordCheckResult result, String password) {
                    WalletAccountEditActivity.this.password = password;
                    if (deleting) {
                        deleteAccount();
                    } else {
                        WalletAccountEditActivity.this.submitAccount();
                    }
                }

                @Override
                public void failed(Exception e) {
                    ToastUtil.show(R.string.module_wallet_payment_password_verify_fail);
                }
            });
        }
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add mode sends the request without another password prompt, relying on the
                // password passed in the intent.
                if (editingAccount == null) {
                    submitAccount();
                } else {
                    // The flag is reset here because an earlier delete click may have set it and
                    // then had its password dialog dismissed.
                    deleting = false;
                    passwordHelper.showInputPassword(true);
                }
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleting = true;
                passwordHelper.showInputPassword(true);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editingAccount == null) {
                    // In add mode, confirm is enabled only while both the account and the name
                    // contain text.
                    confirmButton.setEnabled(!TextUtils.isEmpty(accountInput.getText().toString())
                            && !TextUtils.isEmpty(nameInput.getText().toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        nameInput.addTextChangedListener(textWatcher);
        accountInput.addTextChangedListener(textWatcher);
    }

    /**
     * The item is inflated without a parent and then added with explicit layout params: full width
     * and a fixed height from a dimension resource.
     */
    private ChannelItemHolder addChannelItem(ViewGroup container, ThirdAccountInfo channel) {
        View channelItem = View.inflate(this, R.layout.module_wallet_third_account_item, null);
        container.addView(channelItem, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.module_wallet_dimen_dip60)));
        return new ChannelItemHolder(channelItem, channel, new ChannelSelectListener() {
            @Override
            public void onChannelSelected(ThirdAccountInfo channelInfo) {
                selectedChannel = channelInfo;
                for (ChannelItemHolder holder : channelItems) {
                    // Every row whose channel code differs from the selected one is unchecked.
                    // Unchecking does not re-enter this method, because rows report only on
                    // isChecked true. Two rows sharing a channel code would both stay checked.
                    if (holder.channelInfo == null ||!holder.channelInfo.getChannel().equals(selectedChannel.getChannel())) {
                        holder.radioButton.setChecked(false);
                    }
                }
            }
        });
    }

    private class ChannelItemHolder {
        public RadioButton radioButton;
        public ImageView iconView;
        public TextView nameView;
        public ThirdAccountInfo channelInfo;

        public ChannelItemHolder(View container, final ThirdAccountInfo channel, final ChannelSelectListener listener) {
            radioButton = (RadioButton) container.findViewById(R.id.module_wallet_cb_chanel);
            iconView = (ImageView) container.findViewById(R.id.module_wallet_iv_icon);
            nameView = (TextView) container.findViewById(R.id.module_wallet_tv_name);

            this.channelInfo = channel;
            nameView.setText(channel.getChannelName());

            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        listener.onChannelSelected(channelInfo);
                    }
                }
            });
            // A tap anywhere on the row checks its radio. Tapping a row that is already checked
            // does nothing, so the selection can move but never be cleared.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!radioButton.isChecked()) {
                        radioButton.setChecked(true);
                    }
                }
            });
            ImageLoaderUtils.getInstance(iconView.getContext()).displayImage(channel.getIconUrl(), iconView);
        }
    }

    private void submitAccount() {
        String account = accountInput.getText().toString();
        String name = nameInput.getText().toString();
        final ModuleWalletEditThirdAccountParam param = new ModuleWalletEditThirdAccountParam();
        if (editingAccount != null) {
            param.setAccountId(editingAccount.getAccountId());
            // In edit mode, blank fields keep their originals. For example, if only the name is
            // typed, the request still carries originalAccount as the account.
            if (TextUtils.isEmpty(account)) {
                account = originalAccount;
            }
            if (TextUtils.isEmpty(name)) {
                name = originalName;
            }
        }
        param.setChannel(selectedChannel.getChannel());
        param.setAccount(account);
        param.setName(name);
        // The password is attached only when non-empty, so in add mode without a password extra
        // the parameter is left unset.
        if (!TextUtils.isEmpty(password)) {
            param.setPassword(password);
        }
        // A new dynamic key is fetched for every submit. A null key result stops the flow
        // silently, with no toast.
        WalletApi.getDynamicKey(new WalletPaymentHttpCallback() {
            @Override
            public void onHttpSuccess(Object result) {
               handleKey((ModuleWalletGetDynamicKeyResultInfo)result);
            }

            @SuppressWarnings("unused")
            public void handleKey(ModuleWalletGetDynamicKeyResultInfo keyInfo) {
                if (keyInfo != null) {
                    saveAccount(param, keyInfo.getKey());
                }
            }
            @Override
            public void onHttpFail(Exception ex) {
                WalletUtils.showExceptionMessage(ex);
            }
        });

    }

    private void saveAccount(final ModuleWalletEditThirdAccountParam param, String key) {
        WalletApi.editThirdAccount(param, key, new WalletPaymentHttpCallback() {
            @Override
            public void onHttpSuccess(Object result) {
                handleResult((ModuleWalletBaseResult)result);
            }

            @SuppressWarnings("unused")
            public void handleResult(ModuleWalletBaseResult result) {
                if (result == null) {
                    return;
                }
                ToastUtil.show(result.getMsg());
                // The server message is shown whatever the code, and only code 0 finishes the
                // screen. The returned detail is built from the selected channel and the submitted
                // values, plus the new id read from the data's "third_account_id".
                if (result.getCode() == 0) {
                    ThirdAccountDetailInfo detailInfo = new ThirdAccountDetailInfo();
                    detailInfo.setAccountId(result.getData().getString("third_account_id"));
                    detailInfo.setChannel(selectedChannel.getChannel());
                    detailInfo.setChannelName(selectedChannel.getChannelName());
                    detailInfo.setAccountName(param.getName());
                    detailInfo.setAccount(param.getAccount());
                    detailInfo.setChannelIconUrl(selectedChannel.getIconUrl());
                    Intent intent = new Intent();
                    intent.putExtra("thirdAccountDetail", detailInfo);
                    WalletAccountEditActivity.this.setResult(Activity.RESULT_OK, intent);
                    WalletAccountEditActivity.this.finish();
                }
            }
            @Override
            public void onHttpFail(Exception ex) {
                ex.printStackTrace();
                WalletUtils.showExceptionMessage(ex);
            }
        });

    }

    private void deleteAccount() {
        WalletApi.getDynamicKey(new WalletPaymentHttpCallback() {
            @Override
            public void onHttpSuccess(Object result) {
                handleKey((ModuleWalletGetDynamicKeyResultInfo)result);
            }

            public void handleKey(ModuleWalletGetDynamicKeyResultInfo keyInfo) {
                if (keyInfo != null) {
                   // Delete reuses the password just verified by the helper, together with a
                   // freshly fetched key.
                   WalletApi.deleteThirdAccount(editingAccount.getAccountId(), password, keyInfo.getKey(), new WalletPaymentHttpCallback() {
                       @Override
                       public void onHttpSuccess(Object result) {
                           handleResult((ModuleWalletBaseResult)result);
                       }

                       @SuppressWarnings("unused")
                       public void handleResult(ModuleWalletBaseResult result) {
                           if (result == null) {
                               return;
                           }
                           ToastUtil.show(result.getMsg());
                           if (result.getCode() == 0) {
                               // The delete path finishes with RESULT_OK but no data intent,
                               // unlike the save path.
                               WalletAccountEditActivity.this.setResult(Activity.RESULT_OK);
                               WalletAccountEditActivity.this.finish();
                           }

                       }
                       @Override
                       public void onHttpFail(Exception ex) {
                           ex.printStackTrace();
                           WalletUtils.showExceptionMessage(ex);
                       }
                   });
                }
            }
            @Override
            public void onHttpFail(Exception ex) {
                ex.printStackTrace();
                WalletUtils.showExceptionMessage(ex);
            }
        });
    }

}
