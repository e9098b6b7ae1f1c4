package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

/**
 * Base for the layout nduc_fragment_guardian_check_adult_state, which the module's mapper names but
 * no page of the module binds:
 * the guardian's adult check.
 */
public abstract class NducFragmentGuardianCheckAdultStateBinding extends NoVariableBinding {

    protected NducFragmentGuardianCheckAdultStateBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root);
    }
}
