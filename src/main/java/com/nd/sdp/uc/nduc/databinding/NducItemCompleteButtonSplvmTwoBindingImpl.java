package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds nduc_item_complete_button_splvm_two, which has no variables: it only takes its root over.
 */
public class NducItemCompleteButtonSplvmTwoBindingImpl extends NducItemCompleteButtonSplvmTwoBinding {

    public NducItemCompleteButtonSplvmTwoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
