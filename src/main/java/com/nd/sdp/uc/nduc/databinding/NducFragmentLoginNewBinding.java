package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

/**
 * Base for the layout nduc_fragment_login_new, which the module's mapper names but no page of the
 * module binds:
 * the newer login page.
 */
public abstract class NducFragmentLoginNewBinding extends NoVariableBinding {

    protected NducFragmentLoginNewBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root);
    }
}
