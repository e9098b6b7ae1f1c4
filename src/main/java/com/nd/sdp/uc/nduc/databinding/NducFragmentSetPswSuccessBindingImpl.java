package com.nd.sdp.uc.nduc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewStubProxy;

import com.nd.sdp.uc.nduc.BR;
import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.binding.BindingToolbar;
import com.nd.sdp.uc.nduc.view.base.BaseViewModel;

/**
 * Binds nduc_fragment_set_psw_success: the toolbar stub shows vm.bindingToolbar (its visibility in
 * slot 0).
 */
public class NducFragmentSetPswSuccessBindingImpl extends NducFragmentSetPswSuccessBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.vs_toolbar, 1);
    }

    private long mDirtyFlags = -1L;

    public NducFragmentSetPswSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private NducFragmentSetPswSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, new ViewStubProxy((ViewStub) bindings[1]));
        ((View) bindings[0]).setTag(null);
        this.vsToolbar.setContainingBinding(this);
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
        if (BR.vm == variableId) {
            setVm((BaseViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable BaseViewModel Vm) {
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        BindingToolbar toolbar = mVm == null ? null : mVm.getBindingToolbar();
        ObservableInt toolbarVisibility = toolbar == null ? null : toolbar.getVisibility();
        updateRegistration(0, toolbarVisibility);
        if (toolbar != null && !vsToolbar.isInflated()) {
            vsToolbar.getViewStub().setLayoutResource(toolbar.getItemLayoutId());
            vsToolbar.getViewStub().setVisibility(toolbarVisibility.get());
        }
        if (vsToolbar.isInflated()) {
            vsToolbar.getBinding().setVariable(BR.binding, toolbar);
            executeBindingsOn(vsToolbar.getBinding());
        }
    }
}
