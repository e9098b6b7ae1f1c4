package com.nd.sdp.uc.nduc.binding.base;

/**
 * An item of the uc pages that a data-binding layout shows: the base module's item type under the
 * name that the uc pages use.
 */
public interface IDataBindingAdapterItem extends com.nd.sdp.nduc.base.binding.IDataBindingAdapterItem {

    /** The item's kind (Const.ItemTag); 0 for an item of no particular kind. */
    default int getItemTag() {
        return 0;
    }
}
