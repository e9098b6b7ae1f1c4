/*
 * Creates a single shared ILogger on first request and passes each HttpMessage to ReportLog with
 * the fixed value 0 as its first argument.
 */
package com.nd.hy.android.http.log;

import com.nd.hy.androd.cache.log.ReportLog;
import com.nd.hy.androd.cache.log.model.HttpMessage;

public class DefaultLogger implements ILogger {
    private static  ILogger   sInstance ;

    private DefaultLogger(){

    }

    public  static  ILogger getsInstance(){
        if(sInstance == null){
            sInstance = new DefaultLogger();
        }
        return  sInstance;
    }


    @Override
    public void saveLog(HttpMessage message) {
        ReportLog.getInstance().saveLog(0,message);
    }
}
