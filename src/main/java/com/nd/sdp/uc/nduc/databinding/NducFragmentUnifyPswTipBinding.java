package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

/**
 * Base for the layout nduc_fragment_unify_psw_tip, which the module's mapper names but no page of
 * the module binds:
 * the tip about the unified password.
 */
public abstract class NducFragmentUnifyPswTipBinding extends NoVariableBinding {

    protected NducFragmentUnifyPswTipBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root);
    }
}
