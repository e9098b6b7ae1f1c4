package com.nd.sdp.uc.nduc.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.nd.sdp.uc.nduc.view.realnameauth.SendVerificationCodeShowViewModel;

/**
 * Base for the real-name page that sends a code to the mobile it shows
 * (nduc_fragment_send_verification_code_show): toolbar stub, vm.tip (the mobile that the code goes
 * to) and the complete button, bound to a
 * SendVerificationCodeShowViewModel as "vm".
 */
public abstract class NducFragmentSendVerificationCodeShowBinding extends ViewDataBinding {

    @NonNull
    public final ViewStubProxy vsToolbar;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final Button btnComplete;

    @Bindable
    protected SendVerificationCodeShowViewModel mVm;

    protected NducFragmentSendVerificationCodeShowBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewStubProxy vsToolbar,
            TextView tvTip, Button btnComplete) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vsToolbar = vsToolbar;
        this.tvTip = tvTip;
        this.btnComplete = btnComplete;
    }

    public abstract void setVm(@Nullable SendVerificationCodeShowViewModel Vm);

    @Nullable
    public SendVerificationCodeShowViewModel getVm() {
        return mVm;
    }
}
