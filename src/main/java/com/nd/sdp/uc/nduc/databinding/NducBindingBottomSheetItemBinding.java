package com.nd.sdp.uc.nduc.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base for one choice of a bottom-sheet list (nduc_binding_bottom_sheet_item), bound to an
 * ItemBindingBottomSheetItem as "binding".
 */
public abstract class NducBindingBottomSheetItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final LinearLayout llItem;
    @NonNull
    public final TextView tvText;
    @NonNull
    public final View vDivider;

    // variables
    @Bindable
    protected com.nd.sdp.uc.nduc.binding.ItemBindingBottomSheetItem mBinding;

    protected NducBindingBottomSheetItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                ImageView ivIcon, LinearLayout llItem, TextView tvText, View vDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.llItem = llItem;
        this.tvText = tvText;
        this.vDivider = vDivider;
    }

    public abstract void setBinding(@Nullable com.nd.sdp.uc.nduc.binding.ItemBindingBottomSheetItem Binding);

    @Nullable
    public com.nd.sdp.uc.nduc.binding.ItemBindingBottomSheetItem getBinding() {
        return mBinding;
    }
}
