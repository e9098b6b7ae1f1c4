/*
 * Describes one resource entry in a channel section: its ids, type, tags, catalog and picture and
 * link URLs for web, mobile and pad, plus an optional nested Extra. Both Jackson and Gson map the
 * snake_case JSON keys. Four fields have no key of their own and are set only through setters:
 * cTagName, cMobileUrl, banner, isMore and srcMorePicture. The class only stores values through
 * plain getters and setters and does no validation.
 */
package com.nd.hy.ele.channel.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SectionDataList implements Serializable
{
    /**
     * extra
     */
    private Extra extra;

    /**
     * resource_id
     */
    @JsonProperty("resource_id")
    @SerializedName("resource_id")
    private String resourceId;

    /**
     * resource_type
     */
    @JsonProperty("resource_type")
    @SerializedName("resource_type")
    private String resourceType;

    /**
     * tag_name
     */
    @JsonProperty("tag_name")
    @SerializedName("tag_name")
    private String tagName;

    /**
     * tag_id
     */
    @JsonProperty("tag_id")
    @SerializedName("tag_id")
    private String tagId;

    /**
     * library_id is read as a string. It stays null when the entry carries no library.
     */
    @JsonProperty("library_id")
    @SerializedName("library_id")
    private String libraryId;

    /**
     * channel_id
     */
    @JsonProperty("channel_id")
    @SerializedName("channel_id")
    private String channelId;

    /**
     * unit_id is read as a string, so ids of any format are kept as they arrive.
     */
    @JsonProperty("unit_id")
    @SerializedName("unit_id")
    private String unitId;

    /**
     * data_type
     * <p/>
     * 该字段含义 不清，理解为是否显示更多图片
     * 1.显示更多图片
     * 0.不显示更多图片
     */
    @JsonProperty("data_type")
    @SerializedName("data_type")
    private long dataType;

    /**
     * id
     */
    private String id;

    /**
     * web图片
     */
    @JsonProperty("web_picture_url")
    @SerializedName("web_picture_url")
    private String webPictureUrl;

    /**
     * movile图片
     */
    @JsonProperty("mobile_picture_url")
    @SerializedName("mobile_picture_url")
    private String mobilePictureUrl;

    /**
     * pad图片
     */
    @JsonProperty("pad_picture_url")
    @SerializedName("pad_picture_url")
    private String padPictureUrl;

    /**
     * This is a separate link from webUrl and cMobileUrl. Each of the three has its own field and
     * accessors.
     */
    @JsonProperty("mobile_url")
    @SerializedName("mobile_url")
    private String mobileUrl;

    /**
     * order_type
     */
    @JsonProperty("order_type")
    @SerializedName("order_type")
    private long orderType;

    /**
     * section_id
     */
    @JsonProperty("section_id")
    @SerializedName("section_id")
    private String sectionId;

    /**
     * title
     */
    private String title;

    /**
     * web_url
     */
    @JsonProperty("web_url")
    @SerializedName("web_url")
    private String webUrl;

    /**
     * Pairs with catalogId, which is declared further down and read from catalog_id.
     */
    @JsonProperty("catalog_name")
    @SerializedName("catalog_name")
    private String catalogName;

    public String getUnitId()
    {
        return unitId;
    }

    public void setUnitId(String unitId)
    {
        this.unitId = unitId;
    }

    public String getLibraryId()
    {
        return libraryId;
    }

    public void setLibraryId(String libraryId)
    {
        this.libraryId = libraryId;
    }

    public String getCatalogName()
    {
        return catalogName;
    }

    public void setCatalogName(String catalogName)
    {
        this.catalogName = catalogName;
    }

    /**
     * catalogId is declared after this accessor, which Java allows for fields.
     */
    public String getCatalogId()
    {
        return catalogId;
    }

    public void setCatalogId(String catalogId)
    {
        this.catalogId = catalogId;
    }

    @JsonProperty("catalog_id")
    @SerializedName("catalog_id")
    private String catalogId;


    /**
     * Has no annotation, so any JSON mapping goes by the Java name cTagName rather than a
     * snake_case key. It is kept apart from tagName.
     */
    private String cTagName;

    public String getcTagName()
    {
        return cTagName;
    }

    public void setcTagName(String cTagName)
    {
        this.cTagName = cTagName;
    }

    /**
     * Set through setcMobileUrl. It holds a value separate from mobileUrl, with no JSON key of its
     * own.
     */
    private String cMobileUrl;

    public String getcMobileUrl()
    {
        return cMobileUrl;
    }

    public void setcMobileUrl(String cMobileUrl)
    {
        this.cMobileUrl = cMobileUrl;
    }

    /**
     * The explicit false initializer matches the Java default. The value changes only through
     * setBanner.
     */
    private boolean banner = false;

    public boolean isBanner()
    {
        return banner;
    }

    public void setBanner(boolean banner)
    {
        this.banner = banner;
    }

    /**
     * The accessor pair is isMore and setMore, so bean tools see the property as more.
     */
    private boolean isMore;

    public boolean isMore()
    {
        return isMore;
    }

    public void setMore(boolean isMore)
    {
        this.isMore = isMore;
    }

    /**
     * An int that defaults to 0 until setSrcMorePicture is called.
     */
    private int srcMorePicture;

    public int getSrcMorePicture()
    {
        return srcMorePicture;
    }

    public void setSrcMorePicture(int srcMorePicture)
    {
        this.srcMorePicture = srcMorePicture;
    }

    /**
     * Returns the nested extra object, which is null when the JSON has no extra key. Check it
     * before reading links or counts from it.
     */
    public Extra getExtra()
    {
        return extra;
    }

    public void setExtra(Extra extra)
    {
        this.extra = extra;
    }

    public String getResourceId()
    {
        return resourceId;
    }

    public void setResourceId(String resourceId)
    {
        this.resourceId = resourceId;
    }

    public String getResourceType()
    {
        return resourceType;
    }

    public void setResourceType(String resourceType)
    {
        this.resourceType = resourceType;
    }

    public String getTagName()
    {
        return tagName;
    }

    public void setTagName(String tagName)
    {
        this.tagName = tagName;
    }

    public String getTagId()
    {
        return tagId;
    }

    public void setTagId(String tagId)
    {
        this.tagId = tagId;
    }

    public void setChannelId(String channelId)
    {
        this.channelId = channelId;
    }

    public String getChannelId()
    {
        return channelId;
    }

    /**
     * data_type is a long. Its doc comment reads it as 1 for more pictures and 0 for none.
     */
    public void setDataType(long dataType)
    {
        this.dataType = dataType;
    }

    public long getDataType()
    {
        return dataType;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getId()
    {
        return id;
    }

    public void setWebPictureUrl(String webPictureUrl)
    {
        this.webPictureUrl = webPictureUrl;
    }

    public String getWebPictureUrl()
    {
        return webPictureUrl;
    }

    public void setMobilePictureUrl(String mobilePictureUrl)
    {
        this.mobilePictureUrl = mobilePictureUrl;
    }

    public String getMobilePictureUrl()
    {
        return mobilePictureUrl;
    }

    public void setPadPictureUrl(String padPictureUrl)
    {
        this.padPictureUrl = padPictureUrl;
    }

    public String getPadPictureUrl()
    {
        return padPictureUrl;
    }

    public void setMobileUrl(String mobileUrl)
    {
        this.mobileUrl = mobileUrl;
    }

    public String getMobileUrl()
    {
        return mobileUrl;
    }

    /**
     * order_type is a long in this class, while Display keeps its own order_type as an int.
     */
    public void setOrderType(long orderType)
    {
        this.orderType = orderType;
    }

    public long getOrderType()
    {
        return orderType;
    }

    public void setSectionId(String sectionId)
    {
        this.sectionId = sectionId;
    }

    public String getSectionId()
    {
        return sectionId;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTitle()
    {
        return title;
    }

    public void setWebUrl(String webUrl)
    {
        this.webUrl = webUrl;
    }

    public String getWebUrl()
    {
        return webUrl;
    }
}
