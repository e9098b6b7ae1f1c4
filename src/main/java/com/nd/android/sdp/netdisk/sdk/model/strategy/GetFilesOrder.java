package com.nd.android.sdp.netdisk.sdk.model.strategy;

/**
 * What a file list is ordered by ($order of the request).
 */
public enum GetFilesOrder {
    NAME("name"),
    UPDATE_TIME("update_time"),
    CREATE_TIME("create_time");

    public final String value;

    GetFilesOrder(String value) {
        this.value = value;
    }
}
