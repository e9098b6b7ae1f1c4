package com.nd.sdp.uc.nduc.mld.handler;

import com.google.android.material.snackbar.Snackbar;
import com.nd.sdp.uc.nduc.mld.MldHandler;
import com.nd.sdp.uc.nduc.view.base.NdUcBaseMvvmActivity;

/**
 * Shows a short message in a snackbar at the bottom of the page.
 */
public class SnackbarMldHandler extends MldHandler {
    private final String mMsg;

    public SnackbarMldHandler(String msg) {
        mMsg = msg;
    }

    @Override
    protected void execute(NdUcBaseMvvmActivity activity) {
        Snackbar.make(activity.findViewById(android.R.id.content), mMsg, Snackbar.LENGTH_SHORT).show();
    }
}
