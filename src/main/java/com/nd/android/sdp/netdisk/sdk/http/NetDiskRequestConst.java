package com.nd.android.sdp.netdisk.sdk.http;

/**
 * Marks the classes that make requests of the netdisk service (their paths and parameters are written where
 * they are sent).
 */
public interface NetDiskRequestConst {
}
