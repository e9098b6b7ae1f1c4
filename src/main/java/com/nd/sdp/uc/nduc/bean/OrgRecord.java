package com.nd.sdp.uc.nduc.bean;

/**
 * An organisation that was signed in to on this device, kept by PreferencesConfig (org_records)
 * for the login page's org input.
 */
public class OrgRecord {
    private String orgCode;
    private String orgName;

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
