package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds nduc_fragment_guardian_check_adult_state: the layout has no variables, so there is nothing
 * to push into its views.
 */
public class NducFragmentGuardianCheckAdultStateBindingImpl extends NducFragmentGuardianCheckAdultStateBinding {

    public NducFragmentGuardianCheckAdultStateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
