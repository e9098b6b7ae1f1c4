/*
 * Holds one section's display settings as read from JSON. Each annotated field carries the same
 * key for Jackson (@JsonProperty) and Gson (@SerializedName), so either library reads the same
 * payload. Unannotated fields such as title, icon and mobile map by their Java names. Two nested
 * classes carry paging figures (ShowPage) and a separate mobile layout (Mobile). A key missing
 * from the JSON leaves its field at the Java default: 0, false or null.
 */
package com.nd.hy.ele.channel.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Display
 */
public class Display implements Serializable {
    /**
     * display_style
     */
    @JsonProperty("display_style")
    @SerializedName("display_style")
    private int displayStyle;

    /**
     * display_type
     */
    @JsonProperty("display_type")
    @SerializedName("display_type")
    private long displayType;

    /**
     * show_type
     */
    @JsonProperty("show_type")
    @SerializedName("show_type")
    private long showType;

    /**
     * is_title_show
     */
    @JsonProperty("is_title_show")
    @SerializedName("is_title_show")
    private boolean isTitleShow;

    /**
     * Read from is_filter_enabled. isIs_filter_enabled and getIs_filter_enabled both return this
     * one field.
     */
    @JsonProperty("is_filter_enabled")
    @SerializedName("is_filter_enabled")
    private boolean is_filter_enabled;
    /**
     * filter_type stays 0 when the key is absent.
     */
    @JsonProperty("filter_type")
    @SerializedName("filter_type")
    private int filter_type;

    public int getFilter_type() {
        return filter_type;
    }

    public void setFilter_type(int filter_type) {
        this.filter_type = filter_type;
    }

    /**
     * This is the first of two getters for each flag. The is_sort_enabled, is_show_price_filter,
     * is_tag_show and is_catalog_show flags below follow the same pattern, with an isIs_ getter
     * here and a getIs_ getter further down, both reading one field.
     */
    public boolean isIs_filter_enabled() {
        return is_filter_enabled;
    }

    @JsonProperty("is_sort_enabled")
    @SerializedName("is_sort_enabled")
    private boolean is_sort_enabled;

    public boolean isIs_sort_enabled() {
        return is_sort_enabled;
    }

    @JsonProperty("is_show_price_filter")
    @SerializedName("is_show_price_filter")
    private boolean is_show_price_filter;

    public boolean isIs_show_price_filter() {
        return is_show_price_filter;
    }

    @JsonProperty("is_tag_show")
    @SerializedName("is_tag_show")
    private boolean is_tag_show;

    public boolean isIs_tag_show() {
        return is_tag_show;
    }

    @JsonProperty("is_catalog_show")
    @SerializedName("is_catalog_show")
    private boolean is_catalog_show;

    public boolean isIs_catalog_show() {
        return is_catalog_show;
    }

    /**
     * order_type 排序方式，为“时间”还是“综合”
     */
    @JsonProperty("order_type")
    @SerializedName("order_type")
    private int orderType;

    /**
     * Read from tag_show_type. The doc comment on its getter calls it a reserved value.
     */
    @JsonProperty("tag_show_type")
    @SerializedName("tag_show_type")
    private int tag_show_type;

    /**
     * 标签展现方式   预留字段
     * @return
     */
    public int getTag_show_type() {
        // Returns 0 when tag_show_type was missing from the JSON.
        return tag_show_type;
    }

    public void setTag_show_type(int tag_show_type) {
        this.tag_show_type = tag_show_type;
    }

    @JsonProperty("catalog_show_type")
    @SerializedName("catalog_show_type")
    private int catalog_show_type;

    /**
     * catalog_show_type 分类展现方式  预留字段
     */
    public int getCatalog_show_type() {
        // Like tag_show_type, this returns 0 when catalog_show_type was missing.
        return catalog_show_type;
    }

    public void setCatalog_show_type(int catalog_show_type) {
        this.catalog_show_type = catalog_show_type;
    }

