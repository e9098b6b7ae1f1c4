package com.nd.sdp.uc.nduc.databinding;

import android.text.Editable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;

import com.nd.sdp.uc.nduc.BR;
import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter;
import com.nd.sdp.uc.nduc.binding.vs.ItemVsAccount101Input;

/**
 * Binds the 101 account row both ways: etAccount101 shows binding.account101 (slot 0) and the
 * typed text goes back into it.
 */
public class NducItemAcocunt101InputBindingImpl extends NducItemAcocunt101InputBinding {

    private long mDirtyFlags = -1L;

    public NducItemAcocunt101InputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private NducItemAcocunt101InputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (android.widget.EditText) bindings[1]);
        ((View) bindings[0]).setTag(null);
        this.etAccount101.setTag(null);
        this.etAccount101.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                ItemVsAccount101Input binding = mBinding;
                if (binding != null) {
                    binding.getAccount101().set(s == null ? null : s.toString());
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
        if (BR.binding == variableId) {
            setBinding((ItemVsAccount101Input) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setBinding(@Nullable ItemVsAccount101Input Binding) {
        this.mBinding = Binding;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.binding);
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
        ObservableField<String> account = mBinding == null ? null : mBinding.getAccount101();
        updateRegistration(0, account);
        String text = account == null ? null : account.get();
        if (!android.text.TextUtils.equals(text, etAccount101.getText())) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(etAccount101, text);
        }
    }
}
