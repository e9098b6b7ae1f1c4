/*
 * Holds the password-free payment settings bound from JSON: a status string, a currency id, and an
 * array of ModuleWalletExemptPwdPennyPayItem entries. The Java field names differ from the JSON
 * keys through @JsonProperty.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ModuleWalletExemptPwdInfo {
    @JsonProperty("penny_pay_status")
    private String pennyPayStatus;
    @JsonProperty("penny_curr_id")
    private String pennyCurrId;
    /**
     * Stays null when the response has no "penny_pay_lists" key.
     */
    @JsonProperty("penny_pay_lists")
    private ModuleWalletExemptPwdPennyPayItem[] pennyPayLists;

    public String getPennyPayStatus() {
        return pennyPayStatus;
    }

    public void setPennyPayStatus(String pennyPayStatus) {
        this.pennyPayStatus = pennyPayStatus;
    }

    public String getPennyCurrId() {
        return pennyCurrId;
    }

    public void setPennyCurrId(String pennyCurrId) {
        this.pennyCurrId = pennyCurrId;
    }

    public ModuleWalletExemptPwdPennyPayItem[] getPennyPayLists() {
        return pennyPayLists;
    }

    public void setPennyPayLists(ModuleWalletExemptPwdPennyPayItem[] pennyPayLists) {
        this.pennyPayLists = pennyPayLists;
    }
}
