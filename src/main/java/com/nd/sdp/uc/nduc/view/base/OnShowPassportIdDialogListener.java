package com.nd.sdp.uc.nduc.view.base;

/**
 * The buttons of the passport-ID dialog: copy the ID, sign out, or close the dialog.
 */
public interface OnShowPassportIdDialogListener {
    void copy();

    void close();

    void logout();
}
