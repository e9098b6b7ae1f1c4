/*
 * Base for multi-login reactions: onChanged runs the subclass's execute on the given activity,
 * then records that activity in MldContext.
 */
package com.nd.sdp.uc.nduc.mld;

import com.nd.sdp.uc.nduc.view.base.NdUcBaseMvvmActivity;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 多ModelLogin的基本处理逻辑handler
 */
public abstract class MldHandler {

    private static final String TAG = MldHandler.class.getSimpleName();

    public void onChanged(NdUcBaseMvvmActivity activity) {
        if (activity == null) {
            Logger.w(TAG, "activity is null or is finishing!");
            return;
        }
        // execute runs before the activity is recorded, so during it MldContext still returns the
        // previous one. Only a null activity is rejected here.
        this.execute(activity);
        MldContext.getInstance().setCurrentActivity(activity);
    }

    /**
     * 执行具体的子类handler
     */
    protected abstract void execute(NdUcBaseMvvmActivity activity);
}
