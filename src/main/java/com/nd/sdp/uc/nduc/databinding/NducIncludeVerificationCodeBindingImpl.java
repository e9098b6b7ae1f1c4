package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds nduc_include_verification_code, which has no variables: it only takes its root over.
 */
public class NducIncludeVerificationCodeBindingImpl extends NducIncludeVerificationCodeBinding {

    public NducIncludeVerificationCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
