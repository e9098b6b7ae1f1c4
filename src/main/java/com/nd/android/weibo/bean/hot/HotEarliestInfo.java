package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * The earliest time of one kind of hot list (type 0 day, 1 week, 2 month, 3 quarter, 5 year).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HotEarliestInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("type")
    private int type;
    @JsonProperty("value")
    private long value;

    @JsonProperty("type")
    public int getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(int type) {
        this.type = type;
    }

    @JsonProperty("value")
    public long getValue() {
        return value;
    }

    @JsonProperty("value")
    public void setValue(long value) {
        this.value = value;
    }
}
