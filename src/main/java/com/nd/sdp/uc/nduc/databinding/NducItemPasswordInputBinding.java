package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

/**
 * Base for nduc_item_password_input: no code of the module sets a variable on it or looks up one of its views.
 */
public abstract class NducItemPasswordInputBinding extends NoVariableBinding {

    protected NducItemPasswordInputBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root);
    }
}
