package com.nd.apf.update.version;

import java.io.Serializable;

/**
 * One patch that the server offers, made with a patch tool ("archive-patcher" or "xdelta3").
 */
public class PatchInfo implements Serializable {
    private String patchTool;
    private String patchDownloadUrl;
    private String patchChecksum;
    private String originChecksum;
    private long patchSize;

    public PatchInfo(String patchTool, String patchDownloadUrl, String patchChecksum, String originChecksum, long patchSize) {
        this.patchTool = patchTool;
        this.patchDownloadUrl = patchDownloadUrl;
        this.patchChecksum = patchChecksum;
        this.originChecksum = originChecksum;
        this.patchSize = patchSize;
    }

    public String getPatchTool() {
        return patchTool;
    }

    public String getPatchDownloadUrl() {
        return patchDownloadUrl;
    }

    public String getPatchChecksum() {
        return patchChecksum;
    }

    public String getOriginChecksum() {
        return originChecksum;
    }

    public long getPatchSize() {
        return patchSize;
    }
}
