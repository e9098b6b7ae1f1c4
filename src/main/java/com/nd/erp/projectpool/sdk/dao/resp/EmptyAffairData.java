package com.nd.erp.projectpool.sdk.dao.resp;

/**
 * The one row that an empty affair list shows, with an optional tip.
 */
public class EmptyAffairData {
    private String tip;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
