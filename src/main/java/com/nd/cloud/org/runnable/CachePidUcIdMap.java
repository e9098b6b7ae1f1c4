/*
 * Runnable that stores a pid; its run method has an empty body.
 */
package com.nd.cloud.org.runnable;

public class CachePidUcIdMap implements Runnable {

    private final long mPId;

    CachePidUcIdMap(long pid) {
        mPId = pid;
    }

    @Override
    public void run() {

    }
}
