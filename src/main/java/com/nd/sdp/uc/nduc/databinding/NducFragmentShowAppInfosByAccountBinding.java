package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

/**
 * Base for the layout nduc_fragment_show_app_infos_by_account, which the module's mapper names but
 * no page of the module binds:
 * the apps of an account.
 */
public abstract class NducFragmentShowAppInfosByAccountBinding extends NoVariableBinding {

    protected NducFragmentShowAppInfosByAccountBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root);
    }
}
