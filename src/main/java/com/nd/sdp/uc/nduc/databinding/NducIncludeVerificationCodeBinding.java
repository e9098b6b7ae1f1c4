package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

/**
 * Base for nduc_include_verification_code: no code of the module sets a variable on it or looks up one of its views.
 */
public abstract class NducIncludeVerificationCodeBinding extends NoVariableBinding {

    protected NducIncludeVerificationCodeBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root);
    }
}
