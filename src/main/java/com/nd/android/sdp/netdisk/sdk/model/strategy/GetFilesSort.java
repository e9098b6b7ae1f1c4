package com.nd.android.sdp.netdisk.sdk.model.strategy;

/**
 * The direction of a file list's order ($sort of the request).
 */
public enum GetFilesSort {
    ASC("asc"),
    DESC("desc");

    public final String value;

    GetFilesSort(String value) {
        this.value = value;
    }
}
