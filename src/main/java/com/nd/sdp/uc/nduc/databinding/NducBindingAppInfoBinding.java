package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

/**
 * Base for nduc_binding_app_info: no code of the module sets a variable on it or looks up one of its views.
 */
public abstract class NducBindingAppInfoBinding extends NoVariableBinding {

    protected NducBindingAppInfoBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root);
    }
}
