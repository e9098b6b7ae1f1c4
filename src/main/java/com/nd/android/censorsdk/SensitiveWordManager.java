package com.nd.android.censorsdk;

/**
 * Hands out the censor SDK's detector.
 */
public enum SensitiveWordManager {
    INSTANCE;

    public SensitiveWordDetector getSensitiveWordDetector() {
        return SensitiveWordDetector.INSTANCE;
    }
}
