package com.nd.hy.ele.channel.request.http;

import android.text.TextUtils;

import com.nd.hy.ele.channel.SdpConfigUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.core.restful.ClientResource;

/** The channel's business type ("sdp-biz-type" of the component's settings), sent with its dynamic-data requests. */
public class BizTypeUtil {
    public static final String SDP_BIZ_TYPE = "sdp-biz-type";

    public static void AddHeaderEleSdpBizType(ClientResource res) {
        ComponentBase component = AppFactory.instance().getComponent(SdpConfigUtil.COMPONENT_ID);
        String bizType = component == null ? null : component.getProperty(SDP_BIZ_TYPE, "");
        if (!TextUtils.isEmpty(bizType)) {
            res.addHeader(SDP_BIZ_TYPE, bizType);
        }
    }
}
