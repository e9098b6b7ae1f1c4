/*
 * Holds one process-wide DetailStatusSubject, which the nested holder class creates lazily and
 * thread-safely on the first getInstance call.
 */
package com.nd.social.auction.module.detail.view;

import com.nd.social.auction.module.status.Subject;

public class DetailStatusSubject extends Subject {
    /**
     * holder
     */
    private static class SingletonHolder {
        public static final DetailStatusSubject INSTANCE = new DetailStatusSubject();
    }

    /**
     * 获取实例
     * 
     */
    public static DetailStatusSubject getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
