package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for nduc_item_title_add_new_org_account: no code of the module sets a variable on it or looks up one of its views.
 */
public abstract class NducItemTitleAddNewOrgAccountBinding extends ViewDataBinding {

    protected NducItemTitleAddNewOrgAccountBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
