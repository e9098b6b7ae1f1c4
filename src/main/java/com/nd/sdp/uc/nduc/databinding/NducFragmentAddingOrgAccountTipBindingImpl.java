package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds nduc_fragment_adding_org_account_tip: the layout has no variables, so there is nothing to
 * push into its views.
 */
public class NducFragmentAddingOrgAccountTipBindingImpl extends NducFragmentAddingOrgAccountTipBinding {

    public NducFragmentAddingOrgAccountTipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
