package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

/**
 * Base for nduc_item_complete_button_splvm_two: no code of the module sets a variable on it or looks up one of its views.
 */
public abstract class NducItemCompleteButtonSplvmTwoBinding extends NoVariableBinding {

    protected NducItemCompleteButtonSplvmTwoBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root);
    }
}
