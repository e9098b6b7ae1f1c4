package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

/**
 * Base for the layout nduc_fragment_setting_common, which the module's mapper names but no page of
 * the module binds:
 * the common settings page.
 */
public abstract class NducFragmentSettingCommonBinding extends NoVariableBinding {

    protected NducFragmentSettingCommonBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root);
    }
}
