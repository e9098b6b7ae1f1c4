// Stand-in for the maker's backpack SDK (not served by any registry): how many flowers the user may still send a person
// today (valid_count), has (flower_count) and sent them (sended_count), the person's daily limit, and whether it is
// the person's birthday.
package com.nd.android.backpacksystem.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FlowerValidCountInfo {
    @JsonProperty("valid_count")
    private int mValidCount;
    @JsonProperty("flower_count")
    private int mFlowerCount;
    @JsonProperty("sended_count")
    private int mSendedCount;
    @JsonProperty("day_receive_limit")
    private int mDayReceiveLimit;
    @JsonProperty("birth")
    private boolean mBirth;

    public int getmValidCount() { return mValidCount; }
    public int getmFlowerCount() { return mFlowerCount; }
    public int getmSendedCount() { return mSendedCount; }
    public int getmDayReceiveLimit() { return mDayReceiveLimit; }
    public boolean ismBirth() { return mBirth; }
}
