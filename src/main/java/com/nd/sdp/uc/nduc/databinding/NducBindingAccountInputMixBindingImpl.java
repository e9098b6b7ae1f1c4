package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds nduc_binding_account_input_mix, which has no variables: it only takes its root over.
 */
public class NducBindingAccountInputMixBindingImpl extends NducBindingAccountInputMixBinding {

    public NducBindingAccountInputMixBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
