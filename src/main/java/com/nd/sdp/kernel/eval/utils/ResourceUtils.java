/*
 * Joins a resource id and an optional container id into one uid, "containerId#resourceId", and
 * splits such a uid back. Without a container the uid is just the resource id, and an empty
 * resource id gives an empty uid.
 */
package com.nd.sdp.kernel.eval.utils;

import android.text.TextUtils;

import com.nd.sdp.kernel.eval.model.ResourceParamVo;

/**
 * 资源工具。
 *
 */
public final class ResourceUtils {

    public static final String UNION = "#";

    public static String getResourceUid(final ResourceParamVo vo) {
        return vo == null ? "" : getResourceUid(vo.getResourceId(), vo.getContainerId());
    }

    public static String getResourceUid(final String resourceId, final String containerId) {
        if (TextUtils.isEmpty(resourceId)) {
            return "";
        }

        return TextUtils.isEmpty(containerId) ? resourceId : containerId + UNION + resourceId;
    }

    /**
     * Inverse of getResourceUid: "c#r" gives resource r in container c, and "r" gives resource r
     * alone. A uid with more than one separator returns null.
     */
    public static ResourceParamVo getResourceParam(final String resourceUid) {
        if (TextUtils.isEmpty(resourceUid)) {
            return null;
        }

        String[] item = resourceUid.split(UNION);
        if (item == null) {
            return null;
        }

        int len = item.length;
        if (len == 1) {
            return ResourceParamVo.build(item[0]);
        } else if (len == 2) {
            return ResourceParamVo.build(item[1], item[0]);
        }

        return null;
    }
}
