/*
 * Shows a dialog-style list of third-party accounts loaded from the wallet API, marks the account
 * whose id arrived in the launching intent, and returns a tapped account to the caller as a
 * "thirdAccountDetail" extra with RESULT_OK. The "new account" button needs a query result first;
 * it then asks for the payment password through the helper. Once the password is verified, it
 * opens WalletAccountEditActivity with that password and the channel list. When the edit screen
 * returns RESULT_OK, its data is handed straight back up and this dialog closes, so the caller
 * gets a chosen or a newly added account through the same result path.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.api.WalletApi;
import com.nd.sdp.star.wallet.module.entity.PasswordCheckResult;
import com.nd.sdp.star.wallet.module.entity.ThirdAccountDetailInfo;
import com.nd.sdp.star.wallet.module.entity.ThirdAccountResult;
import com.nd.sdp.star.wallet.utils.ModuleWalletPasswordHelper;
import com.nd.sdp.star.wallet.utils.WalletThirdAccountHideStringUtil;
import com.nd.sdp.star.wallet.utils.WalletUtils;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :  选择切换绑定账号的dialog
 */

public class WalletAccountChoiceDialogActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private AccountAdapter accountAdapter;
    //当前选中的第三方账户id
    private String accountId;
    /**
     * Set only by the password-verify callback and then forwarded to the edit screen, so it is
     * empty until a verification succeeds.
     */
    private String password;
    /**
     * Stays null until the account query succeeds. It gates the new-account button and supplies
     * the channel list that openEditAccount sends on.
     */
    private ThirdAccountResult accountResult;
    /**
     * Created in initViews. It is used only by the new-account button, and its success callback
     * drives openEditAccount.
     */
    private ModuleWalletPasswordHelper passwordHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.module_wallet_account_choice_dialog_activity);
        // Colour value 0 is fully transparent ARGB, so only the dialog layout is visible over the
        // previous screen.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // readIntent must run before loadAccounts, because the account id is handed to the adapter
        // when the query result arrives. initViews must also run first, so the adapter exists when
        // the callback writes to it.
        this.readIntent();
        this.initViews();
        this.bindClickListeners();
        this.loadAccounts();
    }

    private void readIntent() {
        Intent intent = this.getIntent();
        // May be null or empty; in that case the adapter checks the first row instead of a
        // matching one.
        accountId = intent.getStringExtra("accountId");
    }

    private void initViews() {
        this.setTitle(R.string.module_wallet_choose_to_account);
        recyclerView = (RecyclerView) this.findViewById(R.id.module_wallet_rv_account);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // On a verified password the callback stores it and opens the edit screen; on failure it
        // only shows a toast and the dialog stays open.
        passwordHelper = new ModuleWalletPasswordHelper(this, new ModuleWalletPasswordHelper.IModuleWalletVerifyPswCallback() {
            @Override
            public void checkResult(PasswordCheckResult result, String password) {
                WalletAccountChoiceDialogActivity.this.password = password;
                openEditAccount();
            }

            @Override
            public void failed(Exception e) {
                ToastUtil.show(R.string.module_wallet_payment_password_verify_fail);
            }
        });
        accountAdapter = new AccountAdapter(this);
        recyclerView.setAdapter(accountAdapter);
    }

    private void bindClickListeners() {
        findViewById(R.id.module_wallet_iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.module_wallet_btn_to_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openEditAccount dereferences accountResult, so the button refuses to continue
                // until the query has delivered a non-null result.
                if (accountResult != null) {
                    passwordHelper.showInputPassword(true);
                } else {
                    ToastUtil.show(R.string.module_wallet_error_third_channel);
                }
            }
        });
    }

    private void openEditAccount() {
        Intent intent = new Intent(this, WalletAccountEditActivity.class);
        intent.putExtra("password", password);
        // The channel list is cast to ArrayList so it goes through the Serializable overload of
        // putExtra; at runtime it must really be an ArrayList for the cast to succeed.
        intent.putExtra("channelList", (ArrayList) accountResult.getChannelList());
        // The request code is not checked in onActivityResult, so any RESULT_OK result that
        // reaches this activity is forwarded.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as the user backing out of the edit screen, leaves the
        // dialog open so another account can be picked.
        if (resultCode == Activity.RESULT_OK) {
            WalletAccountChoiceDialogActivity.this.setResult(Activity.RESULT_OK, data);
            WalletAccountChoiceDialogActivity.this.finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The close announcement runs on every pause, including when the edit screen is opened on
        // top of this dialog.
        if(getWindow() != null && getResources() != null) {
            getWindow().getDecorView().announceForAccessibility(getResources().getString(R.string.module_wallet_accessibility_dialog_close));
        }
    }

    private void loadAccounts(){
        WalletApi.queryThirdAccounts(new WalletPaymentHttpCallback() {
            @Override
            public void onHttpSuccess(Object result) {
                handleAccounts((ThirdAccountResult)result);
            }

            // The field is assigned even when the result is null. In that case the list stays
            // empty and the new-account button shows its error toast.
            public void handleAccounts(ThirdAccountResult accountResult) {
                WalletAccountChoiceDialogActivity.this.accountResult = accountResult;
                if ( accountResult!= null) {
                    accountAdapter.setAccounts(accountResult.getAccountList(), accountId);
                }
            }

            @Override
            public void onHttpFail(Exception ex) {
                // On failure the list stays empty and accountResult keeps its previous value.
                ex.printStackTrace();
                WalletUtils.showExceptionMessage(ex);
            }
        });
    }

    /**
     * Caches the row's sub-views once per inflated item so that binding does not repeat
     * findViewById.
     */
    private class AccountViewHolder extends RecyclerView.ViewHolder {

        public RadioButton checkedRadio;
        public ImageView iconView;
        public TextView accountText;
        public TextView nameText;
        public ImageView verifiedIcon;

        public AccountViewHolder(View itemView) {
            super(itemView);
            checkedRadio = (RadioButton) itemView.findViewById(R.id.module_wallet_rb_checked);
            iconView = (ImageView) itemView.findViewById(R.id.module_wallet_iv_account_icon);
            accountText = (TextView) itemView.findViewById(R.id.module_wallet_tv_account);
            nameText = (TextView) itemView.findViewById(R.id.module_wallet_tv_name);
            verifiedIcon = (ImageView) itemView.findViewById(R.id.module_wallet_iv_verified);
        }
    }

    /**
     * Extends the raw Adapter type, so onBindViewHolder has to cast each holder to
     * AccountViewHolder.
     */
    private class AccountAdapter extends RecyclerView.Adapter {

        private List<ThirdAccountDetailInfo> accounts;
        private String selectedAccountId;

        private Context context;

        public AccountAdapter(Context context) {
            this.context = context;
        }

        /**
         * Stores the given list reference and the id to mark, then redraws every row.
         */
        public void setAccounts(List<ThirdAccountDetailInfo> accounts, String selectedAccountId) {
            this.accounts = accounts;
            this.selectedAccountId = selectedAccountId;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemView(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItemView((AccountViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // Before any data arrives, or when the service returns a null list, the list shows
            // zero rows.
            return accounts == null?0: accounts.size();
        }

        public AccountViewHolder createItemView(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View itemView = inflater.inflate(R.layout.module_wallet_account_dialog_item, parent, false);
            return new AccountViewHolder(itemView);
        }

        public void bindItemView(AccountViewHolder holder, int position) {
            final ThirdAccountDetailInfo account = accounts.get(position);
            // Only masked forms of the account and holder name are shown. The content description
            // prefixes the channel name to the masked account text for screen readers.
            holder.accountText.setText(WalletThirdAccountHideStringUtil.getHideStr(account.getAccount()));
            holder.accountText.setContentDescription(account.getChannelName() + " " + holder.accountText.getText().toString());
            holder.nameText.setText(WalletThirdAccountHideStringUtil.getHideName(account.getAccountName()));
            ImageLoaderUtils.getInstance(holder.iconView.getContext()).displayImage(account.getChannelIconUrl(), holder.iconView);
            holder.verifiedIcon.setVisibility(account.isCheck()?View.VISIBLE:View.GONE);

            // Tapping any row ends the dialog at once with that account. The context is cast to
            // Activity, which holds because the adapter is built with this activity.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("thirdAccountDetail", account);
                    ((Activity)context).setResult(Activity.RESULT_OK, intent);
                    ((Activity)context).finish();
                }
            });
            // Example: with rows a1, a2 and selectedAccountId "a2", only row 1 is checked. With a
            // null or empty id, row 0 is checked. With an id that matches no row, nothing is
            // checked. The explicit setChecked(false) branch is needed because recycled holders
            // keep the previous row's state.
            boolean isSelected = !TextUtils.isEmpty(selectedAccountId) && selectedAccountId.equals(account.getAccountId());
            if (isSelected) {
                holder.checkedRadio.setChecked(true);
            } else {
                if (TextUtils.isEmpty(selectedAccountId) && (position == 0 )) {
                    holder.checkedRadio.setChecked(true);
                } else {
                    holder.checkedRadio.setChecked(false);
                }
            }
        }
    }
}
