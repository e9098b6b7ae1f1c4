/*
 * Holds the plate type codes used to tag list items, and a table that turns the numeric plate
 * codes from the server protocol into those types. A PlateWrapper is simply a MultipleItem built
 * from an item type and its payload. Protocol codes missing from the table have no mapping here,
 * and extension types are numbered from 1000 upward.
 */
package com.nd.sdp.channel.model.bo;

import java.util.HashMap;

/**
 * 板块数据放装
 */
public class PlateWrapper extends MultipleItem {

    public static final int PLATE_TYPE_BANNER = 1;//轮播图
    public static final int PLATE_TYPE_ICON_NAV = 2;//大小图标导航
    public static final int PLATE_TYPE_ICON_NAV_LARGE = 3;//标签
    public static final int PLATE_TYPE_WINDOW = 4;//大中小窗
    public static final int PLATE_TYPE_TOPIC = 5;//话题
    public static final int PLATE_TYPE_TOPIC_GROUP = 6;//话题分组
    public static final int PLATE_TYPE_CONTENT_LIB = 7;//内容库资源
    public static final int PLATE_TYPE_CONTENT_LIB_SLICE = 8;//内容库切片
    public static final int PLATE_TYPE_CONTENT_LIB_SLICE_GRID = 9;//内容库九宫格
    public static final int PLATE_TYPE_CUSTOM_LOAD_MORE = 999; //自定义加载更多
    public static final int PLATE_TYPE_EXPAND_START = 1000;  //拓展板块从这里开始

    /**
     * Mutable counter seeded with PLATE_TYPE_EXPAND_START (1000); nothing in this class changes
     * it.
     */
    public static int expandTypeIncrease = PLATE_TYPE_EXPAND_START;

    // 协议类型 -> 板块类型
    public static final HashMap<Integer, Integer> typeProtocol = new HashMap<Integer, Integer>() {
        {
            // Codes come in pairs for the same plate: for example, both 1 and 11 resolve to
            // PLATE_TYPE_BANNER (1). Code 20 resolves to 1000, the extension start.
            put(1, PLATE_TYPE_BANNER);
            put(11, PLATE_TYPE_BANNER);
            put(3, PLATE_TYPE_ICON_NAV);
            put(13, PLATE_TYPE_ICON_NAV);
            put(2, PLATE_TYPE_WINDOW);
            put(12, PLATE_TYPE_WINDOW);
            put(21, PLATE_TYPE_TOPIC);
            put(22, PLATE_TYPE_TOPIC_GROUP);
            put(20, PLATE_TYPE_EXPAND_START);
            put(9, PLATE_TYPE_CONTENT_LIB);
        }
    };

    public PlateWrapper(int itemType, Object item) {
        super(itemType, item);
    }
}
