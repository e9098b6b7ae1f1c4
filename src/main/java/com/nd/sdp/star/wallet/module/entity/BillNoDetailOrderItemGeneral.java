/*
 * Holds the summary part of a bill detail: amount, currency, channel, title, income flag, status
 * and the withdrawal amounts and unit. getWithdrawStatus turns the raw string status code into one
 * of three int results, so callers can branch on a small fixed set instead of on the server's
 * codes. Every other member only stores or returns a value.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BillNoDetailOrderItemGeneral {
    @JsonProperty("currency")
    private String currency;
    @JsonProperty("amount")
    private String amount;
    @JsonProperty("channel")
    private String channel;
    @JsonProperty("status_str")
    private String status_str;
    @JsonProperty("pic")
    private String pic;
    @JsonProperty("body")
    private String body;
    @JsonProperty("title")
    private String title;
    @JsonProperty("is_income")
    private boolean is_income;
    /**
     * Raw status code as text; getWithdrawStatus is what interprets it.
     */
    @JsonProperty("status")
    private String status;
    /**提现金额**/
    @JsonProperty("cash_amount_to")
    private String cashAmountTo;
    /**提现总金额**/
    @JsonProperty("cash_amount_total")
    private String cashAmountTotal;
    /**提现币种**/
    @JsonProperty("cash_unit")
    private String cashUnit;

    /**
     * 提现流水状态：31目前提现成功，32提现失败，33转账失败
     */
    public static final String WITHDRAW_COMPLETE = "31";
    /**
     * These codes are compared with String.equals, so only the exact text "31", "32" or "33"
     * matches.
     */
    public static final String WITHDRAW_REJECT = "32";
    public static final String WITHDRAW_FAIL = "33";

    /**
     * 提现流水状态：0=进行中，1=成功，2=失败
     */
    public static final int WITHDRAW_STATUS_ING = 0;
    /**
     * These int results are what getWithdrawStatus returns; they are a separate scale from the
     * "31" to "33" string codes.
     */
    public static final int WITHDRAW_STATUS_SUCCESS = 1;
    public static final int WITHDRAW_STATUS_FAIL = 2;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getStatus_str() {
        return status_str;
    }

    public void setStatus_str(String status_str) {
        this.status_str = status_str;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean is_income() {
        return is_income;
    }

    public void setIs_income(boolean is_income) {
        this.is_income = is_income;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCashAmountTo() {
        return cashAmountTo;
    }

    public void setCashAmountTo(String cashAmountTo) {
        this.cashAmountTo = cashAmountTo;
    }

    public String getCashAmountTotal() {
        return cashAmountTotal;
    }

    public void setCashAmountTotal(String cashAmountTotal) {
        this.cashAmountTotal = cashAmountTotal;
    }

    public String getCashUnit() {
        return cashUnit;
    }

    public void setCashUnit(String cashUnit) {
        this.cashUnit = cashUnit;
    }

    /**
     * @return 0=进行中，1=成功，2=失败
     */
    public int getWithdrawStatus() {
        // Calling equals on the constant keeps a null status from throwing, because null simply
        // fails every test. Traced cases: "31" gives 1, "32" or "33" gives 2, and any other text
        // gives 0.
        if (WITHDRAW_COMPLETE.equals(status)) {
            return WITHDRAW_STATUS_SUCCESS;
        } else if (WITHDRAW_REJECT.equals(status) || WITHDRAW_FAIL.equals(status)) {
            return WITHDRAW_STATUS_FAIL;
        } else {
            // Any code besides the three known ones, and also a null status, is reported as in
            // progress.
            return WITHDRAW_STATUS_ING;
        }
    }
}
