package com.erp.service.entity;

import java.io.Serializable;

/**
 * An organisation that the user belongs to: its ids and name, and the user's person in it.
 */
public class OrgItem implements Serializable {

    private String Ucuid;
    private String OrgId;
    private String OrgName;
    private PersonInfo UserRule;

    public String getUcuid() {
        return Ucuid;
    }

    public void setUcuid(String ucuid) {
        Ucuid = ucuid;
    }

    public String getOrgId() {
        return OrgId;
    }

    public void setOrgId(String orgId) {
        OrgId = orgId;
    }

    public String getOrgName() {
        return OrgName;
    }

    public void setOrgName(String orgName) {
        OrgName = orgName;
    }

    public PersonInfo getUserRule() {
        return UserRule;
    }

    public void setUserRule(PersonInfo userRule) {
        UserRule = userRule;
    }
}
