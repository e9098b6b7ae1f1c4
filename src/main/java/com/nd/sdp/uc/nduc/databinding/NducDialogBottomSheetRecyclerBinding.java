package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

/**
 * Base for nduc_dialog_bottom_sheet_recycler: no code of the module sets a variable on it or looks up one of its views.
 */
public abstract class NducDialogBottomSheetRecyclerBinding extends NoVariableBinding {

    protected NducDialogBottomSheetRecyclerBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root);
    }
}
