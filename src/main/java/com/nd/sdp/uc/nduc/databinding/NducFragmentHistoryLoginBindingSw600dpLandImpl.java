package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding of nduc_fragment_history_login where a large landscape screen gives it a layout of
 * its own: that layout holds the same views, so it binds as the default one does.
 */
public class NducFragmentHistoryLoginBindingSw600dpLandImpl extends NducFragmentHistoryLoginBindingImpl {

    public NducFragmentHistoryLoginBindingSw600dpLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }
}
