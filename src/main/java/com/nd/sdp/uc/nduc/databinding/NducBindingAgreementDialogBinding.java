package com.nd.sdp.uc.nduc.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nd.sdp.uc.nduc.binding.BindingAgreementDialog;

/**
 * Base for the agreement dialog's content (nduc_binding_agreement_dialog): title, message, tip and
 * the two buttons, bound to a BindingAgreementDialog as "vm".
 */
public abstract class NducBindingAgreementDialogBinding extends ViewDataBinding {

    @NonNull
    public final Button btnAgree;
    @NonNull
    public final Button btnDisagree;
    @NonNull
    public final TextView tvMsg;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final TextView tvTitle;

    @Bindable
    protected BindingAgreementDialog mVm;

    protected NducBindingAgreementDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                Button btnAgree, Button btnDisagree, TextView tvMsg, TextView tvTip, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAgree = btnAgree;
        this.btnDisagree = btnDisagree;
        this.tvMsg = tvMsg;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
    }

    public abstract void setVm(@Nullable BindingAgreementDialog Vm);

    @Nullable
    public BindingAgreementDialog getVm() {
        return mVm;
    }
}
