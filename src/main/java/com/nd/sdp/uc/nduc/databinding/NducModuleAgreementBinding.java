package com.nd.sdp.uc.nduc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nd.sdp.uc.nduc.R;

/**
 * Base for the agreement line (nduc_module_agreement): the check box and the agreement names,
 * bound to an AgreementModule as "am".
 */
public abstract class NducModuleAgreementBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox cbAgreement;
    @NonNull
    public final TextView tvAgreement;

    // variables
    @Bindable
    protected com.nd.sdp.uc.nduc.model.agreement.AgreementModule mAm;

    protected NducModuleAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         CheckBox cbAgreement, TextView tvAgreement) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cbAgreement = cbAgreement;
        this.tvAgreement = tvAgreement;
    }

    public abstract void setAm(@Nullable com.nd.sdp.uc.nduc.model.agreement.AgreementModule Am);

    @Nullable
    public com.nd.sdp.uc.nduc.model.agreement.AgreementModule getAm() {
        return mAm;
    }

    @NonNull
    public static NducModuleAgreementBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return ViewDataBinding.<NducModuleAgreementBinding>inflateInternal(inflater, R.layout.nduc_module_agreement, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    public static NducModuleAgreementBinding bind(@NonNull View view) {
        return (NducModuleAgreementBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.nduc_module_agreement);
    }
}
