package com.nd.sdp.uc.nduc.databinding;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nd.sdp.uc.nduc.BR;
import com.nd.sdp.uc.nduc.adapter.TextWatcherAdapter;
import com.nd.sdp.uc.nduc.binding.other.ItemTextInput;

/**
 * Binds nduc_item_text_input: etInput shows binding.hint and binding.text, and what is typed goes back to
 * binding.text.
 */
public class NducItemTextInputBindingImpl extends NducItemTextInputBinding {

    private long mDirtyFlags = -1L;

    public NducItemTextInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private NducItemTextInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (EditText) bindings[1]);
        ((View) bindings[0]).setTag(null);
        this.etInput.setTag(null);
        this.etInput.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                ItemTextInput binding = mBinding;
                if (binding != null) {
                    binding.getText().set(s.toString());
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
        if (BR.binding == variableId) {
            setBinding((ItemTextInput) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setBinding(@Nullable ItemTextInput binding) {
        this.mBinding = binding;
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
        ItemTextInput binding = mBinding;
        etInput.setHint(binding == null ? null : binding.getHint());
        String text = binding == null ? null : binding.getText().get();
        if (!TextUtils.equals(text, etInput.getText())) {
            etInput.setText(text);
        }
    }
}
