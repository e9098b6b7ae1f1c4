/*
 * Trending entry, such as a topic or a search, parsed from JSON. It carries type codes, ids, text,
 * images, the creators' uids, a view count and a target URL. The int constants give readable names
 * for the sec_type and top_type codes and for click_off. isClickOff turns the raw click_off code
 * into a boolean.
 */
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.List;

/**
 * 热点(话题、搜索)数据
 *
 */
public class HotWbTopInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    /**
     * Period codes for sec_type; they follow the values in the mSecType comment (0, 1, 2, 3 and
     * 5), and no constant is defined for 4.
     */
    public static final int HOT_TYPE_DAY     = 0;
    public static final int HOT_TYPE_WEEK    = 1;
    public static final int HOT_TYPE_MONTH   = 2;
    public static final int HOT_TYPE_QUARTER = 3;
    public static final int HOT_TYPE_YEAR    = 5;
    /**
     * Values for mTopType.
     */
    public static final int TYPE_TOP_OTHER   = 0;
    public static final int TYPE_TOP_MICROBLOG= 1;

    /**
     * Values for mClickOff; CLICK_OFF is also the field's default.
     */
    public static final int CLICK_NONE = 0;
    public static final int CLICK_OFF  = 1;

    @JsonProperty("top_type")
    private int mTopType;                     // 热点事件大类型： 0-话题、搜索等热点事件数据
    @JsonProperty("sec_type")
    private int  mSecType;                    // 具体数据类型：微博话题：0=本日，1=本周，2=本月，3=本季，5=本年；搜索：全部，@我的，我的关注，新浪微博，人物列表；
    @JsonProperty("top_id")
    private String mTopId;                    //  每一个热点事件（时间）的 ID
    @JsonProperty("title")
    private String mTitle;
    @JsonProperty("content")
    private String mContent;                  //  热梗
    /**
     * Can be null or empty, so callers must check before iterating.
     */
    @JsonProperty("uids")
    private List<Long> mUids;                 // 热梗的创始人，可以为空
    @JsonProperty("glance_num")
    private int mGlanceNum;                   // 浏览人数、话题数
    /**
     * Callers must test for null or empty before opening a link.
     */
    @JsonProperty("url")
    private String mUrl;                      // 若为空，则不跳转
    @JsonProperty("addition")
    private String mAddition;
    @JsonProperty("images")
    private List<String> mImages;
    @JsonProperty("bg_image")
    private String mBgImages;
    /**
     * Because the default is CLICK_OFF (1), an item whose JSON has no "click_off" key still
     * reports isClickOff() as true.
     */
    @JsonProperty("click_off")
    private int mClickOff = CLICK_OFF;        // 热点数据信息是否有点击功能，默认有点击功能，单为具体类型是微博，且无子类型，且排在第一个时，不可点击 | 微博无下作用？

    @JsonProperty("top_type")
    public int getTopType() {
        return mTopType;
    }

    @JsonProperty("top_type")
    public void setTopType(int topType) {
        this.mTopType = topType;
    }

    @JsonProperty("sec_type")
    public int getSecType() {
        return mSecType;
    }

    @JsonProperty("sec_type")
    public void setSecType(int secType) {
        this.mSecType = secType;
    }

    @JsonProperty("top_id")
    public String getTopId() {
        return mTopId;
    }

    @JsonProperty("top_id")
    public void setTopId(String topId) {
        this.mTopId = topId;
    }

    @JsonProperty("title")
    public String getTitle() {
        return mTitle;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.mTitle = title;
    }

    @JsonProperty("content")
    public String getContent() {
        return mContent;
    }

    @JsonProperty("content")
    public void setContent(String content) {
        this.mContent = content;
    }

    @JsonProperty("uids")
    public List<Long> getUids() {
        return mUids;
    }

    @JsonProperty("uids")
    public void setUids(List<Long> uids) {
        this.mUids = uids;
    }

    @JsonProperty("glance_num")
    public int getGlanceNum() {
        return mGlanceNum;
    }

    @JsonProperty("glance_num")
    public void setGlanceNum(int glanceNum) {
        this.mGlanceNum = glanceNum;
    }

    @JsonProperty("url")
    public String getUrl() {
        return mUrl;
    }

    @JsonProperty("url")
    public void setUrl(String url) {
        this.mUrl = url;
    }

    @JsonProperty("addition")
    public String getAddition() {
        return mAddition;
    }

    @JsonProperty("addition")
    public void setAddition(String addition) {
        this.mAddition = addition;
    }

    @JsonProperty("images")
    public List<String> getImages() {
        return mImages;
    }

    @JsonProperty("images")
    public void setImages(List<String> images) {
        this.mImages = images;
    }

    @JsonProperty("bg_image")
    public String getBgImages() {
        return mBgImages;
    }

    @JsonProperty("bg_image")
    public void setBgImages(String bgImages) {
        this.mBgImages = bgImages;
    }

    @JsonProperty("click_off")
    public int getClickOff() {
        return mClickOff;
    }

    /**
     * True only when the code is exactly 1. For example, 0 (CLICK_NONE) gives false, and so does
     * any other number such as 2.
     */
    public boolean isClickOff() {
        return mClickOff == CLICK_OFF;
    }

    @JsonProperty("click_off")
    public void setClickOff(int clickOff) {
        this.mClickOff = clickOff;
    }
}
