package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds nduc_item_text_can_click, which has no variables: it only takes its root over.
 */
public class NducItemTextCanClickBindingImpl extends NducItemTextCanClickBinding {

    public NducItemTextCanClickBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
