package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

/**
 * Base for the layout nduc_fragment_guardian_verify, which the module's mapper names but no page of
 * the module binds:
 * the guardian verification page.
 */
public abstract class NducFragmentGuardianVerifyBinding extends NoVariableBinding {

    protected NducFragmentGuardianVerifyBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root);
    }
}
