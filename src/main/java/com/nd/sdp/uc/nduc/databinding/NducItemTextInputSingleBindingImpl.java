package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds nduc_item_text_input_single, which has no variables: it only takes its root over.
 */
public class NducItemTextInputSingleBindingImpl extends NducItemTextInputSingleBinding {

    public NducItemTextInputSingleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
