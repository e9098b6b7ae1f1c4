/*
 * Holds the link data of a button: web and mobile URLs, an open type string and an optional dialog
 * object. Each is bound to a JSON key of the same snake_case name.
 */
package com.nd.erp.projectpool.sdk.dao.resp;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Package-private, so only classes in this resp package can refer to it.
 */
class ButtonLinkVO implements Serializable{
    @JsonProperty("web_url")
    private String web_url;

    @JsonProperty("mobile_url")
    private String mobile_url;

    @JsonProperty("open_type")
    private String open_type;

    @JsonProperty("dialog")
    private ButtonLinkDialogVO dialog;

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getMobile_url() {
        return mobile_url;
    }

    public void setMobile_url(String mobile_url) {
        this.mobile_url = mobile_url;
    }

    public String getOpen_type() {
        return open_type;
    }

    public void setOpen_type(String open_type) {
        this.open_type = open_type;
    }

    public ButtonLinkDialogVO getDialog() {
        return dialog;
    }

    public void setDialog(ButtonLinkDialogVO dialog) {
        this.dialog = dialog;
    }
}
