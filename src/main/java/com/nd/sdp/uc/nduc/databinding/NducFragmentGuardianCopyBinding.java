package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

/**
 * Base for the layout nduc_fragment_guardian_copy, which the module's mapper names but no page of
 * the module binds:
 * the guardian copy page.
 */
public abstract class NducFragmentGuardianCopyBinding extends NoVariableBinding {

    protected NducFragmentGuardianCopyBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root);
    }
}
