/*
 * Holds the application context, taken from any context passed to init, for static lookup
 * elsewhere; getContext returns null until init has received a non-null context.
 */
package com.nd.smartcan.network.base.utils;

import android.content.Context;

public final class ContextUtils {
    
    private static Context sAppContext;
    
    private ContextUtils() {
        
    }

    public static void init(Context context){
        if (context != null) {
            sAppContext = context.getApplicationContext();
        }
    }
    
    public static Context getContext(){
        return sAppContext;
    }
}
