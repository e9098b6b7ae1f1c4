/*
 * Pairs two string ids, written as function_id and user_function_id, and is nested under the
 * reward key of MicroblogPublishInfo.
 */
package com.nd.android.weibo.dao.microblog.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

public class Reward extends MicroblogBaseType {

    private static final long serialVersionUID = 5607117804420986093L;

    /**
     * The unannotated getters and setters share the implicit names functionId and userFunctionId
     * with these fields, so Jackson applies the snake_case keys to them.
     */
    @JsonProperty("function_id")
    private String functionId;
    @JsonProperty("user_function_id")
    private String userFunctionId;

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getUserFunctionId() {
        return userFunctionId;
    }

    public void setUserFunctionId(String userFunctionId) {
        this.userFunctionId = userFunctionId;
    }

}
