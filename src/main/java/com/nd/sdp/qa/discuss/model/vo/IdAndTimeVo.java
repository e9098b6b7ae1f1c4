package com.nd.sdp.qa.discuss.model.vo;

import com.google.gson.annotations.SerializedName;
import com.nd.sdp.spanner.core.utils.CalendarUtils;
import java.io.Serializable;
import java.util.Date;

/**
 * The id of a discussion that the user follows, with the time of the follow (ISO).
 */
public class IdAndTimeVo implements Serializable {
    @SerializedName("id")
    private String id;

    @SerializedName("create_time")
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Date getCreateDate() {
        return CalendarUtils.parseByISO(createTime);
    }

}
