/*
 * Keeps a settable user id that overrides the logged-in uid from UcUserInfoManager while
 * non-empty.
 */
package com.nd.erp.todo;

import com.erp.service.userapi.UcUserInfoManager;

public class UserIdHelper {

    private static UserIdHelper mInstance = null;

    public static UserIdHelper getInstance() {
        if(mInstance == null) {
            mInstance = new UserIdHelper();
        }
        return mInstance;
    }

    private String userId;

    public String getUserId() {
        // Both null and "" count as unset, which is how the reset event clears it.
        if(userId != null && !"".equals(userId)) {
            return userId;
        }
        return UcUserInfoManager.getUcUid();
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
