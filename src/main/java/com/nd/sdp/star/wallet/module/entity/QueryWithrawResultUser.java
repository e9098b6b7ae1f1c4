package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 提现记录查询-用户信息类
 */
public class QueryWithrawResultUser {
    @JsonProperty("amount")
    private double amount;
    @JsonProperty("cash_amount")
    private double cashAmount;
    @JsonProperty("withdraw_to")
    private String withdrawTo;
    @JsonProperty("validate_name")
    private String validateName;
    @JsonProperty("account")
    private String account;
    @JsonProperty("channel_name")
    private String channelName;
    @JsonProperty("channel_icon_url")
    private String channelIconUrl;
    @JsonProperty("third_account")
    private ThirdAccountDetailInfo accountDetail;

    public double getAmount() {
        return amount;
    }

    public double getCashAmount() {
        return cashAmount;
    }

    public String getWithdrawTo() {
        return withdrawTo;
    }

    public String getValidateName() {
        return validateName;
    }

    public String getAccount() {
        return account;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getChannelIconUrl() {
        return channelIconUrl;
    }

    public ThirdAccountDetailInfo getAccountDetail() {
        return accountDetail;
    }
}
