package com.nd.sdp.nduc.base.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nd.sdp.nduc.base.BR;
import com.nd.sdp.nduc.base.binding.IDataBindingAdapterItem;

/**
 * View helpers of the component's binding layer.
 */
public final class CommonUtil {

    private CommonUtil() {
    }

    /** Inflates the item's layout and binds the item to it as its "vm". */
    public static View bindView(Context context, IDataBindingAdapterItem item) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), item.getItemLayoutId(), null, false);
        binding.setVariable(BR.vm, item);
        binding.executePendingBindings();
        return binding.getRoot();
    }
}
