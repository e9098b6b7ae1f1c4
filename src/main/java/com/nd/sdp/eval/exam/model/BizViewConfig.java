/*
 * Gson result mapping string keys to business view entries, each with an int status and a
 * free-form parameter map.
 */
package com.nd.sdp.eval.exam.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * 业务视图配置结果
 */
public class BizViewConfig implements Serializable {

    /**
     * 所有配置
     */
    @SerializedName("biz_view_config")
    private Map<String, BizViewParam> bizViewConfig;

    /**
     * bizParam values arrive as Gson's generic types (maps, lists, strings, and doubles for
     * numbers), so callers must cast them.
     */
    public static class BizViewParam implements Serializable {
        @SerializedName("status")
        private int status; // 业务视图状态码

        @SerializedName("biz_param")
        private Map<String, Object> bizParam;

        public int getStatus() {
            return status;
        }

        public Map<String, Object> getBizParam() {
            return bizParam;
        }
    }

    public Map<String, BizViewParam> getBizViewConfig() {
        return bizViewConfig;
    }
}
