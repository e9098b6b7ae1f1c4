/*
 * Drives the login form that uses an organization's internal user code. An input module combines
 * the account field with an organization selector, and a password field is shown beside it. The
 * complete button is enabled only while the account, the organization code and the password are
 * all non-empty. The parent login flow is given a combined login name, extra request params and a
 * check bundle, all built from the module's current state. Every getter reads through
 * mAccountInputModule, so onCreate must run init before any of them is called.
 */
package com.nd.sdp.uc.nduc.view.login.orgusercode;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter;
import com.nd.sdp.uc.nduc.bean.LoginMode;
import com.nd.sdp.uc.nduc.helper.ParamsHelper;
import com.nd.sdp.uc.nduc.model.AccountInputModule;
import com.nd.sdp.uc.nduc.model.accountinput.AIMOrgUserCode;
import com.nd.sdp.uc.nduc.view.login.LoginFragmentViewModel;
import com.nd.uc.account.OtherParamsBuilder;

import java.util.Map;

/**
 * "机构内部码"功能
 */

public class OrgUserCodeLoginViewModel extends LoginFragmentViewModel {

    private static final String TAG = OrgUserCodeLoginViewModel.class.getSimpleName();

    /**
     * Holds the account text and the selected organization (code, name, id); it is null until init
     * runs.
     */
    private AIMOrgUserCode mAccountInputModule;

    private TextWatcherAdapter mOnAccountTextChangeListener = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable editable) {
            // Each of the three text listeners re-checks all three fields, taking the edited one
            // from the editable and the other two from their sources, so changing any single field
            // re-evaluates the button.
            setCompleteButtonEnable(!TextUtils.isEmpty(editable) && !TextUtils.isEmpty(mAccountInputModule.getOrgCode()) && !TextUtils.isEmpty(getPasswordInput()));
        }
    };

    /**
     * Fires when the organization selector's text changes, so the editable here is the selected
     * organization's text.
     */
    private TextWatcherAdapter mOnOrgSelectItemTextChangeListener = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable editable) {
            setCompleteButtonEnable(!TextUtils.isEmpty(editable) && !TextUtils.isEmpty(getAccount()) && !TextUtils.isEmpty(getPasswordInput()));
        }
    };

    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean isFocus) {

        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        init();
    }

    private void init() {

        initCommonViews();

        // The listeners are handed to the module here, so they only start firing after this build;
        // until then the button keeps whatever state the parent gave it.
        mAccountInputModule = AIMOrgUserCode.Builder
                .create(getMldController())
                .setOnAccountTextChangeListener(mOnAccountTextChangeListener)
                .setOnFocusChangeListener(mOnFocusChangeListener)
                .setOnOrgSelectItemTextChangeListener(mOnOrgSelectItemTextChangeListener)
                .build();

        setPasswordInputVisibility(View.VISIBLE);

    }

    @Override
    public AccountInputModule getAccountInputModule() {
        return mAccountInputModule;
    }

    @Override
    protected Map<String, Object> getOtherParams() {

        // Sends the selected organization code and the fixed login name type along with the
        // request, beside the combined login name.
        return OtherParamsBuilder
                .create()
                .withOrgCode(mAccountInputModule.getOrgCode())
                .withLoginNameType("org_user_code")
                .build();

    }

    @Override
    protected String getLoginName() {
        // Example: account "1001" with organization code "abc" gives "1001@abc"; the
        // complete-button gate needs both to be non-empty.
        return getAccount() + "@" + mAccountInputModule.getOrgCode();
    }

    @Override
    protected Bundle getLoginCheckBundle() {

        // Packs the account, the password, the organization's name, id and code, and this page's
        // login mode into one bundle for the login check.
        return ParamsHelper.Companion.create()
                .setAccount(getAccount())
                .setPsw(getPasswordInput())
                .setAccountType("org")
                .setOrgName(mAccountInputModule.getOrgName())
                .setOrgId(mAccountInputModule.getOrgId())
                .setOrgCode(mAccountInputModule.getOrgCode())
                .setLoginNameCode(getCurrentLoginMode().getLoginNameCode())
                .setLoginMode(getCurrentLoginMode())
                .buildBundle();

    }

    @Override
    protected String getAccount() {
        return mAccountInputModule.getAccount();
    }

    @Override
    protected void onPasswordInputTextChanged(Editable accountInput) {
        setCompleteButtonEnable(!TextUtils.isEmpty(accountInput) && !TextUtils.isEmpty(getAccount()) && !TextUtils.isEmpty(mAccountInputModule.getOrgCode()));
    }

    @Override
    protected LoginMode getCurrentLoginMode() {
        return LoginMode.ORG_USER_CODE;
    }
}
