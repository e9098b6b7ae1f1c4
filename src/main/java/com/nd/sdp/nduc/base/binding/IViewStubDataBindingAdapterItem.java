package com.nd.sdp.nduc.base.binding;

import androidx.databinding.ObservableInt;

/**
 * A bound item that a page shows in a ViewStub: its layout, and whether it is shown.
 */
public interface IViewStubDataBindingAdapterItem extends IDataBindingAdapterItem {
    ObservableInt getVisibility();
}
