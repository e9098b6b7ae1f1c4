// Stand-in for the maker's log cache SDK (com.nd.hy.androd.cache.log): the report log, which here writes each
// message to the system log instead of caching it for upload.
package com.nd.hy.androd.cache.log;

import android.util.Log;

import com.nd.hy.androd.cache.log.model.HttpMessage;

public class ReportLog {
    private static final ReportLog INSTANCE = new ReportLog();

    public static ReportLog getInstance() {
        return INSTANCE;
    }

    public void saveLog(int type, HttpMessage message) {
        if (message == null) {
            return;
        }
        Log.i("ReportLog", type + " " + message.method + " " + message.url + " " + message.stateCode + " "
                + message.responseTime + (message.errorMessage == null ? "" : " " + message.errorMessage.message));
    }
}
