package com.nd.sdp.uc.nduc.model.accountinput;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;

import com.nd.sdp.uc.nduc.Const;
import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter;
import com.nd.sdp.uc.nduc.mld.MldController;
import com.nd.sdp.uc.nduc.model.AccountInputModule;
import com.nd.sdp.uc.nduc.util.ValidatorUtil;

/**
 * The one account field that takes a mobile number, an email address, an organisation user code
 * ("user@org"), a UC token number or a user name: the login name code follows from what is typed.
 */
public class AIMMix extends AccountInputModule {

    private TextWatcherAdapter mOnAccountTextChangeListener;

    private AIMMix(MldController controller) {
        super(controller);
        setAccountItemInputType(InputType.TYPE_CLASS_TEXT);
        setAccountItemHintId(R.string.nduc_login_mix_account_input_hint);
    }

    /**
     * The login name code (Const.LoginNameCode) of the typed account; UNSPECIFIED when it fits
     * none. A mobile number is tried before a token number, an email address before a user code.
     */
    public int getMixLoginNameCode() {
        String account = getAccount();
        if (TextUtils.isEmpty(account)) {
            return Const.LoginNameCode.UNSPECIFIED;
        }
        if (ValidatorUtil.isValidMobile(account)) {
            return Const.LoginNameCode.MOBILE;
        }
        if (ValidatorUtil.isEmail(account)) {
            return Const.LoginNameCode.EMAIL;
        }
        if (ValidatorUtil.isOrgUserCode(account)) {
            return Const.LoginNameCode.ORG_USER_CODE;
        }
        if (ValidatorUtil.isUCTokenNo(account)) {
            return Const.LoginNameCode.UC_TOKEN_NO;
        }
        if (ValidatorUtil.isUserName(account)) {
            return Const.LoginNameCode.USERNAME;
        }
        return Const.LoginNameCode.UNSPECIFIED;
    }

    /** The name to sign in with: an organisation user code's user part, else the account. */
    @Override
    public String getLoginCredential() {
        String account = getAccount();
        if (getMixLoginNameCode() == Const.LoginNameCode.ORG_USER_CODE) {
            return account.split("@")[0];
        }
        return account;
    }

    @Override
    protected void onAccountTextChanged(Editable s) {
        if (mOnAccountTextChangeListener != null) {
            mOnAccountTextChangeListener.afterTextChanged(s);
        }
    }

    public static class Builder {
        private final AIMMix mModule;

        private Builder(MldController controller) {
            mModule = new AIMMix(controller);
        }

        public static Builder create(MldController controller) {
            return new Builder(controller);
        }

        public Builder withAccount(String account) {
            mModule.setAccountItemTextString(account);
            return this;
        }

        public Builder withInputHintId(int hintId) {
            mModule.setAccountItemHintId(hintId);
            return this;
        }

        public Builder setOnAccountTextChangeListener(TextWatcherAdapter listener) {
            mModule.mOnAccountTextChangeListener = listener;
            return this;
        }

        public AIMMix build() {
            return mModule;
        }
    }
}
