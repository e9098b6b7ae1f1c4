package com.nd.ele.android.exp.data.util;

import com.nd.ele.android.exp.common.utils.ExpLog;

import java.util.HashMap;
import java.util.Map;

/**
 * The time that a step of the exam player takes: started
 * under a name, logged with its milliseconds when it ends.
 */
public final class ConsumeUtils {

    private static final Map<String, Long> sStarts = new HashMap<>();

    private ConsumeUtils() {
    }

    public static synchronized void iStart(String name) {
        sStarts.put(name, System.currentTimeMillis());
    }

    public static synchronized void iEnd(String name) {
        Long start = sStarts.remove(name);
        if (start != null) {
            ExpLog.i("ConsumeUtils", name + " took " + (System.currentTimeMillis() - start) + " ms");
        }
    }
}
