package com.nd.sdp.uc.nduc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.custom.MobileOrEmailAutoCompleteTextView;
import com.nd.sdp.uc.nduc.custom.OrgRecordAutoCompleteTextView;
import com.nd.sdp.uc.nduc.custom.PasswordEditText;

/**
 * Base for the login page (nduc_fragment_login): the views that have ids, the included agreement
 * line and the two view stubs (toolbar, list of further login modes), bound to a
 * LoginFragmentViewModel as "vm".
 */
public abstract class NducFragmentLoginBinding extends ViewDataBinding {

    @NonNull
    public final com.nd.sdp.uc.nduc.databinding.NducModuleAgreementBinding agreement;
    @NonNull
    public final Button btnComplete;
    @NonNull
    public final Button btnComplete2;
    @NonNull
    public final MobileOrEmailAutoCompleteTextView etMobile;
    @NonNull
    public final PasswordEditText etPassword;
    @NonNull
    public final Guideline glEnd;
    @NonNull
    public final Guideline glStart;
    @NonNull
    public final ProgressBar pbLoading;
    @NonNull
    public final OrgRecordAutoCompleteTextView switchItem;
    @NonNull
    public final TextView tvEdit;
    @NonNull
    public final TextView tvForgetPwd;
    @NonNull
    public final TextView tvForgetPwd2;
    @NonNull
    public final TextView tvGuestLogin;
    @NonNull
    public final TextView tvMobileRegion;
    @NonNull
    public final TextView tvNoAccount;
    @NonNull
    public final TextView tvNumber;
    @NonNull
    public final TextView tvRegister;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final View vInputTop;
    @NonNull
    public final View view;
    @NonNull
    public final ViewStubProxy vsIconList;
    @NonNull
    public final ViewStubProxy vsToolbar;

    // variables
    @Bindable
    protected com.nd.sdp.uc.nduc.view.login.LoginFragmentViewModel mVm;

    protected NducFragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
            com.nd.sdp.uc.nduc.databinding.NducModuleAgreementBinding agreement,
            Button btnComplete,
            Button btnComplete2,
            MobileOrEmailAutoCompleteTextView etMobile,
            PasswordEditText etPassword,
            Guideline glEnd,
            Guideline glStart,
            ProgressBar pbLoading,
            OrgRecordAutoCompleteTextView switchItem,
            TextView tvEdit,
            TextView tvForgetPwd,
            TextView tvForgetPwd2,
            TextView tvGuestLogin,
            TextView tvMobileRegion,
            TextView tvNoAccount,
            TextView tvNumber,
            TextView tvRegister,
            TextView tvSubtitle,
            TextView tvTip,
            View vInputTop,
            View view,
            ViewStubProxy vsIconList,
            ViewStubProxy vsToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreement = agreement;
        this.btnComplete = btnComplete;
        this.btnComplete2 = btnComplete2;
        this.etMobile = etMobile;
        this.etPassword = etPassword;
        this.glEnd = glEnd;
        this.glStart = glStart;
        this.pbLoading = pbLoading;
        this.switchItem = switchItem;
        this.tvEdit = tvEdit;
        this.tvForgetPwd = tvForgetPwd;
        this.tvForgetPwd2 = tvForgetPwd2;
        this.tvGuestLogin = tvGuestLogin;
        this.tvMobileRegion = tvMobileRegion;
        this.tvNoAccount = tvNoAccount;
        this.tvNumber = tvNumber;
        this.tvRegister = tvRegister;
        this.tvSubtitle = tvSubtitle;
        this.tvTip = tvTip;
        this.vInputTop = vInputTop;
        this.view = view;
        this.vsIconList = vsIconList;
        this.vsToolbar = vsToolbar;
    }

    public abstract void setVm(@Nullable com.nd.sdp.uc.nduc.view.login.LoginFragmentViewModel Vm);

    @Nullable
    public com.nd.sdp.uc.nduc.view.login.LoginFragmentViewModel getVm() {
        return mVm;
    }

    @NonNull
    public static NducFragmentLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return ViewDataBinding.<NducFragmentLoginBinding>inflateInternal(inflater, R.layout.nduc_fragment_login, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static NducFragmentLoginBinding bind(@NonNull View view) {
        return (NducFragmentLoginBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.nduc_fragment_login);
    }
}
