/*
 * Holds one shared constant, a millisecond-precision date format in the default locale.
 */
package com.nd.cloud.org.dao;

import java.text.SimpleDateFormat;
import java.util.Locale;

public interface LockDao {

    public final static SimpleDateFormat sLastDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());


}
