package com.nd.android.coresdk.business.disturb;

import java.util.List;

public interface INoDisturbCoreRequest {
    void getUserNoDisturbByConv(List<String> cids);

    void getUserNoDisturbByTime(long timestamp,int limit,int order);

    void setUserNoDisturb(String sessionId, boolean isOperator);
}
