package com.nd.sdp.android.ndvote.util;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.dataRelay.BizConstant;
import com.nd.smartcan.commons.util.dataRelay.BizContextManager;
import com.nd.smartcan.commons.util.dataRelay.IBizContext;

/**
 * The vote component's business context: the one that a page is given (bizContextId), or a new one for a
 * business type, whose requests carry that type (sdp-biz-type).
 */
public final class NDAppFactoryUtil {
    public static final String PARAM_BIZ_CONTEXT_ID = "bizContextId";

    private NDAppFactoryUtil() {
    }

    /** The page's bizContextId param, or null. */
    public static String getBizContextId(PageUri pageUri) {
        if (pageUri == null || pageUri.getParam() == null) {
            return null;
        }
        return pageUri.getParam().get(PARAM_BIZ_CONTEXT_ID);
    }

    public static IBizContext createBizContext(String sdpBizType) {
        IBizContext bizContext = BizContextManager.getInstance().createBizContext();
        if (!TextUtils.isEmpty(sdpBizType)) {
            bizContext.putValue("sdp-biz-type", sdpBizType, BizConstant.BizFlag.ADD_HTTP_HEADER);
        }
        return bizContext;
    }
}
