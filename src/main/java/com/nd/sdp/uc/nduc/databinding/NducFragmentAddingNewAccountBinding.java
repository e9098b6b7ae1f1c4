package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

/**
 * Base for the layout nduc_fragment_adding_new_account, which the module's mapper names but no page
 * of the module binds:
 * the page for adding a new account.
 */
public abstract class NducFragmentAddingNewAccountBinding extends NoVariableBinding {

    protected NducFragmentAddingNewAccountBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root);
    }
}
