/*
 * Maps the reply that describes a net-disk root from JSON and copies it into a NetDiskRoot. The
 * reply holds its tenant, capacity figures, counts and a path.
 */
package com.nd.android.sdp.netdisk.sdk.model.result.root;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.sdp.netdisk.sdk.root.NetDiskRoot;

/**
 * Extra keys in the reply are ignored. Keys that are absent leave the numbers at 0 and cs_path
 * null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResultGetRoot {
    @JsonProperty("tenant_id")
    private long tenant_id;
    @JsonProperty("total")
    private long total;
    @JsonProperty("used")
    private long used;
    @JsonProperty("dir_num")
    private long dir_num;
    @JsonProperty("file_num")
    private int file_num;
    @JsonProperty("cs_path")
    private String cs_path;

    public long getTenant_id() {
        return tenant_id;
    }

    public void setTenant_id(long tenant_id) {
        this.tenant_id = tenant_id;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getUsed() {
        return used;
    }

    public void setUsed(long used) {
        this.used = used;
    }

    public long getDir_num() {
        return dir_num;
    }

    public void setDir_num(long dir_num) {
        this.dir_num = dir_num;
    }

    public int getFile_num() {
        return file_num;
    }

    public void setFile_num(int file_num) {
        this.file_num = file_num;
    }

    public String getCs_path() {
        return cs_path;
    }

    public void setCs_path(String cs_path) {
        this.cs_path = cs_path;
    }

    /**
     * Copies every field one to one. Only tenant_id changes type, turned into its decimal string,
     * so 1024 becomes "1024" and a missing tenant id becomes "0".
     */
    public NetDiskRoot buildNetDiskRoot() {
        NetDiskRoot netDiskRoot = new NetDiskRoot();
        netDiskRoot.setTenant_id(String.valueOf(tenant_id));
        netDiskRoot.setTotal(total);
        netDiskRoot.setUsed(used);
        netDiskRoot.setDir_num(dir_num);
        netDiskRoot.setFile_num(file_num);
        netDiskRoot.setCs_path(cs_path);
        return netDiskRoot;
    }
}
