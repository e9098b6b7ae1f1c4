package com.nd.smartcan.appfactory.dataProvider;

import android.os.Looper;
import android.text.TextUtils;

import java.util.List;

/** Checks of the data providers. */
public final class DataProviderUtils {
    private DataProviderUtils() {
    }

    /** A provider needs a name, and each of its filters a name. */
    public static void checkParamValid(String providerName, List<String> filters) {
        if (TextUtils.isEmpty(providerName)) {
            throw new IllegalArgumentException("a data provider needs a name");
        }
        if (filters != null) {
            for (String filter : filters) {
                if (TextUtils.isEmpty(filter)) {
                    throw new IllegalArgumentException(providerName + ": a filter needs a name");
                }
            }
        }
    }

    /** A query that may ask a server must not run on the UI thread. */
    public static void checkIsNotMianLoop() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalThreadStateException("a data provider query must not run on the UI thread");
        }
    }
}
