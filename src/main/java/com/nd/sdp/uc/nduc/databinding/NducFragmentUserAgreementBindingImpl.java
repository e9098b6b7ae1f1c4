package com.nd.sdp.uc.nduc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableInt;

import com.nd.sdp.uc.nduc.BR;
import com.nd.sdp.uc.nduc.view.fragment.viewmodel.UserAgreementViewModel;

/**
 * Binds the agreement splash page: llError follows vm.errorLayout.visibility (slot 0), btnRetry
 * calls vm.onRetry().
 */
public class NducFragmentUserAgreementBindingImpl extends NducFragmentUserAgreementBinding {

    private long mDirtyFlags = -1L;

    public NducFragmentUserAgreementBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private NducFragmentUserAgreementBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (android.widget.LinearLayout) bindings[1], (android.widget.Button) bindings[2]);
        ((View) bindings[0]).setTag(null);
        this.llError.setTag(null);
        this.btnRetry.setTag(null);
        this.btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVm != null) {
                    mVm.onRetry();
                }
            }
        });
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
            setVm((UserAgreementViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable UserAgreementViewModel Vm) {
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
        ObservableInt visibility = mVm == null ? null : mVm.getErrorLayout().getVisibility();
        updateRegistration(0, visibility);
        llError.setVisibility(visibility == null ? View.GONE : visibility.get());
    }
}
