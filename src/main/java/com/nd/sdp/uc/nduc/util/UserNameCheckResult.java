/*
 * Outcomes of a username check, with codes 0, 1, 2 and 4 that can be OR-ed together into one bit
 * mask.
 */
package com.nd.sdp.uc.nduc.util;

public enum UserNameCheckResult {
    /**
     * 校验通过
     */
    PASS(0),
    /**
     * 长度错误
     */
    LENGTH_ERROR(1),
    /**
     * 首字母需要为字母
     */
    FIRST_CHAR_ERROR(2),
    /**
     * 只允许字母、数字和下划线
     */
    CHAT_RANGER_ERROR(4);  
    
    int mCode = 0;

    private UserNameCheckResult(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
