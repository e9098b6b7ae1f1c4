/*
 * Lazily created singleton that answers IHelperGetProperty queries. It returns the signed-in user
 * id from UCManager, a fixed component id and a fixed expiry value.
 */
package com.nd.social3.clockin.helper;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.social3.cshelper.IHelperGetProperty;

public class CSHelperGetProperty implements IHelperGetProperty {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object.
     */
    private volatile static CSHelperGetProperty instance;

    public static CSHelperGetProperty getInstance() {
        if (instance == null) {
            synchronized (CSHelperGetProperty.class) {
                if (instance == null) {
                    instance = new CSHelperGetProperty();
                }
            }
        }

        return instance;
    }

    private CSHelperGetProperty() {
        super();
    }

    @Override
    public long getCurrentUid() {
        return UCManager.getInstance().getCurrentUserId();
    }

    @Override
    public String getCmpId() {
        return "com.nd.sdp.component.signin";
    }

    @Override
    public long getExpireAt() {
        // Evaluates to 86,400,000, the number of milliseconds in a day. It is computed in int
        // arithmetic and fits well within the int range.
        return 24 * 60 * 60 * 1000;
    }
}
