package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.uc.nduc.binding.vs.ItemVsIconLoginModeList;

/**
 * Base for the list of further login modes (nduc_binding_icon_login_mode_list), bound to an
 * ItemVsIconLoginModeList as "binding".
 */
public abstract class NducBindingIconLoginModeListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rvIconList;

    @Bindable
    protected ItemVsIconLoginModeList mBinding;

    protected NducBindingIconLoginModeListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvIconList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvIconList = rvIconList;
    }

    public abstract void setBinding(@Nullable ItemVsIconLoginModeList Binding);

    @Nullable
    public ItemVsIconLoginModeList getBinding() {
        return mBinding;
    }
}
