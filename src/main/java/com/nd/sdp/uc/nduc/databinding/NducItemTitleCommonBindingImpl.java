package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds nduc_item_title_common, which has no variables: it only takes its root over.
 */
public class NducItemTitleCommonBindingImpl extends NducItemTitleCommonBinding {

    public NducItemTitleCommonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
