/*
 * Single process-wide instance that holds the report server address set by init and opens the
 * report screen. The address stays null until init is called.
 */
package com.nd.social.reportissue.sdk;

import android.content.Context;

import java.util.Map;

public enum ReportIssueSdk {

    INSTANCE;

    private String server;

    public void init(String server) {
        this.server = server;
    }

    public void startReport(Context context, Map<String,String> args) {
        ReportIssueActivity.startReport(context, args);
    }

    public String getServer() {
        return server;
    }
}
