package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

/**
 * Base for nduc_binding_account_title: no code of the module sets a variable on it or looks up one of its views.
 */
public abstract class NducBindingAccountTitleBinding extends NoVariableBinding {

    protected NducBindingAccountTitleBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root);
    }
}
