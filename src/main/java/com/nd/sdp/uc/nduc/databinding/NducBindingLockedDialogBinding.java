package com.nd.sdp.uc.nduc.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the locked-account dialog (nduc_binding_locked_dialog): the count-down text, bound to
 * a BindingLockedDialog as "vm".
 */
public abstract class NducBindingLockedDialogBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvTime;

    // variables
    @Bindable
    protected com.nd.sdp.uc.nduc.binding.BindingLockedDialog mVm;

    protected NducBindingLockedDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTime = tvTime;
    }

    public abstract void setVm(@Nullable com.nd.sdp.uc.nduc.binding.BindingLockedDialog Vm);

    @Nullable
    public com.nd.sdp.uc.nduc.binding.BindingLockedDialog getVm() {
        return mVm;
    }
}
