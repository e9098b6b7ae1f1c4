/*
 * Enum singleton that creates one SLBSService and one ConfigService lazily on first request and
 * returns the same instance afterwards. Each service uses double-checked locking with its own
 * AtomicBoolean, which serves here only as a lock object, so creating one service never waits on
 * the other.
 */
package com.nd.social.sblssdk;

import com.nd.social.sblssdk.service.IConfigService;
import com.nd.social.sblssdk.service.ISLBSService;
import com.nd.social.sblssdk.service.impl.ConfigService;
import com.nd.social.sblssdk.service.impl.SLBSService;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * @Description 实例工厂
 */

public enum SLBSServiceFactory {

    INSTANCE;

    /**
     * volatile so that a thread which skips the lock sees a fully built instance, not a partly
     * initialised one.
     */
    private volatile ISLBSService mSLBSService;
    private final AtomicBoolean mSLBSFlag = new AtomicBoolean();
    private volatile IConfigService mConfigService;
    private final AtomicBoolean mConfigFlag = new AtomicBoolean();

    public ISLBSService getLBSService() {
        if (mSLBSService == null) {
            synchronized (mSLBSFlag) {
                // Second null check, because another thread may have created the service while
                // this one waited for the lock.
                if (mSLBSService == null) {
                    mSLBSService = new SLBSService();
                }
            }
        }
        return mSLBSService;
    }

    public IConfigService getConfigService(){
        if (mConfigService == null) {
            synchronized (mConfigFlag) {
                if (mConfigService == null) {
                    mConfigService = new ConfigService();
                }
            }
        }
        return mConfigService;
    }
}
