package com.nd.sdp.uc.nduc.mld.handler;

import com.nd.sdp.uc.nduc.mld.MldHandler;
import com.nd.sdp.uc.nduc.view.base.NdUcBaseMvvmActivity;

/**
 * Shows or hides the toolbar of the current uc page.
 */
public class ToolbarMldHandler extends MldHandler {

    private int mVisibility;

    private ToolbarMldHandler() {
    }

    public static ToolbarMldHandler create() {
        return new ToolbarMldHandler();
    }

    public ToolbarMldHandler withVisibility(int visibility) {
        mVisibility = visibility;
        return this;
    }

    @Override
    protected void execute(NdUcBaseMvvmActivity activity) {
        activity.setToolbarVisibility(mVisibility);
    }
}
