/*
 * Plain mutable holder that pairs a content string with a control type string; both start null and
 * change only through the setters.
 */
package com.nd.erp.projectpool.sdk.dao.resp;

import java.io.Serializable;

public class Desc implements Serializable{
    private String content;

    private String controlType;

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getControlType() {
        return controlType;
    }

    public void setControlType(String controlType) {
        this.controlType = controlType;
    }
}
