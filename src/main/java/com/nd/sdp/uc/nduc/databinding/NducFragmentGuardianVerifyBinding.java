package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the layout nduc_fragment_guardian_verify, which the module's mapper names but no page of
 * the module binds:
 * the guardian verification page.
 */
public abstract class NducFragmentGuardianVerifyBinding extends ViewDataBinding {

    protected NducFragmentGuardianVerifyBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
