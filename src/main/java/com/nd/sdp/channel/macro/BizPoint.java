/*
 * Analytics ("bury point") support for the channel pages. The string constants name the click and
 * page events, and each collect method builds a new HashMap of parameters for one kind of click.
 * region_code is added only when areaCode is non-empty, while every other argument is put as
 * given, including null, which HashMap accepts. tagDictionary maps a tag's depth to the parameter
 * key for that level.
 */
package com.nd.sdp.channel.macro;

import android.text.TextUtils;
import android.util.SparseArray;

import com.nd.hy.ele.channel.module.SectionDataList;

import java.util.HashMap;
import java.util.Map;

/**
 * ELE-频道-App 埋点
 */
public class BizPoint {

    public static final String edu_Platform_articlechannel_page = "edu_Platform_articlechannel_page";
    public static final String edu_Platform_channel_click = "edu_Platform_channel_click";
    public static final String edu_Platform_channelLabel_click = "edu_Platform_channelLabel_click";
    public static final String edu_Platform_banner_click = "edu_Platform_banner_click";
    public static final String edu_Platform_iconNavigation_click = "edu_Platform_iconNavigation_click";
    public static final String edu_Platform_topic_seeAll_click = "edu_Platform_topic_seeAll_click";
    public static final String edu_Platform_content_click = "edu_Platform_content_click";
    public static final String edu_Platform_channelMore_click = "edu_Platform_channelMore_click";

    public static final String POINT_NAME = "point_name";
    public static final String LOCAL_CHANNEL = "localChannel";

    /**
     * An anonymous SparseArray subclass whose instance initializer fills indexes 0 to 9 in
     * ascending order, which suits append. Any index outside 0 to 9 returns null from get.
     */
    public static final SparseArray<String> tagDictionary = new SparseArray<String>() {
        {
            append(0, "first_tag_code");
            append(1, "second_tag_code");
            append(2, "third_tag_code");
            append(3, "fourth_tag_code");
            append(4, "fifth_tag_code");
            append(5, "sixth_tag_code");
            append(6, "seventh_tag_code");
            append(7, "eightth_tag_code");
            append(8, "nineth_tag_code");
            append(9, "tenth_tag_code");
        }
    };

    /**
     * collect Banner Data.
     */
    public static Map<String, String> collectBannerClick(String bannerName, String redirectUrl,
                                                         String channelId, String channelCode, String areaCode, String clickPageType) {
        // Example: an areaCode of "" or null leaves region_code out entirely, while a null
        // bannerName is still stored under banner_name as null.
        Map<String, String> map = new HashMap<>();
        map.put("banner_name", bannerName);
        map.put("banner_URL", redirectUrl);
        map.put("channel_id", channelId);
        map.put("channel_code", channelCode);
        if (!TextUtils.isEmpty(areaCode)) {
            map.put("region_code", areaCode);
        }
        map.put("clickPage_type", clickPageType);
        return map;
    }

    /**
     * collect Icon Navigation Data.
     */
    public static Map<String, String> collectIconNavigateClick(String channelCode, String areaCode,
                                                               String channelId, SectionDataList sectionDataList, boolean hasTitle,
                                                               String redirectUrl) {
        Map<String, String> map = new HashMap<>();
        map.put("channel_code", channelCode);
        if (!TextUtils.isEmpty(areaCode)) {
            map.put("region_code", areaCode);
        }
        map.put("section_id", sectionDataList.getId());
        // sectionDataList must be non-null because its id and title are read directly. hasTitle
        // chooses "bigIcon" and otherwise "smallIcon".
        map.put("icon_type", hasTitle ? "bigIcon" : "smallIcon");
        map.put("icon_name", sectionDataList.getTitle());
        map.put("icon_url", redirectUrl);
        map.put("channel_id", channelId);
        return map;
    }

