package com.nd.apf.update.version.impl;

import android.text.TextUtils;

import com.nd.apf.update.version.PatchInfo;
import com.nd.apf.update.version.interfaces.IVersionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Version info as the default converter reads it. The patch fields hold the patch in use: the xdelta3 one at first,
 * the one of another tool after updatePatchInfo.
 */
public class DefaultVersionInfo implements IVersionInfo {
    private String versionCode;
    private String versionName;
    private String versionDescribe;
    private String downloadUrl;
    private boolean forceUpdate;
    private String checksum;
    private List<PatchInfo> patchList = new ArrayList<>();
    private String patchDownloadUrl;
    private String patchChecksum;
    private String patchOriginChecksum;

    public DefaultVersionInfo(String versionCode, String versionName, String versionDescribe, String downloadUrl,
                              boolean forceUpdate, String checksum, List<PatchInfo> patchList) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.versionDescribe = versionDescribe;
        this.downloadUrl = downloadUrl;
        this.forceUpdate = forceUpdate;
        this.checksum = checksum;
        if (patchList != null) {
            this.patchList = patchList;
        }
        updatePatchInfo("xdelta3");
    }

    /** Takes the patch fields from the listed patch of the given tool; with none, there is no patch. */
    public void updatePatchInfo(String patchTool) {
        patchDownloadUrl = null;
        patchChecksum = null;
        patchOriginChecksum = null;
        for (PatchInfo info : patchList) {
            if (TextUtils.equals(info.getPatchTool(), patchTool)) {
                patchDownloadUrl = info.getPatchDownloadUrl();
                patchChecksum = info.getPatchChecksum();
                patchOriginChecksum = info.getOriginChecksum();
                return;
            }
        }
    }

    @Override public String getVersionCode() { return versionCode; }
    @Override public String getVersionName() { return versionName; }
    @Override public String getVersionDescribe() { return versionDescribe; }
    @Override public String getDownloadUrl() { return downloadUrl; }
    @Override public boolean isForceUpdate() { return forceUpdate; }
    @Override public String getChecksum() { return checksum; }
    @Override public List<PatchInfo> getPatchList() { return patchList; }
    @Override public String getPatchDownloadUrl() { return patchDownloadUrl; }
    @Override public String getPatchChecksum() { return patchChecksum; }
    @Override public String getPatchOriginChecksum() { return patchOriginChecksum; }
}
