package com.nd.sdp.nduc.base.binding;

/**
 * An item that a data-binding layout shows: the layout's id; the item is bound as its "vm".
 */
public interface IDataBindingAdapterItem {
    int getItemLayoutId();
}
