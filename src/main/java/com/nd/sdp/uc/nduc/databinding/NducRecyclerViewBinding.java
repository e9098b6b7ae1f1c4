package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.uc.nduc.model.RecyclerViewModel;

/**
 * Base for a page's list (nduc_recycler_view): the RecyclerView, bound to a RecyclerViewModel as
 * "binding".
 */
public abstract class NducRecyclerViewBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rvItems;

    @Bindable
    protected RecyclerViewModel mBinding;

    protected NducRecyclerViewBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvItems) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvItems = rvItems;
    }

    public abstract void setBinding(@Nullable RecyclerViewModel Binding);

    @Nullable
    public RecyclerViewModel getBinding() {
        return mBinding;
    }
}
