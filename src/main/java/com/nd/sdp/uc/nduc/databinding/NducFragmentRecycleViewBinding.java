package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.nd.sdp.uc.nduc.view.base.BaseViewModel;

/**
 * Base for a page that shows a list (nduc_fragment_recycle_view): the toolbar stub, bound to the
 * page's view model as "vm".
 */
public abstract class NducFragmentRecycleViewBinding extends ViewDataBinding {

    @NonNull
    public final ViewStubProxy vsToolbar;

    @Bindable
    protected BaseViewModel mVm;

    protected NducFragmentRecycleViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewStubProxy vsToolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vsToolbar = vsToolbar;
    }

    public abstract void setVm(@Nullable BaseViewModel Vm);

    @Nullable
    public BaseViewModel getVm() {
        return mVm;
    }
}