    /**
     * isTitleShow and getIsTitleShow read the same field. setTitleShow and setIsTitleShow both
     * write it.
     */
    public boolean isTitleShow() {
        return isTitleShow;
    }

    public void setTitleShow(boolean titleShow) {
        isTitleShow = titleShow;
    }

    /**
     * mobile_show
     */
    @JsonProperty("mobile_show")
    @SerializedName("mobile_show")
    private boolean mobileShow;

    public boolean isMobileShow() {
        return mobileShow;
    }

    public boolean getIs_filter_enabled() {
        return is_filter_enabled;
    }

    public void setIs_filter_enabled(boolean is_filter_enabled) {
        this.is_filter_enabled = is_filter_enabled;
    }

    public boolean getIs_sort_enabled() {
        return is_sort_enabled;
    }

    public void setIs_sort_enabled(boolean is_sort_enabled) {
        this.is_sort_enabled = is_sort_enabled;
    }

    public boolean getIs_show_price_filter() {
        return is_show_price_filter;
    }

    public void setIs_show_price_filter(boolean is_show_price_filter) {
        this.is_show_price_filter = is_show_price_filter;
    }

    public boolean getIs_tag_show() {
        return is_tag_show;
    }

    public void setIs_tag_show(boolean is_tag_show) {
        this.is_tag_show = is_tag_show;
    }

    public boolean getIs_catalog_show() {
        return is_catalog_show;
    }

