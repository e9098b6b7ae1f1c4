package com.nd.sdp.uc.nduc.listener;

/**
 * Called when an entry of a bottom-sheet list is tapped.
 */
public interface OnBottomSheelDialogItemClickListener {
    void onItemClick();
}
