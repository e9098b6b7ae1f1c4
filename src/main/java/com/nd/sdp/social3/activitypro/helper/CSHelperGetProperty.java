/*
 * Supplies the IHelperGetProperty values through one lazily created instance: the current user id
 * from ActUserUtil, a fixed component id string and a fixed expiry value.
 */
package com.nd.sdp.social3.activitypro.helper;

import com.nd.social3.cshelper.IHelperGetProperty;

public class CSHelperGetProperty implements IHelperGetProperty{

    private static volatile CSHelperGetProperty instance;

    public static CSHelperGetProperty getInstance(){

        // Double-checked locking; the volatile field makes the created instance visible to other
        // threads.
        if (instance == null){

            synchronized (CSHelperGetProperty.class){

                if (instance == null){
                    instance = new CSHelperGetProperty();
                }

            }
        }

        return instance;
    }

    private CSHelperGetProperty(){

    }

    @Override
    public long getCurrentUid() {

        return ActUserUtil.getUid();
    }

    @Override
    public String getCmpId() {

        return "com.nd.social.activitypro";

    }

    @Override
    public long getExpireAt() {
        return 86400000L;
    }
}
