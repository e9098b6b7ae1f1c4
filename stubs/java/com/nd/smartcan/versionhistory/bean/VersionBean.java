// Stand-in for the maker's version-history SDK (com.nd.smartcan.versionhistory), which no registry serves: a
// published version of the app.
package com.nd.smartcan.versionhistory.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VersionBean {
    @JsonProperty("version_name")
    private String versionName;
    @JsonProperty("create_time")
    private long createTime;
    @JsonProperty("version")
    private long version;
    @JsonProperty("describe")
    private String describe;

    public String getVersionName() {
        return versionName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getVersion() {
        return version;
    }

    public String getDescribe() {
        return describe;
    }
}
