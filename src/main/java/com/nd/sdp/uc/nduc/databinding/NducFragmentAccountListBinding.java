package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

/**
 * Base for the layout nduc_fragment_account_list, which the module's mapper names but no page of
 * the module binds:
 * the account list page.
 */
public abstract class NducFragmentAccountListBinding extends NoVariableBinding {

    protected NducFragmentAccountListBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root);
    }
}
