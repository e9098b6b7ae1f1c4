package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.uc.nduc.BR;
import com.nd.sdp.uc.nduc.binding.vs.ItemVsIconLoginModeList;

/**
 * Binds the list of further login modes: rvIconList shows binding.items, one bottom-sheet row
 * per mode.
 */
public class NducBindingIconLoginModeListBindingImpl extends NducBindingIconLoginModeListBinding {

    private long mDirtyFlags = -1L;

    public NducBindingIconLoginModeListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private NducBindingIconLoginModeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        this.rvIconList.setTag(null);
        this.rvIconList.setLayoutManager(new LinearLayoutManager(root.getContext()));
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.binding == variableId) {
            setBinding((ItemVsIconLoginModeList) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setBinding(@Nullable ItemVsIconLoginModeList Binding) {
        this.mBinding = Binding;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.binding);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        rvIconList.setAdapter(new ItemBindingAdapter(mBinding == null ? null : mBinding.getItems()));
    }
}
