package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds nduc_dialog_bottom_sheet_recycler, which has no variables: it only takes its root over.
 */
public class NducDialogBottomSheetRecyclerBindingImpl extends NducDialogBottomSheetRecyclerBinding {

    public NducDialogBottomSheetRecyclerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
