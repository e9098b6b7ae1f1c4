package com.nd.android.sdp.netdisk.sdk.common.util;

/**
 * Marks the DAO manager of the network disk: source 1 is the user's disk, 2 the group history files.
 */
public interface NetDiskDaoManagerConfig {
}
