package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds nduc_fragment_account_list: the layout has no variables, so there is nothing to push into
 * its views.
 */
public class NducFragmentAccountListBindingImpl extends NducFragmentAccountListBinding {

    public NducFragmentAccountListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
