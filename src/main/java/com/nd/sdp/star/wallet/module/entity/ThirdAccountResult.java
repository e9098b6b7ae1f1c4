/*
 * Holds a third-account reply: third_account_channels and items fill two lists, each paired with
 * its own count, and all four have getters and setters.
 */
package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class ThirdAccountResult {

    @JsonProperty("third_account_channels")
    private List<ThirdAccountInfo> channelList;
    /**
     * Each count is read separately from its list, so nothing here keeps channelCount equal to
     * channelList.size() or accountCount equal to accountList.size(); a missing list stays null
     * while a missing count reads as 0.
     */
    @JsonProperty("third_account_channels_count")
    private int channelCount;
    @JsonProperty("items")
    private List<ThirdAccountDetailInfo> accountList;
    @JsonProperty("count")
    private int accountCount;

    public int getChannelCount() {
        return channelCount;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public List<ThirdAccountInfo> getChannelList() {
        return channelList;
    }

    public void setChannelList(List<ThirdAccountInfo> channelList) {
        this.channelList = channelList;
    }

    public int getAccountCount() {
        return accountCount;
    }

    public void setAccountCount(int accountCount) {
        this.accountCount = accountCount;
    }

    public List<ThirdAccountDetailInfo> getAccountList() {
        return accountList;
    }

    public void setAccountList(List<ThirdAccountDetailInfo> accountList) {
        this.accountList = accountList;
    }


}
