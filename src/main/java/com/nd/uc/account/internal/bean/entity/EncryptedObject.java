/*
 * Carries six encrypted strings for contact, organization and real-name data, keyed by snake_case
 * JSON names. Jackson maps them through @JsonProperty on the fields, and plain getters and setters
 * expose them. No encryption or decryption happens here; the values are stored and returned
 * exactly as given.
 */
package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EncryptedObject {
    @JsonProperty("encrypted_mobile")
    private String encryptedMobile;
    @JsonProperty("encrypted_email")
    private String encryptedEmail;
    @JsonProperty("encrypted_org_name")
    private String encryptedOrgname;
    @JsonProperty("encrypted_org_user_code")
    private String encryptedOrgUserCode;
    @JsonProperty("encrypted_real_name")
    private String encryptedRealname;
    @JsonProperty("encrypted_real_name_pinyin")
    private String encryptedRealnamePinYin;

    /**
     * Each accessor is named after its field, which lets Jackson link it to that field's annotated
     * key; renaming one without the other can split the property into two JSON names.
     */
    public String getEncryptedEmail() {
        return encryptedEmail;
    }

    public String getEncryptedOrgname() {
        return encryptedOrgname;
    }

    public String getEncryptedRealname() {
        return encryptedRealname;
    }

    public String getEncryptedRealnamePinYin() {
        return encryptedRealnamePinYin;
    }

    public String getEncryptedMobile() {
        return encryptedMobile;
    }

    public String getEncryptedOrgUserCode() {
        return encryptedOrgUserCode;
    }


    public void setEncryptedEmail(String encryptedEmail) {
        this.encryptedEmail = encryptedEmail;
    }

    public void setEncryptedMobile(String encryptedMobile) {
        this.encryptedMobile = encryptedMobile;
    }

    public void setEncryptedOrgname(String encryptedOrgname) {
        this.encryptedOrgname = encryptedOrgname;
    }

    public void setEncryptedOrgUserCode(String encryptedOrgUserCode) {
        this.encryptedOrgUserCode = encryptedOrgUserCode;
    }

    public void setEncryptedRealname(String encryptedRealname) {
        this.encryptedRealname = encryptedRealname;
    }

    public void setEncryptedRealnamePinYin(String encryptedRealnamePinYin) {
        this.encryptedRealnamePinYin = encryptedRealnamePinYin;
    }
}
