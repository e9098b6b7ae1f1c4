package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

/**
 * Base for nduc_item_text_can_click: no code of the module sets a variable on it or looks up one of its views.
 */
public abstract class NducItemTextCanClickBinding extends NoVariableBinding {

    protected NducItemTextCanClickBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root);
    }
}
