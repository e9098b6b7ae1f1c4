package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

/**
 * Base for nduc_binding_account_input_mix: no code of the module sets a variable on it or looks up one of its views.
 */
public abstract class NducBindingAccountInputMixBinding extends NoVariableBinding {

    protected NducBindingAccountInputMixBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root);
    }
}
