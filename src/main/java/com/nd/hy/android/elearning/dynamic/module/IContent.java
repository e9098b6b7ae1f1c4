package com.nd.hy.android.elearning.dynamic.module;

import java.io.Serializable;

/**
 * The content of a dynamic (a news item of the e-learning channel), of the kind that its {@link DynamicType} names.
 */
public abstract class IContent implements Serializable {
    private String dynamicType;

    public String getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }
}
