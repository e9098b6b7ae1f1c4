package com.nd.sdp.uc.nduc.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nd.sdp.uc.nduc.binding.other.ItemTextInput;

/**
 * Base for a one-line text input row (nduc_item_text_input), bound to an ItemTextInput as "binding".
 */
public abstract class NducItemTextInputBinding extends ViewDataBinding {

    @NonNull
    public final EditText etInput;

    @Bindable
    protected ItemTextInput mBinding;

    protected NducItemTextInputBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etInput = etInput;
    }

    public abstract void setBinding(@Nullable ItemTextInput binding);

    @Nullable
    public ItemTextInput getBinding() {
        return mBinding;
    }
}
