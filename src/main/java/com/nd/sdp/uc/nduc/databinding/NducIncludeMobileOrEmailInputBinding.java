package com.nd.sdp.uc.nduc.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nd.sdp.uc.nduc.custom.MobileOrEmailAutoCompleteTextView;
import com.nd.sdp.uc.nduc.model.MobileOrEmailInputModel;

/**
 * Base for the mobile / email / account input (nduc_include_mobile_or_email_input): the mobile
 * region code and the input, bound to a MobileOrEmailInputModel as "binding".
 */
public abstract class NducIncludeMobileOrEmailInputBinding extends ViewDataBinding {

    @NonNull
    public final MobileOrEmailAutoCompleteTextView etMobileOrEmail;
    @NonNull
    public final TextView tvMobileRegionCode;

    @Bindable
    protected MobileOrEmailInputModel mBinding;

    protected NducIncludeMobileOrEmailInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                   MobileOrEmailAutoCompleteTextView etMobileOrEmail,
                                                   TextView tvMobileRegionCode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etMobileOrEmail = etMobileOrEmail;
        this.tvMobileRegionCode = tvMobileRegionCode;
    }

    public abstract void setBinding(@Nullable MobileOrEmailInputModel Binding);

    @Nullable
    public MobileOrEmailInputModel getBinding() {
        return mBinding;
    }
}
