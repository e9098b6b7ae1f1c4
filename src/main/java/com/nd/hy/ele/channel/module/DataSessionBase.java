/*
 * Pairs a payload of any type with an int code for its kind of channel data, plus an optional
 * ChannelConfig, as one ChannelPageData item. The class also declares the String keys and int
 * codes such items are tagged with, and two small enums for page kind and banner image style.
 * Payload, code and config are public fields with accessors, so they can change after
 * construction. The config stays null until addChannelConfig or setChannelConfig sets it.
 */
package com.nd.hy.ele.channel.module;

import com.nd.hy.ele.channel.view.main.ChannelConfig;
import com.nd.hy.ele.stickly.recyclerview.loader.ChannelPageData;

public class DataSessionBase<T> implements ChannelPageData {

    /**
     * String keys for section kinds, kept apart from the int codes below; the five values are all
     * different.
     */
    public static final String GUARDIAN_HEAD = "guardianhead";
    public static final String CHANNEL_BANNER = "channel_banner";
    public static final String CHANNEL_ICON = "channel_icon";
    public static final String CHANNEL_APP = "channel_app";
    public static final String CHANNEL_WINDOW = "channel_window";
    /**
     * Int codes for dataType, all different from each other. Some kinds have a second code with a
     * _NEW or _PAGINATION name, such as CHANNEL_BANNER_TYPE 1 and CHANNEL_BANNER_TYPE_NEW 11.
     */
    public static final int CHANNEL_ALL_RESOURCE_TYPE = 5;        //全资源展示
    public static final int CHANNEL_CHANNEL_RESOURCE_TYPE = 4;    //频道资源展示
    public static final int CHANNEL_ICON_TYPE = 3;                //表情位
    public static final int CHANNEL_ICON_TYPE_NEW = 13;
    public static final int CHANNEL_ICON_HOMEPAGE_TYPE = 12303;   //新版首页表情位
    public static final int CHANNEL_ICON_HOMEPAGE_TYPE_PAGINATION = 123505;   //新版首页分页表情位
    public static final int CHANNEL_ICON_HOMEPAGE_TYPE_NEW = 123503;   //新版首页表情位
    public static final int CHANNEL_WINDOW_TYPE = 2;                //橱窗位
    public static final int CHANNEL_WINDOW_TYPE_NEW = 12;                //橱窗位
    public static final int CHANNEL_BANNER_TYPE = 1;
    public static final int CHANNEL_BANNER_TYPE_NEW = 11;
    public static final int CHANNEL_APP_TYPE = 10;                //应用展示位
    public static final int CHANNEL_APP_HOMEPAGE_TYPE = 12310;   //新版为部分区域
    public static final int CHANNEL_CONTENT_LIBRARYS_TYPE = 9;   //内容库接口
    public static final int CHANNEL_APP_HOMEPAGE_TYPE_NEW = 123510;   //首页应用展示位
    public static final int CHANNEL_APP_HOMEPAGE_TYPE_PAGINATION = 123511;   //首页分页应用展示位
    public static final int CHANNEL_BANNER_HOMEPAGE_TYPE = 12301;
    public static final int CHANNEL_DYNAMIC_TYPE = 16;           // 动态布局 扩展位
    public static final int GUARDIAN_HEAD_TYPE = 101;                //监护人头部
    public static final int CHANNEL_UPCOMING_TYPE = 17;
    public static final int CHANNEL_CLASS_TYPE = 18;
    public static final int CHANNEL_TOPIC_TYPE = 21;
    public static final int CHANNEL_TOPIC_GROUP_TYPE = 22;
    public static final int EXPEND_UI_TYPE = 20;

    public enum pageType{
        NORMAL,
        HOMEPAGE;
    }
    public enum BannerIamgeType{
        FULL_SCREEN,//全屏
        INDENT_SCREEN;//缩进
    }
    // 接口请求数据的类型
    public int dataType;
    //数据源 可能为各种结构类型
    public T data;

    //频道配置信息对象
    public ChannelConfig mChannelConfig;

    /**
     * Neither argument is checked, so data may be null and dataType may be any int.
     */
    public DataSessionBase(int dataType, T data) {
        this.dataType = dataType;
        this.data = data;
    }

    public ChannelConfig getChannelConfig() {
        return mChannelConfig;
    }

    /**
     * Has the same effect as setChannelConfig but returns this, so a config can be attached in the
     * expression that builds the item. The result has the raw type, so it no longer carries T.
     */
    public DataSessionBase addChannelConfig(ChannelConfig channelConfig) {
        this.mChannelConfig = channelConfig;
        return this;
    }

    public void setChannelConfig(ChannelConfig channelConfig) {
        this.mChannelConfig = channelConfig;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

}
