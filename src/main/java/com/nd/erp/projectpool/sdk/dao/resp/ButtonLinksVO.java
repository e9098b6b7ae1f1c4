package com.nd.erp.projectpool.sdk.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A link of a task's button: the platform that it serves and its name, over the link's addresses.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ButtonLinksVO extends ButtonLinkVO {

    @JsonProperty("platform")
    private String platform;

    @JsonProperty("name")
    private String name;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
