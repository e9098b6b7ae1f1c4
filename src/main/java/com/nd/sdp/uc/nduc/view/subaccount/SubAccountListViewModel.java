/*
 * Shows the sub-accounts passed in through the bundle as a list. Each row gets a shared choose
 * action, and picking a row stores that sub-account in the params and switches to the mobile-based
 * password reset for sub-accounts.
 */
package com.nd.sdp.uc.nduc.view.subaccount;

import android.os.Bundle;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.binding.base.IDataBindingAdapterItem;
import com.nd.sdp.uc.nduc.binding.other.ItemSubAccount;
import com.nd.sdp.uc.nduc.model.RecyclerViewModel;
import com.nd.sdp.uc.nduc.view.base.BaseViewModel;
import com.nd.sdp.uc.nduc.view.resetpassword.person.subaccount.ResetPasswordWithSubAccountByMobileSPVM;
import com.nd.uc.account.bean.SubAccount;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class SubAccountListViewModel extends BaseViewModel {
    private static final String TAG = SubAccountListViewModel.class.getSimpleName();

    private List<IDataBindingAdapterItem> mData = new ArrayList<>();
    private RecyclerViewModel mRecyclerViewModel;

    private Action1<ItemSubAccount> mOnSubAccountChooseAction = new Action1<ItemSubAccount>() {
        @Override
        public void call(ItemSubAccount itemSubAccount) {
            SubAccount subAccount = itemSubAccount.getAccount();
            // setSubAccount writes the chosen account into the shared ParamsHelper, and the bundle
            // built from it carries that account to the next fragment.
            getMldController().switchFragment(ResetPasswordWithSubAccountByMobileSPVM.class
                    , getParamsHelper().setSubAccount(subAccount).buildBundle());
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.nduc_fragment_sub_account_list;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initToolbar(R.string.nduc_reset_psw_title);

        ArrayList<SubAccount> subAccountList = getParamsHelper().getSubAccountList();
        // A missing or empty list leaves mData empty, so the recycler model is still built and
        // shows no rows.
        if (subAccountList != null && !subAccountList.isEmpty()) {
            for (SubAccount subAccount : subAccountList) {
                ItemSubAccount itemSubAccount = new ItemSubAccount(subAccount, mOnSubAccountChooseAction);
                mData.add(itemSubAccount);
            }
        }

        // The list is filled before this call so that the recycler model receives every item at
        // creation.
        mRecyclerViewModel = RecyclerViewModel.Builder.create().build(getMldController(), mData);
    }

    public RecyclerViewModel getRecyclerViewModel() {
        return mRecyclerViewModel;
    }
}
