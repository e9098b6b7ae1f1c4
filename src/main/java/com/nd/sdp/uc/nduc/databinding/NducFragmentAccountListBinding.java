package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the layout nduc_fragment_account_list, which the module's mapper names but no page of
 * the module binds:
 * the account list page.
 */
public abstract class NducFragmentAccountListBinding extends ViewDataBinding {

    protected NducFragmentAccountListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
