package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the layout nduc_fragment_guardian_check_adult_state, which the module's mapper names but
 * no page of the module binds:
 * the guardian's adult check.
 */
public abstract class NducFragmentGuardianCheckAdultStateBinding extends ViewDataBinding {

    protected NducFragmentGuardianCheckAdultStateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
