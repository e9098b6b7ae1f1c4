package com.nd.sdp.uc.nduc.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a page's toolbar (nduc_binding_toolbar): back icon, title and action text, bound to a
 * BindingToolbar as "binding".
 */
public abstract class NducBindingToolbarBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivToolbarBack;
    @NonNull
    public final TextView tvToolbarAction;
    @NonNull
    public final TextView tvToolbarTitle;

    // variables
    @Bindable
    protected com.nd.sdp.uc.nduc.binding.BindingToolbar mBinding;

    protected NducBindingToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        ImageView ivToolbarBack, TextView tvToolbarAction, TextView tvToolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivToolbarBack = ivToolbarBack;
        this.tvToolbarAction = tvToolbarAction;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    public abstract void setBinding(@Nullable com.nd.sdp.uc.nduc.binding.BindingToolbar Binding);

    @Nullable
    public com.nd.sdp.uc.nduc.binding.BindingToolbar getBinding() {
        return mBinding;
    }
}
