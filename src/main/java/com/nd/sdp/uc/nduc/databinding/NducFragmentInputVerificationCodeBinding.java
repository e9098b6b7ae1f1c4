package com.nd.sdp.uc.nduc.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.nd.sdp.uc.nduc.view.inputverificationcode.InputVerificationCodeViewModel;

/**
 * Base for the code-entry page (nduc_fragment_input_verification_code): toolbar stub, progress,
 * tip, code input, resend and missing-code texts, bound to an InputVerificationCodeViewModel as
 * "vm".
 */
public abstract class NducFragmentInputVerificationCodeBinding extends ViewDataBinding {

    @NonNull
    public final ViewStubProxy vsToolbar;
    @NonNull
    public final ProgressBar pbProgress;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final EditText etCode;
    @NonNull
    public final TextView tvResend;
    @NonNull
    public final TextView tvMissingTip;

    @Bindable
    protected InputVerificationCodeViewModel mVm;

    protected NducFragmentInputVerificationCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ViewStubProxy vsToolbar, ProgressBar pbProgress, TextView tvTip, EditText etCode, TextView tvResend,
            TextView tvMissingTip) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vsToolbar = vsToolbar;
        this.pbProgress = pbProgress;
        this.tvTip = tvTip;
        this.etCode = etCode;
        this.tvResend = tvResend;
        this.tvMissingTip = tvMissingTip;
    }

    public abstract void setVm(@Nullable InputVerificationCodeViewModel Vm);

    @Nullable
    public InputVerificationCodeViewModel getVm() {
        return mVm;
    }
}
