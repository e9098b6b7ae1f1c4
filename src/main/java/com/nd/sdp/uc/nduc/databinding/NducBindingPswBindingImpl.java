package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds nduc_binding_psw, which has no variables: it only takes its root over.
 */
public class NducBindingPswBindingImpl extends NducBindingPswBinding {

    public NducBindingPswBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
