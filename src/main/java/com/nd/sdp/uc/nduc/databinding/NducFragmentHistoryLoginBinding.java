package com.nd.sdp.uc.nduc.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.nd.sdp.uc.nduc.custom.PasswordEditText;
import com.nd.sdp.uc.nduc.view.login.history.viewmodel.HistoryLoginViewModel;

/**
 * Base for the page that signs the last account in again (nduc_fragment_history_login), bound to
 * a HistoryLoginViewModel as "vm".
 */
public abstract class NducFragmentHistoryLoginBinding extends ViewDataBinding {

    @NonNull
    public final NducModuleAgreementBinding agreement;
    @NonNull
    public final Button btnComplete;
    @NonNull
    public final PasswordEditText etPwd1;
    @NonNull
    public final Guideline glEnd;
    @NonNull
    public final Guideline glStart;
    @NonNull
    public final ImageView loginImg;
    @NonNull
    public final ProgressBar pbLoading;
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView tvForgetPwd;
    @NonNull
    public final TextView tvNumber;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final View vInputTop;
    @NonNull
    public final ViewStubProxy vsToolbar;

    @Bindable
    protected HistoryLoginViewModel mVm;

    protected NducFragmentHistoryLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                              NducModuleAgreementBinding agreement, Button btnComplete,
                                              PasswordEditText etPwd1, Guideline glEnd, Guideline glStart,
                                              ImageView loginImg, ProgressBar pbLoading, TextView textView1,
                                              TextView textView2, TextView tvForgetPwd, TextView tvNumber,
                                              TextView tvTip, View vInputTop, ViewStubProxy vsToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreement = agreement;
        setContainedBinding(this.agreement);
        this.btnComplete = btnComplete;
        this.etPwd1 = etPwd1;
        this.glEnd = glEnd;
        this.glStart = glStart;
        this.loginImg = loginImg;
        this.pbLoading = pbLoading;
        this.textView1 = textView1;
        this.textView2 = textView2;
        this.tvForgetPwd = tvForgetPwd;
        this.tvNumber = tvNumber;
        this.tvTip = tvTip;
        this.vInputTop = vInputTop;
        this.vsToolbar = vsToolbar;
    }

    public abstract void setVm(@Nullable HistoryLoginViewModel vm);

    @Nullable
    public HistoryLoginViewModel getVm() {
        return mVm;
    }
}
