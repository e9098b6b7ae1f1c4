/*
 * Background request that loads the areas under one parent area id and passes them, or the
 * failure, to the listener. If cancel is called before or during the load, the success callback is
 * skipped, while exceptions are still reported.
 */
package com.nd.cloud.org.runnable;

import com.nd.cloud.base.runnable.AbstractRequest;
import com.nd.cloud.base.runnable.OnRequestFinishListener;
import com.nd.cloud.org.business.AreaBiz;
import com.nd.cloud.org.entity.Area;

import java.util.List;

public class GetAreaByPId extends AbstractRequest<List<Area>> {

    private final int mPid;
    private boolean mCancel;

    public GetAreaByPId(OnRequestFinishListener<List<Area>> listener, int parentId) {
        super(listener);
        mPid = parentId;
    }

    public void cancel() {
        mCancel = true;
    }

    @Override
    public void run() {
        try {
            if (mCancel) {
                return;
            }
            List<Area> result = AreaBiz.GetAreasByPID(mPid);
            // Covers a cancel that arrives while the lookup is running.
            if (mCancel) {
                return;
            }
            notifyRequestSuccess(result);
        } catch (Exception e) {
            e.printStackTrace();
            notifyRequestFail(e);
        }
    }
}
