package com.nd.sdp.uc.nduc.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nd.sdp.uc.nduc.binding.vs.ItemVsAccount101Input;

/**
 * Base for the 101 account row (nduc_item_acocunt_101_input): the account input, bound to an
 * ItemVsAccount101Input as "binding".
 */
public abstract class NducItemAcocunt101InputBinding extends ViewDataBinding {

    @NonNull
    public final EditText etAccount101;

    @Bindable
    protected ItemVsAccount101Input mBinding;

    protected NducItemAcocunt101InputBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etAccount101) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etAccount101 = etAccount101;
    }

    public abstract void setBinding(@Nullable ItemVsAccount101Input Binding);

    @Nullable
    public ItemVsAccount101Input getBinding() {
        return mBinding;
    }
}
