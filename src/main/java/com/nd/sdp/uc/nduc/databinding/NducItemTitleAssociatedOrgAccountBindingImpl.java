package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds nduc_item_title_associated_org_account, which has no variables: it only takes its root over.
 */
public class NducItemTitleAssociatedOrgAccountBindingImpl extends NducItemTitleAssociatedOrgAccountBinding {

    public NducItemTitleAssociatedOrgAccountBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
