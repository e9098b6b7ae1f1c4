package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds nduc_item_complete_button, which has no variables: it only takes its root over.
 */
public class NducItemCompleteButtonBindingImpl extends NducItemCompleteButtonBinding {

    public NducItemCompleteButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
