package com.nd.sdp.uc.nduc.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.nd.sdp.uc.nduc.view.sendverificationcode.SendVerificationCodeViewModel;

/**
 * Base for the send-verification-code page (nduc_fragment_send_verification_code): toolbar, input
 * and agreement stubs, texts, switches and the complete button, bound to a
 * SendVerificationCodeViewModel as "vm".
 */
public abstract class NducFragmentSendVerificationCodeBinding extends ViewDataBinding {

    @NonNull
    public final ViewStubProxy agreement;
    @NonNull
    public final Button btnComplete;
    @NonNull
    public final ViewStubProxy etInputItem;
    @NonNull
    public final Guideline glEnd;
    @NonNull
    public final Guideline glStart;
    @NonNull
    public final TextView tvFirstSwitch;
    @NonNull
    public final TextView tvNumber;
    @NonNull
    public final TextView tvSecondSwitch;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvSwitch;
    @NonNull
    public final TextView tvSwitchBottom;
    @NonNull
    public final TextView tvThirdSwitch;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final ViewStubProxy vsToolbar;

    @Bindable
    protected SendVerificationCodeViewModel mVm;

    protected NducFragmentSendVerificationCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ViewStubProxy agreement, Button btnComplete, ViewStubProxy etInputItem, Guideline glEnd, Guideline glStart,
            TextView tvFirstSwitch, TextView tvNumber, TextView tvSecondSwitch, TextView tvSubtitle, TextView tvSwitch,
            TextView tvSwitchBottom, TextView tvThirdSwitch, TextView tvTip, ViewStubProxy vsToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.agreement = agreement;
        this.btnComplete = btnComplete;
        this.etInputItem = etInputItem;
        this.glEnd = glEnd;
        this.glStart = glStart;
        this.tvFirstSwitch = tvFirstSwitch;
        this.tvNumber = tvNumber;
        this.tvSecondSwitch = tvSecondSwitch;
        this.tvSubtitle = tvSubtitle;
        this.tvSwitch = tvSwitch;
        this.tvSwitchBottom = tvSwitchBottom;
        this.tvThirdSwitch = tvThirdSwitch;
        this.tvTip = tvTip;
        this.vsToolbar = vsToolbar;
    }

    public abstract void setVm(@Nullable SendVerificationCodeViewModel Vm);

    @Nullable
    public SendVerificationCodeViewModel getVm() {
        return mVm;
    }
}