    public void setIs_catalog_show(boolean is_catalog_show) {
        this.is_catalog_show = is_catalog_show;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public boolean getMobileShow() {
        return mobileShow;
    }

    public void setMobileShow(boolean mobileShow) {
        this.mobileShow = mobileShow;
    }

    /**
     * Null when show_page is absent, so check for null before reading page size or total from it.
     */
    @JsonProperty("show_page")
    @SerializedName("show_page")
    private ShowPage showPage;

    public ShowPage getShowPage() {
        return showPage;
    }

    public void setShowPage(ShowPage showPage) {
        this.showPage = showPage;
    }

    /**
     * Has no annotation, so both libraries match it to the JSON key title by name.
     */
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Has no annotation and no setter here, so its value comes from the JSON key icon during
     * deserialization.
     */
    private String icon;

    public String getIcon() {
        return icon;
    }


    /**
     * Like icon, this has only a getter and is filled from icon_url when the JSON is read.
     */
    @JsonProperty("icon_url")
    @SerializedName("icon_url")
    private String iconUrl;

    public String getIconUrl() {
        return iconUrl;
    }

    public int getDisplayStyle() {
        return displayStyle;
    }

    /**
     * displayType is a long here, while Mobile's display_type is an int. They are separate fields
     * read from different levels of the JSON.
     */
    public void setDisplayType(long displayType) {
        this.displayType = displayType;
    }

    public long getDisplayType() {
        return displayType;
    }

    public void setShowType(long showType) {
        this.showType = showType;
    }

    public long getShowType() {
        return showType;
    }

    public void setIsTitleShow(boolean isTitleShow) {
        this.isTitleShow = isTitleShow;
    }

    public boolean getIsTitleShow() {
        return isTitleShow;
    }


    /**
     * row_num
     */
    @JsonProperty("row_num")
    @SerializedName("row_num")
    private long rowNum;

    public void setRowNum(long rowNum) {
        this.rowNum = rowNum;
    }

    /**
     * rowNum and columnNum here are longs. The same keys inside the nested mobile object are read
     * into Mobile's int fields instead.
     */
    public long getRowNum() {
        return rowNum;
    }


    /**
     * column_num
     */
    @JsonProperty("column_num")
    @SerializedName("column_num")
    private long columnNum;

    public void setColumnNum(long columnNum) {
        this.columnNum = columnNum;
    }

    public long getColumnNum() {
        return columnNum;
    }

    /**
     * banner_width
     */
    @JsonProperty("banner_width")
    @SerializedName("banner_width")
    private String bannerWidth;

    public void setBannerWidth(String bannerWidth) {
        this.bannerWidth = bannerWidth;
    }

    public String getBannerWidth() {
        return bannerWidth;
    }


    /**
     * Mapped by name from the key mobile and null when that key is absent. It holds its own
     * display_type, row_num and column_num, separate from the fields of the same names on this
     * object.
     */
    private Mobile mobile;

    public void setMobile(Mobile mobile) {
        this.mobile = mobile;
    }

    public Mobile getMobile() {
        return mobile;
    }

    /**
     * A top-level field, distinct from mobile.displayType. The doc comment on its setter lists the
     * meanings of its values.
     */
    @JsonProperty("mobile_display_type")
    @SerializedName("mobile_display_type")
    private int mobileDisplayType;

    /**
            * 0 默认，焦点图
            * 1 表情位
            * 2 所有资源展示
            * 3 栏目资源展示
            * 4 应用展示位
     * @param mobileDisplayType
     */
    public void setMobileDisplayType(int mobileDisplayType) {
        this.mobileDisplayType = mobileDisplayType;
    }

    public int getMobileDisplayType() {
        return mobileDisplayType;
    }

    /**
     * mobile_display_num is a top-level count that stays 0 when missing. It is separate from
     * Mobile's display_num.
     */
    @JsonProperty("mobile_display_num")
    @SerializedName("mobile_display_num")
    private int mobileDisplayNum;

    public void setMobileDisplayNum(int mobileDisplayNum) {
        this.mobileDisplayNum = mobileDisplayNum;
    }

    public int getMobileDisplayNum() {
        return mobileDisplayNum;
    }

    /**
     * Paging figures under show_page. page_size and page_total each default to 0 when absent, so a
     * 0 can mean either a missing value or a real zero.
     */
    public static class ShowPage implements Serializable {

        /**
         * page_size
         */
        @JsonProperty("page_size")
        @SerializedName("page_size")
        private int pageSize;
        /**
         * page_total
         */
        @JsonProperty("page_total")
        @SerializedName("page_total")
        private int pageTotal;

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageTotal() {
            return pageTotal;
        }

        public void setPageTotal(int pageTotal) {
            this.pageTotal = pageTotal;
        }
    }


    /**
     * The mobile-specific layout block. All of its numbers are ints and default to 0 when their
     * keys are missing.
     */
    public static class Mobile implements Serializable {
        /**
         * 显示数量
         */
        @JsonProperty("display_num")
        @SerializedName("display_num")
        private int displayNum;

        /**
         * These accessors appear before the displayType field they use, which Java allows for
         * instance fields.
         */
        public void setDisplayType(int displayType) {
            this.displayType = displayType;
        }

        public int getDisplayType() {
            return displayType;
        }

        /**
         * 显示方式
         */
        @JsonProperty("display_type")
        @SerializedName("display_type")
        private int displayType;

        public void setDisplayNum(int displayNum) {
            this.displayNum = displayNum;
        }

        public int getDisplayNum() {
            return displayNum;
        }


        /**
         * row_num
         */
        @JsonProperty("row_num")
        @SerializedName("row_num")
        private int rowNum;

        public void setRowNum(int rowNum) {
            this.rowNum = rowNum;
        }

        public int getRowNum() {
            return rowNum;
        }


        /**
         * column_num
         */
        @JsonProperty("column_num")
        @SerializedName("column_num")
        private int columnNum;

        public void setColumnNum(int columnNum) {
            this.columnNum = columnNum;
        }

        public int getColumnNum() {
            return columnNum;
        }

        /**
         * 0：默认 1：矩形卡片 2：正方形卡片 3：垂直卡片 4：水平卡片
         */
        @JsonProperty("card_type")
        @SerializedName("card_type")
        private int cardType;

        public int getCardType() {
            return cardType;
        }

        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        /**
         * Both libraries fill this private field directly from show_num. No accessor for it exists
         * in this class.
         */
        @JsonProperty("show_num")
        @SerializedName("show_num")
        private int showNum;
    }

}
