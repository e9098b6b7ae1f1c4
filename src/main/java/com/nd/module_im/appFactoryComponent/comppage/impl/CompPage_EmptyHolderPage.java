/*
 * Serves the "empty_holder" page, which EmptyHolderActivity backs. The static goPage logs the full
 * call stack and then routes through AppFactory, so each request for the placeholder page leaves a
 * trace of where it came from. The overridden getPage and goPage describe and start the activity
 * directly.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.library.start2cmp.router.LogPrinter;
import com.nd.module_im.common.activity.EmptyHolderActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class CompPage_EmptyHolderPage extends CompPage_Base {

    private static final String PAGE_NAME = "empty_holder";

    public static void goPage(Context context) {
        // The new Throwable captures the current stack, where frame 0 is this method, so the log
        // begins here and continues out through the callers.
        StackTraceElement[] elements = new Throwable().getStackTrace();
        StringBuilder builder = new StringBuilder();
        if (elements != null) {
            // Each frame is written as Class.method(File:line) on its own line.
            for (int i = 0; i < elements.length; i++) {
                builder.append(elements[i].getClassName()).append(".").append(elements[i].getMethodName()).append("(")
                        .append(elements[i].getFileName()).append(":").append(elements[i].getLineNumber() + ")")
                        .append("\n");
            }
        }
        LogPrinter.printLog("CompPage_EmptyHolderPage goPage  " + builder.toString());
        // The URI names this page instead of calling EmptyHolderActivity.start directly, so
        // navigation goes through AppFactory's page routing.
        AppFactory.instance().goPage(context, "cmp://com.nd.social.im/empty_holder");
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return new PageWrapper(EmptyHolderActivity.class.getName());
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        EmptyHolderActivity.start(context);
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

}
