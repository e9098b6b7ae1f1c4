package com.nd.sdp.uc.nduc.view.login.mobile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter;
import com.nd.sdp.uc.nduc.bean.LoginMode;
import com.nd.sdp.uc.nduc.helper.ParamsHelper;
import com.nd.sdp.uc.nduc.model.AccountInputModule;
import com.nd.sdp.uc.nduc.model.accountinput.AIMMix;
import com.nd.sdp.uc.nduc.util.ValidatorUtil;
import com.nd.sdp.uc.nduc.view.login.LoginFragmentViewModel;

/**
 * The login page of the "mobile_login" mode: a mobile number and its password.
 */
public class MobileLoginViewModel extends LoginFragmentViewModel {

    private AIMMix mAccountInputModule;

    private final TextWatcherAdapter mOnAccountTextChangeListener = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable editable) {
            setCompleteButtonEnable(ValidatorUtil.isValidMobile(editable.toString()) && !TextUtils.isEmpty(getPasswordInput()));
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initCommonViews();
        mAccountInputModule = AIMMix.Builder.create(getMldController())
                .withAccount(getParamsHelper().getAccount())
                .setOnAccountTextChangeListener(mOnAccountTextChangeListener)
                .build();
        setPasswordInputVisibility(View.VISIBLE);
    }

    @Override
    public AccountInputModule getAccountInputModule() {
        return mAccountInputModule;
    }

    @Override
    protected String getAccount() {
        return mAccountInputModule.getAccount();
    }

    @Override
    protected boolean checkParams() {
        return ValidatorUtil.isValidMobile(getAccount());
    }

    @Override
    protected void onPasswordInputTextChanged(Editable s) {
        setCompleteButtonEnable(!TextUtils.isEmpty(s) && ValidatorUtil.isValidMobile(getAccount()));
    }

    @Override
    protected Bundle getLoginCheckBundle() {
        return ParamsHelper.Companion.create()
                .setAccount(getAccount())
                .setPsw(getPasswordInput())
                .setAccountType("person")
                .setLoginNameCode(getCurrentLoginMode().getLoginNameCode())
                .setLoginMode(getCurrentLoginMode())
                .buildBundle();
    }

    @Override
    protected LoginMode getCurrentLoginMode() {
        return LoginMode.MOBILE;
    }
}
