/*
 * Jackson-mapped pair of SystemCustomTagBean lists read from the system and custom keys, with
 * unknown keys ignored; either list is null when its key is absent.
 */
package com.nd.erp.projectpool.sdk.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TagListDtoBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable across recompiles, as long
     * as the fields stay compatible.
     */
    private static final long serialVersionUID = 7930599085101962595L;

    @JsonProperty("system")
    private List<SystemCustomTagBean> system;

    @JsonProperty("custom")
    private List<SystemCustomTagBean> custom;

    public List<SystemCustomTagBean> getSystem() {
        return system;
    }

    public void setSystem(List<SystemCustomTagBean> system) {
        this.system = system;
    }

    public List<SystemCustomTagBean> getCustom() {
        return custom;
    }

    public void setCustom(List<SystemCustomTagBean> custom) {
        this.custom = custom;
    }
}
