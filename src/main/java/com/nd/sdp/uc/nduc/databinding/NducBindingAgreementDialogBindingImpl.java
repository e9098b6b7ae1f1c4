package com.nd.sdp.uc.nduc.databinding;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nd.sdp.uc.nduc.BR;
import com.nd.sdp.uc.nduc.binding.BindingAgreementDialog;

/**
 * Binds the agreement dialog: the texts of vm (the message keeps its links clickable), and the
 * two buttons to vm.onAgreeClick / vm.onDisagreeClick.
 */
public class NducBindingAgreementDialogBindingImpl extends NducBindingAgreementDialogBinding {

    private long mDirtyFlags = -1L;

    public NducBindingAgreementDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
    }

    private NducBindingAgreementDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[5], (Button) bindings[4], (TextView) bindings[2],
                (TextView) bindings[3], (TextView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        this.btnAgree.setTag(null);
        this.btnDisagree.setTag(null);
        this.tvMsg.setTag(null);
        this.tvTip.setTag(null);
        this.tvTitle.setTag(null);
        this.tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        this.btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVm != null) {
                    mVm.onAgreeClick();
                }
            }
        });
        this.btnDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mVm != null) {
                    mVm.onDisagreeClick();
                }
            }
        });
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
            setVm((BindingAgreementDialog) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable BindingAgreementDialog Vm) {
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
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
        BindingAgreementDialog vm = mVm;
        if (vm == null) {
            return;
        }
        tvTitle.setText(vm.getTitleId());
        tvMsg.setText(vm.getMsg());
        tvTip.setText(vm.getTipId());
        btnAgree.setText(vm.getAgreeTextId());
    }
}
