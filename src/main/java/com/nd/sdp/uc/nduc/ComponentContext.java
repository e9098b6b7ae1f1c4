package com.nd.sdp.uc.nduc;

/**
 * State of the uc component that lasts while the app runs and is cleared at logout.
 */
public final class ComponentContext {

    private static final ComponentContext INSTANCE = new ComponentContext();

    /** Set while an org account is being closed, so that its expiring token shows no dialog. */
    private volatile boolean mStopShowInvalidTokenDialog;

    private ComponentContext() {
    }

    public static ComponentContext instance() {
        return INSTANCE;
    }

    public boolean isStopShowInvalidTokenDialog() {
        return mStopShowInvalidTokenDialog;
    }

    public void setStopShowInvalidTokenDialog(boolean stop) {
        mStopShowInvalidTokenDialog = stop;
    }

    public void clearWhenLogout() {
        mStopShowInvalidTokenDialog = false;
    }
}
