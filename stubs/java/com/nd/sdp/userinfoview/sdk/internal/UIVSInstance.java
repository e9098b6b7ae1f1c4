// Stand-in for the maker's user-info view SDK (com.nd.sdp.userinfoview.sdk), which no registry serves: it keeps the
// time of the user-info templates that the server last told, and the values of the users' data sources.
package com.nd.sdp.userinfoview.sdk.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UIVSInstance {
    /** The templates' time is asked for again a day after it was got. */
    private static final long UPDATE_TIME_LIFE = 24L * 60 * 60 * 1000;
    private static final UIVSInstance INSTANCE = new UIVSInstance();

    private volatile long templateUpdateTime = -1;
    private volatile long gotAt;
    private final Map<String, String> sourceValues = new ConcurrentHashMap<>();

    public static UIVSInstance instance() {
        return INSTANCE;
    }

    public boolean hasGetTemplateUpdateTime() {
        return templateUpdateTime >= 0;
    }

    public boolean isUpdateTimeExpire() {
        return !hasGetTemplateUpdateTime() || System.currentTimeMillis() - gotAt > UPDATE_TIME_LIFE;
    }

    public void setTemplateUpdateTime(long updateTime) {
        templateUpdateTime = updateTime;
        gotAt = System.currentTimeMillis();
    }

    public long getTemplateUpdateTime() {
        return templateUpdateTime;
    }

    /** The value of a user's data source (such as UC_NICKNAME), or null when it was not got. */
    public String getSourceValue(String uid, String sourceType) {
        return sourceValues.get(uid + "/" + sourceType);
    }

    public void putSourceValue(String uid, String sourceType, String value) {
        String key = uid + "/" + sourceType;
        if (value == null) {
            sourceValues.remove(key);
        } else {
            sourceValues.put(key, value);
        }
    }
}
