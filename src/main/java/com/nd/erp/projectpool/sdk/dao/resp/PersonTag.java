/*
 * Jackson-mapped pair of System and Custom parts, with unknown JSON keys ignored; an unqualified
 * System resolves to a same-package type of that name, if one exists, before java.lang.System.
 */
package com.nd.erp.projectpool.sdk.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonTag implements Serializable{

    private System system;

    private Custom custom;

    public void setSystem(System system) {
        this.system = system;
    }

    public System getSystem() {
        return system;
    }

    public void setCustom(Custom custom) {
        this.custom = custom;
    }

    public Custom getCustom() {
        return custom;
    }
}
