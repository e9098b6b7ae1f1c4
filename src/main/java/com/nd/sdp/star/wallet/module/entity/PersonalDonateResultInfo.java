/*
 * Holds a donation-list reply: Jackson fills arrays of row, currency, channel and sum objects plus
 * an integer count, and callers read them back through getters.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PersonalDonateResultInfo {

    /**
     * The JSON key items is read into the field rows, while its getter and setter keep the Java
     * name.
     */
    @JsonProperty("items")
    private PersonalDonateRowsItem[] rows;
    @JsonProperty("currencies")
    private PersonalDonateItem[] currencies;
    @JsonProperty("channels")
    private PersonalDonateItem[] channels;
    /**
     * A missing array stays null while a missing count reads as 0, so callers must null-check the
     * arrays before using them.
     */
    @JsonProperty("count")
    private int count;
    @JsonProperty("sum")
    private PersonalDonateSum[] sum;

    public PersonalDonateRowsItem[] getRows() {
        return rows;
    }

    public void setRows(PersonalDonateRowsItem[] rows) {
        this.rows = rows;
    }

    public PersonalDonateItem[] getCurrencies() {
        return currencies;
    }

    public void setCurrencies(PersonalDonateItem[] currencies) {
        this.currencies = currencies;
    }

    public PersonalDonateItem[] getChannels() {
        return channels;
    }

    public void setChannels(PersonalDonateItem[] channels) {
        this.channels = channels;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public PersonalDonateSum[] getSum() {
        return sum;
    }

    public void setSum(PersonalDonateSum[] sum) {
        this.sum = sum;
    }
}
