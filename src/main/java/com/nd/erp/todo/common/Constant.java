package com.nd.erp.todo.common;

public class Constant {
    /**
     * Log tag shared by this module, for example for failures logged in CloudBizJSONRequest.
     */
    public static final String TAG = "ErpTodo";
}
