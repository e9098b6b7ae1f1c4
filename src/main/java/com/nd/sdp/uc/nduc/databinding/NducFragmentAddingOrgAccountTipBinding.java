package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

/**
 * Base for the layout nduc_fragment_adding_org_account_tip, which the module's mapper names but no
 * page of the module binds:
 * the tip before an organisation account is added.
 */
public abstract class NducFragmentAddingOrgAccountTipBinding extends NoVariableBinding {

    protected NducFragmentAddingOrgAccountTipBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root);
    }
}
