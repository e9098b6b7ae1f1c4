package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

/**
 * Base for the layout nduc_fragment_invite_org, which the module's mapper names but no page of the
 * module binds:
 * the organisation invitation page.
 */
public abstract class NducFragmentInviteOrgBinding extends NoVariableBinding {

    protected NducFragmentInviteOrgBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root);
    }
}