    /**
     * collect Content Data.
     */
    public static Map<String, String> collectContentClick(String channelId, String channelCode, String areaCode,
                                                           String sectionName, String sectionType, String sectionId,
                                                           String contentType, String contentId, String contentName, String clickPageType) {
        Map<String, String> map = new HashMap<>();
        map.put("channel_id", channelId);
        map.put("channel_code", channelCode);
        if (!TextUtils.isEmpty(areaCode)) {
            map.put("region_code", areaCode);
        }
        map.put("section_name", sectionName);
        map.put("section_type", sectionType);
        map.put("section_id", sectionId);
        map.put("content_type", contentType);
        map.put("content_id", contentId);
        map.put("content_name", contentName);
        map.put("clickPage_type", clickPageType);
        // page_code is fixed to "channel_page" whatever the caller passes.
        map.put("page_code", "channel_page");
        // channelCode must be non-null, since contentEquals is called on the constant with it. For
        // the local channel the area is appended: channelCode "localChannel" with areaCode
        // "440100" gives "localChannel_440100", and any other code is used unchanged.
        map.put("locatePage_channel",
                BizPoint.LOCAL_CHANNEL.contentEquals(channelCode) ? channelCode + "_" + areaCode : channelCode);
        return map;
    }

    /**
     * collect More Data.
     */
    public static Map<String, String> collectMoreClick(String sectionName, String moreType, String sectionId,
                                                       String channelId, String channelCode, String areaCode) {
        // Here moreType goes under the section_type key, the same key that collectContentClick
        // fills with the section type.
        Map<String, String> map = new HashMap<>();
        map.put("section_name", sectionName);
        map.put("section_type", moreType);
        map.put("section_id", sectionId);
        map.put("channel_id", channelId);
        map.put("channel_code", channelCode);
        if (!TextUtils.isEmpty(areaCode)) {
            map.put("region_code", areaCode);
        }
        return map;
    }

    /**
     * collect Topic Click Data.
     */
    public static Map<String, String> collectTopicSeeAllClick(String sectionId, String channelId, String topicName,
                                                              String channelCode, String areaCode) {
        Map<String, String> map = new HashMap<>();
        map.put("section_id", sectionId);
        map.put("channel_id", channelId);
        map.put("topic_name", topicName);
        map.put("channel_code", channelCode);
        if (!TextUtils.isEmpty(areaCode)) {
            map.put("region_code", areaCode);
        }
        return map;
    }

    /**
     * collect Tag Data.
     * select a tag code
     */
    public static Map<String, String> collectLabelClick(Map<String, String> tagCode, String channelId, String channelCode,
                                                        String areaCode, String clickPageType) {
        // The caller's tagCode map is copied, so later puts do not change it; tagCode must be
        // non-null for the copy constructor. On a shared key, the channel_id, channel_code,
        // region_code and clickPage_type puts below replace the tag map's entry.
        Map<String, String> map = new HashMap<>(tagCode);
        map.put("channel_id", channelId);
        map.put("channel_code", channelCode);
        if (!TextUtils.isEmpty(areaCode)) {
            map.put("region_code", areaCode);
        }
        map.put("clickPage_type", clickPageType);
        return map;
    }

    /**
     * collect more Channel Data.
     */
    public static Map<String, String> collectPlateList(String channelId, String channelCode, String channelName, String areaCode) {
        Map<String, String> map = new HashMap<>();
        map.put("channel_id", channelId);
        map.put("channel_code", channelCode);
        map.put("channel_name", channelName);
        if (!TextUtils.isEmpty(areaCode)) {
            map.put("region_code", areaCode);
        }
        return map;
    }

    /**
     * switch tab
     */
    public static Map<String, String> collectTabSwitch(String channelCode, String areaCode) {
        // channelCode must be non-null because equals is called on it.
        Map<String, String> map = new HashMap<>();
        map.put("channel_code", channelCode);
        if (!TextUtils.isEmpty(areaCode)) {
            map.put("region_code", areaCode);
        }
        // Only the exact code "labourEdu" adds platform_category "EDU"; any other code leaves that
        // key out.
        if (channelCode.equals("labourEdu")) {
            map.put("platform_category", "EDU");
        }
        return map;
    }
}
