/*
 * Adds a flag bitmask; bit 1 keeps an interceptor in safe mode.
 */
package com.nd.smartcan.core.adapter;

public interface IApfCrInterceptor extends ICrInterceptor {
    int FLAG_SAFE_MODE_INTERCEPTOR = 1;

    int getFlag();
}
