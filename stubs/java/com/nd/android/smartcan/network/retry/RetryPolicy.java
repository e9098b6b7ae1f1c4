// Stand-in for the maker's network SDK (com.nd.android.smartcan.network.retry): how often a failed request is tried
// again, and how long to wait before each try.
package com.nd.android.smartcan.network.retry;

import com.nd.android.smartcan.network.exception.PerformException;

public class RetryPolicy implements Cloneable {
    /** No retries. Requests take a clone of it. */
    public static final RetryPolicy NONE = new RetryPolicy(0, 0);

    private int maxNumRetries;
    private int retryWaitTime;
    private int currentRetryCount;

    public RetryPolicy(int maxNumRetries, int retryWaitTime) {
        this.maxNumRetries = maxNumRetries;
        this.retryWaitTime = retryWaitTime;
    }

    public void setMaxNumRetries(int maxNumRetries) {
        this.maxNumRetries = maxNumRetries;
    }

    public void setRetryWaitTime(int retryWaitTime) {
        this.retryWaitTime = retryWaitTime;
    }

    public int getCurrentRetryCount() {
        return currentRetryCount;
    }

    /** Counts one more try after waiting; throws the error when no tries are left. */
    public void retry(PerformException error) throws PerformException {
        currentRetryCount++;
        if (currentRetryCount > maxNumRetries) {
            throw error;
        }
        if (retryWaitTime > 0) {
            try {
                Thread.sleep(retryWaitTime);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw error;
            }
        }
    }

    @Override
    public RetryPolicy clone() {
        return new RetryPolicy(maxNumRetries, retryWaitTime);
    }
}
