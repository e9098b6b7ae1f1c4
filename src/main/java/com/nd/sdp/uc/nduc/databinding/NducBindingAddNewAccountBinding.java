package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for nduc_binding_add_new_account: no code of the module sets a variable on it or looks up one of its views.
 */
public abstract class NducBindingAddNewAccountBinding extends ViewDataBinding {

    protected NducBindingAddNewAccountBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
