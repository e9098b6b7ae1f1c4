/*
 * Holds a Context and a page class name that are given at construction and exposed only through
 * getters. It is passed as the context argument of the group info display interceptor methods.
 */
package com.nd.module_im.group.util.interfaces;

import android.content.Context;

public class GroupInfoDisplayContext {
    private Context ctx;

    private String pageClass;

    public GroupInfoDisplayContext(Context ctx, String pageClass) {
        this.ctx = ctx;
        this.pageClass = pageClass;
    }

    public Context getCtx() {
        return ctx;
    }

    public String getPageClass() {
        return pageClass;
    }
}
