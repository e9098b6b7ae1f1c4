/*
 * Creates business contexts tagged with a business type, and reads that type back from a context
 * found by id. Both directions use the key Config.ACT_SDP_BIZ_TYPE, so a value written by
 * getBizContextByBizType is what getSdpBizType returns.
 */
package com.nd.social3.clockin.helper;

import android.text.TextUtils;

import com.nd.sdp.social3.framework.utils.StringUtil;
import com.nd.smartcan.commons.util.dataRelay.BizConstant;
import com.nd.smartcan.commons.util.dataRelay.BizContextManager;
import com.nd.smartcan.commons.util.dataRelay.IBizContext;
import com.nd.social3.clockin.config.Config;

public class AppHelper {

    /**
     * @desc 根据业务类型创建BizContext
     * @param bizType
     * @return
     */
    public static IBizContext getBizContextByBizType(String bizType){
        // Stays null when bizType is null or empty, so callers get no context in that case.
        IBizContext bizContext = null;
        if(!TextUtils.isEmpty(bizType)){
            bizContext = BizContextManager.getInstance().createBizContext();
            // The business type is stored with the BizFlag.ADD_HTTP_HEADER flag.
            bizContext.putValue(Config.ACT_SDP_BIZ_TYPE, bizType, BizConstant.BizFlag.ADD_HTTP_HEADER);
        }
        return bizContext;
    }

    /**
     * Returns null for an empty id, or when the manager has no context registered under that id.
     */
    public static String getSdpBizType(String bizContextId) {
        if (!StringUtil.isEmpty(bizContextId)) {
            IBizContext bizContext = BizContextManager.getInstance().getBizContext(bizContextId);
            if (null != bizContext) {
                return bizContext.getValue(Config.ACT_SDP_BIZ_TYPE);
            }
        }

        return null;
    }
}
