package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;

import com.nd.sdp.uc.nduc.BR;
import com.nd.sdp.uc.nduc.binding.BindingLockedDialog;

/**
 * Binds the locked-account dialog: tvTime shows vm.timeText (slot 0) as it counts down.
 */
public class NducBindingLockedDialogBindingImpl extends NducBindingLockedDialogBinding {

    private long mDirtyFlags = -1L;

    public NducBindingLockedDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private NducBindingLockedDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (android.widget.TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x3L;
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
            setVm((BindingLockedDialog) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable BindingLockedDialog Vm) {
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0 || fieldId != BR._all) {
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
        ObservableField<String> timeText = mVm == null ? null : mVm.getTimeText();
        updateRegistration(0, timeText);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(tvTime, timeText == null ? null : timeText.get());
    }
}
