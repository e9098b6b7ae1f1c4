/*
 * Builds service URLs from the mobile server base; the cloud flag and both bases are fixed once,
 * at class load.
 */
package com.nd.erp.todo.common;

import com.nd.erp.todo.TodoContext;

public class SysContext {
    private static boolean isCloud = TodoContext.isCloudServerUrl();
    public static String serverUrl;
    private static String erpUrl;

    static {
        String server =  TodoContext.getMobileServer();
        String erp =  TodoContext.getServerHost();
        // Only one trailing slash is removed, so a base ending in two slashes keeps one.
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }

        if (erp.endsWith("/")) {
            erp = erp.substring(0, erp.length() - 1);
        }

        erpUrl = erp;
        serverUrl = server;
    }

    public static String erpUrl() {
        return erpUrl;
    }

    public static String getServerUrl(String funcModule, String func) {
        if (isCloud) {
            return String.format("%s/api/brametra/TaskApi/%s.ashx", serverUrl, func);
        } else {
            return String.format("%s/ServiceHost/%s/json/%s", serverUrl, funcModule, func);
        }
    }

    public static String getServerUrl(String func) {
        return getServerUrl(isCloud ? "TaskApi" : "ToDo", func);
    }
}
