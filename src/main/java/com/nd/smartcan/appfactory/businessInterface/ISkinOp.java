package com.nd.smartcan.appfactory.businessInterface;

import java.util.Locale;

/**
 * The skin operations that the host hands AppFactory: reload the user's skin after a sign-in, and the locale that
 * skin resources are read in.
 */
public interface ISkinOp {
    void afterLogin(long userId, Object object);

    String invoke(Object object);

    void setAppLocale(Locale appLocale);
}
