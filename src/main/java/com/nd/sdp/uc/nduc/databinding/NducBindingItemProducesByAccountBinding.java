package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

/**
 * Base for nduc_binding_item_produces_by_account: no code of the module sets a variable on it or looks up one of its views.
 */
public abstract class NducBindingItemProducesByAccountBinding extends NoVariableBinding {

    protected NducBindingItemProducesByAccountBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root);
    }
}
