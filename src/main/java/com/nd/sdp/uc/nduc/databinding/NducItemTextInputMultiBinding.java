package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

/**
 * Base for nduc_item_text_input_multi: no code of the module sets a variable on it or looks up one of its views.
 */
public abstract class NducItemTextInputMultiBinding extends NoVariableBinding {

    protected NducItemTextInputMultiBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root);
    }
}
