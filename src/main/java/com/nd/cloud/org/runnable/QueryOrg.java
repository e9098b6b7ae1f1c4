/*
 * Deprecated runnable whose constructors, execute and run all have empty bodies.
 */
package com.nd.cloud.org.runnable;

import android.content.Context;

@Deprecated
public class QueryOrg implements Runnable {

    public QueryOrg(Context context) {
    }

    public QueryOrg(Context context, boolean useCache) {
    }

    public void execute() {

    }

    @Override
    public void run() {

    }
}
