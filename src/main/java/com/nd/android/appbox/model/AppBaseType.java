/*
 * Base type for the app list models: unknown JSON fields are skipped on read, and it carries an
 * extra object that Jackson neither reads nor writes.
 */
package com.nd.android.appbox.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppBaseType implements Serializable {

    @JsonIgnore
    private Object mExtObj;

    @JsonIgnore
    public Object getExtObj() {
        return this.mExtObj;
    }

    @JsonIgnore
    public void setExtObj(Object extObj) {
        this.mExtObj = extObj;
    }
}
