package com.nd.sdp.nduc.base.adapter.viewstub;

import android.view.View;

import androidx.databinding.ObservableInt;

import com.nd.sdp.nduc.base.binding.IViewStubDataBindingAdapterItem;

/**
 * A bound item shown in a ViewStub: the layout given to it, shown (VISIBLE) until told otherwise.
 */
public class ItemViewStubImp implements IViewStubDataBindingAdapterItem {
    private final int mLayoutId;
    private final ObservableInt mVisibility = new ObservableInt(View.VISIBLE);

    public ItemViewStubImp(int layoutId) {
        mLayoutId = layoutId;
    }

    @Override
    public int getItemLayoutId() {
        return mLayoutId;
    }

    @Override
    public ObservableInt getVisibility() {
        return mVisibility;
    }
}
