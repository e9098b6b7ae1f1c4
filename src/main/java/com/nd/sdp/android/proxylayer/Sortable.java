package com.nd.sdp.android.proxylayer;

/**
 * An implementation that the service loader finds; the one of the highest priority is used first.
 */
public interface Sortable {
    int getPriority();
}
