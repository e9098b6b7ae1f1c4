// Stand-in for the maker's commons SDK (com.nd.smartcan.commons.util.looperThread): the cycle thread's defaults.
package com.nd.smartcan.commons.util.looperThread;

public final class AsyCycleConstant {
    public static final int DEFAULT_STORAGE_NUMBER = 5;
    public static final int DEFAULT_STORAGE_SIZE = 100 * 1024;
    public static final int DEFAULT_CACHE_SIZE = 8 * 1024;

    private AsyCycleConstant() {
    }
}
