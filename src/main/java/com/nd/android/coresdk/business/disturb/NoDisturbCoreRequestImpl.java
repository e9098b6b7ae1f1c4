/*
 * Forwards each no-disturb call unchanged to the core business service fetched from
 * IMCore.instance at call time. The class keeps no state and returns nothing, so any result comes
 * back through that service rather than through these methods.
 */
package com.nd.android.coresdk.business.disturb;

import com.nd.android.coresdk.business.IBusiness;
import com.nd.sdp.im.imcore.IMCore;

import java.util.List;

public class NoDisturbCoreRequestImpl implements INoDisturbCoreRequest,IBusiness {

    @Override
    public void getUserNoDisturbByConv(List<String> cids) {
        IMCore.instance.getCoreBusinessService().getUserNoDisturbByConv(cids);
    }

    @Override
    public void getUserNoDisturbByTime(long timestamp,int limit,int order) {
        IMCore.instance.getCoreBusinessService().getUserNoDisturbByTime(timestamp,limit,order);
    }

    @Override
    public void setUserNoDisturb(String sessionId, boolean isOperator) {
        IMCore.instance.getCoreBusinessService().setUserNoDisturb(sessionId,isOperator);
    }
}
