package com.nd.sdp.uc.nduc.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.nd.sdp.uc.nduc.binding.vs.ItemVsSPLVMCompleteOne;

/**
 * Base for a page's single complete button (nduc_item_complete_button_splvm_one), bound to an
 * ItemVsSPLVMCompleteOne as "binding".
 */
public abstract class NducItemCompleteButtonSplvmOneBinding extends ViewDataBinding {

    @NonNull
    public final Button btnComplete;

    @Bindable
    protected ItemVsSPLVMCompleteOne mBinding;

    protected NducItemCompleteButtonSplvmOneBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                    Button btnComplete) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnComplete = btnComplete;
    }

    public abstract void setBinding(@Nullable ItemVsSPLVMCompleteOne Binding);

    @Nullable
    public ItemVsSPLVMCompleteOne getBinding() {
        return mBinding;
    }
}
