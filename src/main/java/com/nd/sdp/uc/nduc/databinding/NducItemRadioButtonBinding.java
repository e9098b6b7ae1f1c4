package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

/**
 * Base for nduc_item_radio_button: no code of the module sets a variable on it or looks up one of its views.
 */
public abstract class NducItemRadioButtonBinding extends NoVariableBinding {

    protected NducItemRadioButtonBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root);
    }
}
