package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for nduc_binding_item_produces_by_account: no code of the module sets a variable on it or looks up one of its views.
 */
public abstract class NducBindingItemProducesByAccountBinding extends ViewDataBinding {

    protected NducBindingItemProducesByAccountBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
