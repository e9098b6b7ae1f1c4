package com.nd.sdp.uc.nduc.mld.handler;

import com.nd.sdp.nduc.base.binding.IDataBindingAdapterItem;

/**
 * A dialog's bound content that can close the dialog itself and is told when it closes.
 */
public interface MldDialogBinding extends IDataBindingAdapterItem {
    void setDismissDialog(DialogMldHandler.OnShouldCloseDialogListener listener);

    void onDialogDismiss();
}
