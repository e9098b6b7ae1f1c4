/*
 * Wraps one SubAccount as a data-binding list row backed by the sub-account item layout. It
 * exposes the account's login credential, account id and a localized label for its login-name
 * type, and passes clicks to a caller-supplied action with the row itself as argument. A static
 * helper loads a user avatar into an ImageView by uid.
 */
package com.nd.sdp.uc.nduc.binding.other;

import android.widget.ImageView;

import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.urlfactory.UserAvatarUrlFactory;
import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.binding.base.IDataBindingAdapterItem;
import com.nd.sdp.uc.nduc.util.ResourceUtil;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.uc.account.bean.SubAccount;

import rx.functions.Action1;

public class ItemSubAccount implements IDataBindingAdapterItem {

    private Action1<ItemSubAccount> mOnItemClickAction;
    private SubAccount subAccount;

    @Override
    public int getItemLayoutId() {
        return R.layout.nduc_item_sub_account;
    }

    public ItemSubAccount(SubAccount subAccount, Action1<ItemSubAccount> onItemClickAction) {
        this.subAccount = subAccount;
        this.mOnItemClickAction = onItemClickAction;
    }

    /**
     * Shows the nduc avatar drawable as a placeholder, builds the URL from the uid with
     * UserAvatarUrlFactory, and forces the image size to 120.
     */
    public static void loadAvatar(ImageView imageView, String uid) {
        NDAvatarLoader.with(imageView.getContext())
                .placeHolder(imageView.getContext().getResources().getDrawable(R.drawable.nduc_icon_avatar))
                .urlFactory(new UserAvatarUrlFactory())
                .forceSize(120)
                .uid(uid)
                .into(imageView);
    }

    public SubAccount getAccount() {
        return subAccount;
    }

    public String getUserName() {
        return subAccount.getLoginCredentials();
    }

    public String getAccountId() {
        return subAccount.getAccountId();

    }

    /**
     * Only "user_name" and "user_login_no" map to localized labels; an empty type or any other
     * value gives an empty string.
     */
    public String getLoginNameType() {
        String type = "";
        if (StringUtils.isEmpty(subAccount.getLoginNameType())) {
        } else {
            if (subAccount.getLoginNameType().equals("user_name"))
                type = ResourceUtil.getString(R.string.nduc_sub_account_type_username);
            else if (subAccount.getLoginNameType().equals("user_login_no"))
                type = ResourceUtil.getString(R.string.nduc_sub_account_type_user_login_no);
        }
        return type;
    }

    public void onItemClick() {
        // With no action supplied, a click does nothing.
        if (mOnItemClickAction != null)
            mOnItemClickAction.call(this);
    }

    @Override
    public int getItemTag() {
        // Every instance returns tag 0.
        return 0;
    }
}
