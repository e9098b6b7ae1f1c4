/*
 * Holds one score-management feed item. Gson fills it from a JSON copy of the item's content map,
 * using the snake_case keys in the SerializedName annotations. The class has getters only, so its
 * fields are set only by deserialization. The dynamic type is set afterwards through the inherited
 * setDynamicType.
 */
package com.nd.hy.android.elearning.dynamic.module;

import com.google.gson.annotations.SerializedName;
import com.nd.hy.ele.stickly.recyclerview.loader.ChannelPageData;

import java.io.Serializable;

public class SimpleScoreContent extends IContent implements ChannelPageData,Serializable {
    /**
     * 操作类型
     */
    @SerializedName("operate_type")
    private String operateType;
    /**
     * 用户id
     */
    @SerializedName("user_id")
    private int userId;
    /**
     * 用户名称
     */
    @SerializedName("user_name")
    private String userName;
    /**
     * 用户头像
     */
    @SerializedName("user_icon")
    private String userIcon;
    /**
     * 考试名称
     */
    @SerializedName("exam_name")
    private String examName;
    /*考试ID*/
    @SerializedName("exam_id")
    private String examId;
    /**
     * 考试链接地址
     */
    @SerializedName("mobile_url")
    private String mobileUrl;
    /**
     * Kept as the raw text from the content map; nothing here parses it into a time.
     */
    @SerializedName("operate_time")
    private String operateTime;

    public String getOperateType() {
        return operateType;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getExamName() {
        return examName;
    }

    public String getExamId() {
        return examId;
    }

    public String getOperateTime() {
        return operateTime;
    }
}
