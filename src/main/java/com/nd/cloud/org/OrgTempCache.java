/*
 * Process-wide single slot for a list of OrgPeople, created lazily under a class lock.
 */
package com.nd.cloud.org;

import com.nd.cloud.org.entity.OrgPeople;

import java.util.List;

/**
 * 组织架构模块临时缓存
 */
public class OrgTempCache {

    private static OrgTempCache sInstance;

    private List<OrgPeople> mPeoples;

    private OrgTempCache() {

    }

    public static OrgTempCache getInstance() {
        if (null == sInstance) {
            synchronized (OrgTempCache.class) {
                if (null == sInstance) {
                    sInstance = new OrgTempCache();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns the previously stored list and stores the new one; the first call returns null, and
     * passing null takes the list and empties the slot.
     */
    public List<OrgPeople> getPeoplesAndSet(List<OrgPeople> peoples) {
        List<OrgPeople> temp = mPeoples;
        mPeoples = peoples;
        return temp;
    }
}
