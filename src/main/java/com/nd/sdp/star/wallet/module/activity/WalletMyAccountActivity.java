/*
 * Lists the user's linked third-party accounts, with an extra "add" row at the end, and opens
 * WalletAccountEditActivity to add or edit one. WalletApi.queryThirdAccounts fills the adapter
 * with both the account list and the channel list, and the channel list is forwarded to the edit
 * page every time. Adding requires the payment password first, and the verified password travels
 * to the edit page. Tapping an existing account opens it directly with the stored password
 * cleared. A RESULT_OK from the edit page triggers a fresh query so the list shows the change.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.nd.sdp.star.wallet.module.entity.ThirdAccountInfo;
import com.nd.sdp.star.wallet.module.entity.ThirdAccountResult;
import com.nd.sdp.star.wallet.utils.ModuleWalletPasswordHelper;
import com.nd.sdp.star.wallet.utils.WalletThirdAccountHideStringUtil;
import com.nd.sdp.star.wallet.utils.WalletUtils;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;

import java.util.ArrayList;

public class WalletMyAccountActivity extends BaseActivity {

    private RecyclerView accountRecyclerView;
    private AccountAdapter adapter;
    /**
     * Password last confirmed through the password helper. It is set by the add flow, cleared when
     * an existing account is tapped, and read by openEditPage to decide whether to pass the
     * "password" extra.
     */
    private String verifiedPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_my_account_activity);
        setToolbarTitle(R.string.module_wallet_my_account);
        setSupportActionBar(toolbar);
        // The adapter must exist before loadAccounts runs, because the success callback writes
        // straight into it.
        setupRecyclerView();
        loadAccounts();
    }

    private void setupRecyclerView() {
        accountRecyclerView = (RecyclerView) findView(R.id.module_wallet_account_rv);
        accountRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new AccountAdapter(this);
        accountRecyclerView.setAdapter(adapter);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WalletMyAccountActivity.this.onBackPressed();
            }
        });
    }

    /**
     * 加载一些账号
     */
    private void loadAccounts() {
        WalletApi.queryThirdAccounts(new WalletPaymentHttpCallback() {
            @Override
            public void onHttpSuccess(Object data) {
                ThirdAccountResult result = (ThirdAccountResult) data;
                handleAccounts(result);
            }

            // A null result clears both lists, leaving only the add row. The lists are cast to
            // ArrayList to match the parameter types of setData.
            public void handleAccounts(ThirdAccountResult result) {
                adapter.setData(
                        result == null ? null : (ArrayList) result.getAccountList(),
                        result != null ? (ArrayList) result.getChannelList() : null);
            }

            @Override
            public void onHttpFail(Exception e) {
                // On failure the current list is left as it was; the error is logged and shown to
                // the user.
                e.printStackTrace();
                WalletUtils.showExceptionMessage(e);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code is accepted and only the result code matters, so a successful return
        // from the edit page (started with code 100) reloads the list.
        if (resultCode == Activity.RESULT_OK) {
            // 变更了账号，重新加载
            loadAccounts();
        }
    }

    /**
     * Rows 0..n-1 show the n accounts and the last row is the add entry. The adapter also holds
     * the channel list and the account waiting on a password check.
     */
    private class AccountAdapter extends RecyclerView.Adapter {

        private ArrayList<ThirdAccountDetailInfo> accountDetails;
        private ArrayList<ThirdAccountInfo> channels;
        private ModuleWalletPasswordHelper passwordHelper;
        /**
         * Account the password callback should open; null means the add flow.
         */
        private ThirdAccountDetailInfo selectedAccount;
        private Context context;

        public AccountAdapter(Context context) {
            this.context = context;
            // On a successful check the entered password is kept and the edit page opens for
            // selectedAccount, which the add button sets to null just before asking. A failed
            // check only shows a toast and opens nothing.
            passwordHelper =
                    new ModuleWalletPasswordHelper(context, new ModuleWalletPasswordHelper.IModuleWalletVerifyPswCallback() {
                        @Override
                        public void checkResult(PasswordCheckResult result, String password) {
                            verifiedPassword = password;
                            openEditPage(selectedAccount);
                        }

                        @Override
                        public void failed(Exception ex) {
                            ToastUtil.show(R.string.module_wallet_payment_password_verify_fail);
                        }
                    });
        }

        /**
         * Either list may be null; a null or empty account list gives a one-row list with just the
         * add entry.
         */
        public void setData(ArrayList<ThirdAccountDetailInfo> accountInfos, ArrayList<ThirdAccountInfo> channels) {
            this.channels = channels;
            this.accountDetails = accountInfos;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder;
            // View type 1 is what getItemViewType returns for the last position, the add row.
            if (viewType == 1) {
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.module_wallet_account_add_item, parent, false);
                viewHolder = new AddAccountViewHolder(view);
            } else {
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.module_wallet_my_account_item, parent, false);
                viewHolder = new AccountViewHolder(view);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof AddAccountViewHolder) {
                ((AddAccountViewHolder) holder).addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 增加一个新账号
                        selectedAccount = null;
                        // 是否强制每次都校验密码
                        boolean alwaysCheck = true;
                        passwordHelper.showInputPassword(alwaysCheck);
                    }
                });
            } else {
                final AccountViewHolder accountViewHolder = (AccountViewHolder) holder;
                // Account rows come before the add row, so position indexes the account list
                // directly.
                final ThirdAccountDetailInfo info = accountDetails.get(position);
                accountViewHolder.nameView.setText(info.getChannelName());
                accountViewHolder.tagView.setVisibility(info.isCheck() ? View.VISIBLE : View.GONE);
                // The account number is shown masked by the hide-string util rather than in full.
                accountViewHolder.accountView.setText(WalletThirdAccountHideStringUtil.getHideStr(info.getAccount()));
                ImageLoaderUtils.getInstance(accountViewHolder.iconView.getContext())
                        .displayImage(info.getChannelIconUrl(), accountViewHolder.iconView);

                accountViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Editing an existing account skips the password check. Any password left
                        // from an earlier add flow is dropped, so the edit page gets no "password"
                        // extra.
                        selectedAccount = info;
                        verifiedPassword = null;
                        openEditPage(info);
                    }
                });


            }
        }

        @Override
        public int getItemCount() {
            // Starts at 1 for the add row; for example 3 accounts give 4 rows, and a null or empty
            // list gives 1.
            int count = 1;
            if (accountDetails != null && accountDetails.size() != 0) {
                count += accountDetails.size();
            }
            return count;
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last position is type 1: with 3 accounts, position 3 is the add row and
            // positions 0 to 2 are accounts.
            int itemCount = getItemCount() - 1;
            return itemCount == position ? 1 : 0;
        }


        private void openEditPage(ThirdAccountDetailInfo info) {
            Intent intent = new Intent(context, WalletAccountEditActivity.class);
            // The channel list goes to the edit page in every case, even when it is null.
            intent.putExtra("channelList", channels);
            // With no account the edit page receives no "currentThirdAccount" extra, which is what
            // separates an add from an edit.
            if (info != null) {
                intent.putExtra("currentThirdAccount", info);
            }
            if (verifiedPassword != null) {
                intent.putExtra("password", verifiedPassword);
            }
            ((Activity) context).startActivityForResult(intent, 100);
        }

    }

    private class AddAccountViewHolder extends RecyclerView.ViewHolder {

        public View addButton;

        public AddAccountViewHolder(View itemView) {
            super(itemView);
            // The whole row view serves as the add button.
            addButton = itemView;
        }
    }

    private class AccountViewHolder extends RecyclerView.ViewHolder {

        private TextView accountView;
        private TextView nameView;
        private ImageView iconView;
        private ImageView tagView;
        private View rootView;

        public AccountViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.module_wallet_iv_icon);
            nameView = (TextView) itemView.findViewById(R.id.module_wallet_tv_name);
            tagView = (ImageView) itemView.findViewById(R.id.module_wallet_iv_tag);
            accountView = (TextView) itemView.findViewById(R.id.module_wallet_tv_account);
            rootView = itemView;
        }
    }
}
