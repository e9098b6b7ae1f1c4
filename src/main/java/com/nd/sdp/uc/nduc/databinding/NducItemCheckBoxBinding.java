package com.nd.sdp.uc.nduc.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nd.sdp.uc.nduc.binding.other.ItemCheckButton;

/**
 * Base for a check box row (nduc_item_check_box), bound to an ItemCheckButton as "model".
 */
public abstract class NducItemCheckBoxBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox radioButton;

    @Bindable
    protected ItemCheckButton mModel;

    protected NducItemCheckBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      CheckBox radioButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.radioButton = radioButton;
    }

    public abstract void setModel(@Nullable ItemCheckButton Model);

    @Nullable
    public ItemCheckButton getModel() {
        return mModel;
    }
}
