package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds nduc_include_verification_code_4, which has no variables: it only takes its root over.
 */
public class NducIncludeVerificationCode4BindingImpl extends NducIncludeVerificationCode4Binding {

    public NducIncludeVerificationCode4BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
