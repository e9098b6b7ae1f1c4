package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for the layout nduc_fragment_invite_org, which the module's mapper names but no page of the
 * module binds:
 * the organisation invitation page.
 */
public abstract class NducFragmentInviteOrgBinding extends ViewDataBinding {

    protected NducFragmentInviteOrgBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
