package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

/**
 * Base for nduc_binding_add_new_account: no code of the module sets a variable on it or looks up one of its views.
 */
public abstract class NducBindingAddNewAccountBinding extends NoVariableBinding {

    protected NducBindingAddNewAccountBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root);
    }
}
